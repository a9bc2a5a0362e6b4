/*
 * Lets the user name the zones of the selected location, store the names per location in the local
 * database, and exchange them with the location by SMS. The screen has nine zone fields in two
 * groups. Fields 1–5 go with the first set of buttons. Fields 6–9 are saved by the second set,
 * whose send message carries only fields 6–8. The selected location comes from
 * Constants.selectedLocation, and loadZones fills the fields from the database. Incoming SMS
 * replies handled by smsReceived can overwrite a group and save it. The activity also registers
 * for SMS sent and delivered callbacks, which it only logs.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.Dialog.HelpDialog;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.Interface.ClassDeliverListener;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.Interface.ClassSMSListener;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.Zone;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import java.util.ArrayList;

public class ZoneNameActivity extends AppCompatActivity implements View.OnClickListener, ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener, ClassDeliverListener.OnSMSDeliveredListener, ClassDeliverListener.OnSMSSentListener {
    protected ImageView btnBackToolbar;
    /**
     * Holds this activity so the anonymous dialog callbacks and the help dialog can use it as
     * their context.
     */
    Activity activity;
    private ImageView btn_help, btn_save_zones1, btn_report1, btn_save_send_zones1, btn_save_zones2, btn_report2, btn_save_send_zones2;
    private EditText edt_zoon1, edt_zoon2, edt_zoon3, edt_zoon4, edt_zoon5, edt_zoon6, edt_zoon7, edt_zoon8, edt_zoon9;
    DatabaseHandler db;
    /**
     * Read straight from Constants.selectedLocation in onCreate and refreshed by LocationChange;
     * while it is null, saves, sends and reports do nothing.
     */
    Location location;
    /**
     * Starts empty so loadZones clears the fields when no location has been set yet.
     */
    ArrayList<Zone> zoneList;
    private LinearLayout trow_zoon6, trow_zoon7, trow_zoon8;
    private DataManager dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_name);

        // initView runs before the other lookups, so the back button is wired even though the rest
        // of onCreate follows.
        initView();

        trow_zoon6 = findViewById(R.id.trow_zoon6);
        trow_zoon7 = findViewById(R.id.trow_zoon7);
        trow_zoon8 = findViewById(R.id.trow_zoon8);

        edt_zoon1 = findViewById(R.id.edt_zoon1);
        edt_zoon2 = findViewById(R.id.edt_zoon2);
        edt_zoon3 = findViewById(R.id.edt_zoon3);
        edt_zoon4 = findViewById(R.id.edt_zoon4);
        edt_zoon5 = findViewById(R.id.edt_zoon5);

        edt_zoon6 = findViewById(R.id.edt_zoon6);
        edt_zoon7 = findViewById(R.id.edt_zoon7);
        edt_zoon8 = findViewById(R.id.edt_zoon8);
        edt_zoon9 = findViewById(R.id.edt_zoon9);

        btn_save_zones1 = findViewById(R.id.btn_save_zones1);
        btn_report1 = findViewById(R.id.btn_report1);
        btn_save_send_zones1 = findViewById(R.id.btn_save_send_zones1);
        btn_help = findViewById(R.id.btn_help_dialog);

        btn_save_zones2 = findViewById(R.id.btn_save_zones2);
        btn_report2 = findViewById(R.id.btn_report2);
        btn_save_send_zones2 = findViewById(R.id.btn_save_send_zones2);

        btn_save_zones1.setOnClickListener(this);
        btn_report1.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_save_send_zones1.setOnClickListener(this);
        btn_save_zones2.setOnClickListener(this);
        btn_report2.setOnClickListener(this);
        btn_save_send_zones2.setOnClickListener(this);

        db = new DatabaseHandler(this);
        dm = new DataManager(this);
        location = Constants.selectedLocation;
        zoneList = new ArrayList<>();
        activity = this;
        // Runs after db and zoneList exist, because loadZones reads both.
        LocationChange();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Unlike the remote names screen, only the two save buttons play the icon animation here.
        switch (v.getId()) {
            case R.id.btn_back_toolbar:
                onBackPressed();
                break;
            case R.id.btn_help_dialog:
                new HelpDialog(activity, "راهنمای تنظیمات نام زون ها", getResources().getString(R.string.help4));
                break;
            case R.id.btn_save_zones1:
                Utils.iconAnim(v);
                saveZones1();
                break;
            case R.id.btn_report1:
                if (location == null)
                    break;
                // Report messages use only the location password and need no field values.
                String result_str01 = String.format(Constants.codeZonesReport1to5, location.getPass());
                Log.v("result_str", result_str01);
                sendReportSMS(result_str01);
                break;
            case R.id.btn_save_send_zones1:
                if (location == null)
                    break;
                // The five fields are formatted as typed, untrimmed, while saveZones1 stores
                // trimmed text; type 1 makes the confirm callback save zones 1 to 5.
                String result_str = String.format(Constants.codeZonesNameSend1to5, location.getPass(),
                        edt_zoon1.getText(), edt_zoon2.getText(), edt_zoon3.getText(), edt_zoon4.getText(), edt_zoon5.getText());
                Log.v("result_str", result_str);
                sendActivationSMS(result_str, 1);
                break;
            case R.id.btn_save_zones2:
                Utils.iconAnim(v);
                saveZones2();
                break;
            case R.id.btn_report2:
                if (location == null)
                    break;
                String result_str02 = String.format(Constants.codeZonesReport6to8, location.getPass());
                Log.v("result_str", result_str02);
                sendReportSMS(result_str02);
                break;
            case R.id.btn_save_send_zones2:
                if (location == null)
                    break;
                // This message carries fields 6 to 8 only, although the type 2 save that follows
                // confirmation writes zones 6 to 9.
                String result_str2 = String.format(Constants.codeZonesNameSend6to8, location.getPass(),
                        edt_zoon6.getText(), edt_zoon7.getText(), edt_zoon8.getText());
                Log.v("result_str", result_str2);
                sendActivationSMS(result_str2, 2);
                break;
        }
    }

    /**
     * Writes fields 1 to 5 as zones 1 to 5 of the current location, each trimmed, so "  Hall " is
     * stored as "Hall".
     */
    private void saveZones1() {
        if (location != null) {
            String value1 = edt_zoon1.getText().toString().trim();
            db.updateZone(new Zone(1, location.getId(), value1));

            String value2 = edt_zoon2.getText().toString().trim();
            db.updateZone(new Zone(2, location.getId(), value2));

            String value3 = edt_zoon3.getText().toString().trim();
            db.updateZone(new Zone(3, location.getId(), value3));

            String value4 = edt_zoon4.getText().toString().trim();
            db.updateZone(new Zone(4, location.getId(), value4));

            String value5 = edt_zoon5.getText().toString().trim();
            db.updateZone(new Zone(5, location.getId(), value5));
        }
    }

    /**
     * Writes fields 6 to 9 as zones 6 to 9, including the ninth field, which no incoming SMS
     * fills.
     */
    private void saveZones2() {
        if (location != null) {
            String value6 = edt_zoon6.getText().toString().trim();
            db.updateZone(new Zone(6, location.getId(), value6));

            String value7 = edt_zoon7.getText().toString().trim();
            db.updateZone(new Zone(7, location.getId(), value7));

            String value8 = edt_zoon8.getText().toString().trim();
            db.updateZone(new Zone(8, location.getId(), value8));

            String value9 = edt_zoon9.getText().toString().trim();
            db.updateZone(new Zone(9, location.getId(), value9));
        }
    }

    /**
     * Reloads the names for the current location; if location is null, the previous zoneList is
     * kept.
     */
    private void loadZones() {
        if (location != null) {
            zoneList = db.getZones(location.getId());
        }
        // With nine or more rows, rows 0 to 8 fill the nine fields in order. An empty list clears
        // them all. A list of 1 to 8 rows leaves the fields unchanged.
        if (zoneList.size() >= 9) {
            edt_zoon1.setText(zoneList.get(0).getName());
            edt_zoon2.setText(zoneList.get(1).getName());
            edt_zoon3.setText(zoneList.get(2).getName());
            edt_zoon4.setText(zoneList.get(3).getName());
            edt_zoon5.setText(zoneList.get(4).getName());

            edt_zoon6.setText(zoneList.get(5).getName());
            edt_zoon7.setText(zoneList.get(6).getName());
            edt_zoon8.setText(zoneList.get(7).getName());
            edt_zoon9.setText(zoneList.get(8).getName());

        } else if (zoneList.size() == 0) {
            edt_zoon1.setText("");
            edt_zoon2.setText("");
            edt_zoon3.setText("");
            edt_zoon4.setText("");
            edt_zoon5.setText("");

            edt_zoon6.setText("");
            edt_zoon7.setText("");
            edt_zoon8.setText("");
            edt_zoon9.setText("");
        }
    }

    /**
     * Shows a confirm dialog only when a location with a phone number is set; otherwise nothing
     * happens.
     */
    private void sendActivationSMS(final String str, final int type) {
        if (location != null) {
            if (location.getPhoneNumber() != null) {
                new MyDialog(activity, new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean isConfirm) {
                        if (isConfirm) {
                            // On confirm, the SMS goes out only for an admin user, but the local
                            // save below runs for any user.
                            if (dm.isAdminUser()) {
                                Utils.sendSMSMessage(activity, location.getPhoneNumber(), str);
                            }
                            if (type == 1) {
                                saveZones1();

                            } else if (type == 2) {
                                saveZones2();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Like sendActivationSMS, but on confirm it always sends and never saves.
     */
    private void sendReportSMS(final String str) {
        if (location != null) {
            if (location.getPhoneNumber() != null) {
                Log.v("sendActivationSMS", location.getPhoneNumber());
                new MyDialog(activity, new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean isConfirm) {
                        if (isConfirm) {
                            Utils.sendSMSMessage(activity, location.getPhoneNumber(), str);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void smsReceived(final String messageBody, final String number) {
        Log.v("smsReceived", messageBody);
        // runOnUiThread makes the field updates and the save run on the main thread, whatever
        // thread delivered the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // String.split drops trailing empty parts, so "a!b!c!d!" yields four parts and
                // fails the five-part check below. "a!!c!d!e" yields five parts, and the empty
                // second part is skipped.
                String[] split = messageBody.split("!");
                // A sender value of "07" requires exactly five parts for zones 1 to 5. A value of
                // "08" requires exactly three parts for zones 6 to 8. Any other sender or part
                // count changes nothing.
                if (number.equalsIgnoreCase("07")) {
                    if (split.length == 5) {
                        // An empty part keeps the field's existing text instead of blanking it.
                        if (!split[0].equalsIgnoreCase("")) {
                            edt_zoon1.setText(split[0]);
                        }
                        if (!split[1].equalsIgnoreCase("")) {
                            edt_zoon2.setText(split[1]);
                        }
                        if (!split[2].equalsIgnoreCase("")) {
                            edt_zoon3.setText(split[2]);
                        }
                        if (!split[3].equalsIgnoreCase("")) {
                            edt_zoon4.setText(split[3]);
                        }
                        if (!split[4].equalsIgnoreCase("")) {
                            edt_zoon5.setText(split[4]);
                        }
                        // Saves all five fields, including any that kept their old text because
                        // their part was empty.
                        saveZones1();
                    }

                } else {
                    if (number.equalsIgnoreCase("08")) {
                        if (split.length == 3) {
                            if (!split[0].equalsIgnoreCase("")) {
                                edt_zoon6.setText(split[0]);
                            }
                            if (!split[1].equalsIgnoreCase("")) {
                                edt_zoon7.setText(split[1]);
                            }
                            if (!split[2].equalsIgnoreCase("")) {
                                edt_zoon8.setText(split[2]);
                            }
                            // saveZones2 also rewrites zone 9 from its field, whose text this
                            // message leaves untouched.
                            saveZones2();
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        // Registers this activity with the shared SMS, location, delivery and sent listener
        // objects, through which the callbacks below are called.
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
        ClassDeliverListener.getInstance().setDeliveredListener(this);
        ClassDeliverListener.getInstance().setSentListener(this);
        super.onResume();
    }

    @Override
    public void LocationChange() {
        // A null selection keeps the current location and field contents unchanged.
        if (Constants.selectedLocation != null) {
            this.location = Constants.selectedLocation;
            if (location != null) {
                loadZones();
            }
        }
    }

    @Override
    public void smsDelivered(int mCode) {
        Log.v("smsDelivered", "" + mCode);
    }

    @Override
    public void smsSent(int mCode) {
        Log.v("smsSent", "" + mCode);
    }

    /**
     * The toolbar back button shares onClick, where its id leads to onBackPressed.
     */
    private void initView() {
        //toolbar
        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
    }


}
