/*
 * Shows the device's event report as a numbered list, parsed from an SMS reply. On open it parses
 * the last report saved in DataManager. The toolbar button sends a report request by SMS to the
 * selected location's phone after a confirmation dialog. A matching incoming SMS is parsed on the
 * UI thread and replaces the list. The remote, zone and port lists, loaded from the database for
 * the selected location, supply the names put into each entry's description.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.electronics.Activity.Activity.Adapter.ShowReportAdapter;
import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.Interface.ClassSMSListener;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.Port;
import com.smart.electronics.Activity.Activity.model.Remote;
import com.smart.electronics.Activity.Activity.model.Report;
import com.smart.electronics.Activity.Activity.model.Zone;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ShowReportActivity extends AppCompatActivity implements View.OnClickListener, ClassLocationListener.OnLocationStateListener, ClassSMSListener.OnSMSReceiverListener {

    ImageView btnBackToolbar;
    /**
     * Backing list shared with listreportAdapter, so it is cleared and refilled in place and never
     * reassigned; each change needs notifyDataSetChanged.
     */
    private ArrayList<Report> reportArray;
    private ShowReportAdapter listreportAdapter;
    private ListView listreport;
    /**
     * Message templates from the report_type_names array, indexed by report type minus one; a "#"
     * in a template is replaced by a name or number from the entry.
     */
    private ArrayList<String> reportMessagesList;
    private DataManager dm;
    private DatabaseHandler db;
    private Location location;
    private ArrayList<Remote> remoteList;
    private ArrayList<Zone> zoneList;
    private ArrayList<Port> portList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_report);
        listreport = findViewById(R.id.listreport);
        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        ImageView btn_get_report = findViewById(R.id.btn_get_report);
        reportArray = new ArrayList<>();
        reportMessagesList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.report_type_names)));
        listreportAdapter = new ShowReportAdapter(this, R.layout.item_report, reportArray);
        listreport.setAdapter(listreportAdapter);

        btn_get_report.setOnClickListener(this);
        db = new DatabaseHandler(this);
        dm = new DataManager(this);
        remoteList = new ArrayList<>();
        zoneList = new ArrayList<>();
        portList = new ArrayList<>();
        // Read from the shared Constants.selectedLocation; with no location, the remote, zone and
        // port lists stay empty and the request button does nothing.
        location = Constants.selectedLocation;
        if (location != null) {
            LocationChange();
        }
        // Loads the last stored report after the lookup lists are filled, so the entries can be
        // named straight away.
        getRecivesms(dm.getReport());
    }


    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Utils.iconAnim(view);
        int id = view.getId();
        if (id == R.id.btn_back_toolbar) {
            onBackPressed();
        } else if (id == R.id.btn_get_report && location != null) {
            // The request command is Constants.codeGetDeviceReport formatted with the location's
            // password.
            String code = String.format(Constants.codeGetDeviceReport, location.getPass());
            Log.v("result_str", code);
            sendActivationSMS(code);
        }
    }

    /**
     * Sends only when a location with a phone number exists, and only after the user confirms the
     * dialog (status true).
     */
    private void sendActivationSMS(final String code) {
        if (location != null) {
            if (location.getPhoneNumber() != null) {
                Log.v("sendActivationSMS", location.getPhoneNumber());
                new MyDialog(this,
                        new MyDialog.setYesDialog() {
                            @Override
                            public void setOkDialog(Dialog dialog, boolean status) {
                                if (status) {
                                    Utils.sendSMSMessage(ShowReportActivity.this, location.getPhoneNumber(), code);
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onResume() {
        // Registers this screen with the shared singletons each time it comes to the front, so
        // location changes and SMS replies reach it.
        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener.getInstance().setListener(this);
        super.onResume();
    }


    @Override
    public void LocationChange() {
        if (Constants.selectedLocation != null) {
            this.location = Constants.selectedLocation;
            remoteList = db.getRemotes(location.getId());
            zoneList = db.getZones(location.getId());
            portList = db.getPorts(location.getId());
            reportArray.clear();
            listreportAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Spaces and newlines are removed, then the text is split on '!'; pieces shorter than 12
     * characters are skipped. Example "031214300210": date "03 / 12", time "14 : 30", type 02 uses
     * template 2, it ends in "0", so the digit at index 10 ('1') picks remoteList item 0, whose
     * name replaces "#".
     */
    public void getRecivesms(String code) {
        reportArray.clear();
        listreportAdapter.notifyDataSetChanged();
        // Entries are separated by '!': two-digit date parts, two-digit time parts, a two-digit report type, then details
        String str = code.replace(" ", "").replace("\n", "");
        String[] str_array = str.split("!");
        for (int i = 0; i < str_array.length; i++) {
            if (str_array[i].length() >= 12) {
                Report report = new Report();
                report.setDate(str_array[i].substring(0, 2) + " / " + str_array[i].substring(2, 4));
                report.setTime(str_array[i].substring(4, 6) + " : " + str_array[i].substring(6, 8));
                int typeRe = Integer.parseInt(str_array[i].substring(8, 10));
                String reportMessage = "";
                // A type number above the template count leaves the message empty.
                if (typeRe <= reportMessagesList.size()) {
                    reportMessage = reportMessagesList.get(typeRe - 1);
                }
                if (typeRe <= 7) {
                    // A final "0" means the digit at index 10 names a remote; otherwise the digit
                    // at index 11 is put into the call/SMS text, e.g. "...0203" puts 3 in place of
                    // "x".
                    if (str_array[i].endsWith("0")) {
                        int remoteIndex = Integer.parseInt(str_array[i].substring(10, 11)) - 1;
                        if (remoteList.size() > remoteIndex) {
                            report.setDescription(reportMessage.replace("#", remoteList.get(remoteIndex).getName()));
                        }
                    } else {
                        int smsCallNum = Integer.parseInt(str_array[i].substring(11, 12));
                        report.setDescription(reportMessage.replace("#", getResources().getString(R.string.report_message_call_sms).replace("x", smsCallNum + "")));
                    }
                } else if (typeRe == 8) {
                    int remoteIndex = Integer.parseInt(str_array[i].substring(10, 11)) - 1;
                    if (zoneList.size() > remoteIndex) {
                        report.setDescription(reportMessage.replace("#", zoneList.get(remoteIndex).getName()));
                    }
                } else if (typeRe >= 9 && typeRe <= 17) {
                    report.setDescription(reportMessage);
                } else if (typeRe >= 18 && typeRe <= 20) {
                    if (str_array[i].endsWith("0")) {
                        report.setDescription(reportMessage.replace("#", Integer.parseInt(str_array[i].substring(10, 11)) + ""));
                    }

                } else if (typeRe >= 21 && typeRe <= 23) {
                    report.setDescription(reportMessage);
                } else if (typeRe >= 24 && typeRe <= 25) {
                    if (str_array[i].endsWith("0")) {
                        int remoteIndex = Integer.parseInt(str_array[i].substring(10, 11)) - 1;
                        if (portList.size() > remoteIndex) {
                            report.setDescription(reportMessage.replace("#", portList.get(remoteIndex).getName()));
                        }
                    }
                }

                // The number is the piece's position in the split, so skipped short pieces leave
                // gaps; entries that match no branch or fail a size check are still added, without
                // a description.
                report.setNumber(i + 1);
                reportArray.add(report);

            }
        }
        // Stored only when at least one entry was parsed, so a reply with no valid entries keeps
        // the earlier saved report.
        if (reportArray.size() > 0) {
            dm.setReport(code);
        }
        listreportAdapter.notifyDataSetChanged();
    }

    @Override
    public void smsReceived(final String code, final String codeNumber) {
        Log.i("smsReceived", code);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only replies tagged "01" are report replies; the list and adapter are changed on
                // the UI thread.
                if (codeNumber.equalsIgnoreCase("01")) {
                    getRecivesms(code);
                }
            }
        });
    }

}
