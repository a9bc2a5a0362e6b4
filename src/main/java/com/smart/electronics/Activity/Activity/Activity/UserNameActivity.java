/*
 * Lets the user name up to eight remotes of the selected location, store the names in the local
 * database, and exchange them with the location by SMS. The selected location comes from
 * Constants.selectedLocation through LocationChange, and loadRemotes fills the eight fields from
 * the database. The save buttons write fields 1–4 or 5–8 back through saveRemotes1 or
 * saveRemotes2. The send and report buttons build a formatted message and send it to the
 * location's phone number once a confirm dialog is accepted. An incoming SMS handled by
 * smsReceived can overwrite a group of fields and save that group.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.Dialog.DialogShowLocationList;
import com.smart.electronics.Activity.Activity.Dialog.HelpDialog;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.Interface.ClassSMSListener;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.Remote;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import java.util.ArrayList;

public class UserNameActivity extends AppCompatActivity implements View.OnClickListener, ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener {
    protected ImageView btnBackToolbar;
    private ImageView btn_help, btn_save_remote1, btn_report1, btn_save_send_remotes1, btn_save_remote2, btn_report2, btn_save_send_remotes2;
    private EditText edt_remote1, edt_remote2, edt_remote3, edt_remote4, edt_remote5, edt_remote6, edt_remote7, edt_remote8;
    DatabaseHandler db;
    /**
     * Copied from Constants.selectedLocation by LocationChange; while it is null, every save, send
     * and report action does nothing.
     */
    Location location;
    /**
     * Starts as an empty list so loadRemotes can test its size even when no location was ever set,
     * in which case it clears the fields.
     */
    ArrayList<Remote> remoteList;
    /**
     * The eight name fields in screen order, so index i holds the name of remote i + 1;
     * saveRemotes1, saveRemotes2, loadRemotes and smsReceived all depend on this order.
     */
    ArrayList<EditText> remoteEdtList;
    private LinearLayout layout_btn2;
    private DataManager dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name);

        edt_remote1 = findViewById(R.id.edt_remote1);
        edt_remote2 = findViewById(R.id.edt_remote2);
        edt_remote3 = findViewById(R.id.edt_remote3);
        edt_remote4 = findViewById(R.id.edt_remote4);
        edt_remote5 = findViewById(R.id.edt_remote5);
        edt_remote6 = findViewById(R.id.edt_remote6);
        edt_remote7 = findViewById(R.id.edt_remote7);
        edt_remote8 = findViewById(R.id.edt_remote8);
        remoteEdtList = new ArrayList<EditText>();
        remoteEdtList.add(edt_remote1);
        remoteEdtList.add(edt_remote2);
        remoteEdtList.add(edt_remote3);
        remoteEdtList.add(edt_remote4);
        remoteEdtList.add(edt_remote5);
        remoteEdtList.add(edt_remote6);
        remoteEdtList.add(edt_remote7);
        remoteEdtList.add(edt_remote8);

        btn_save_remote1 = findViewById(R.id.btn_save_remote1);
        btn_report1 = findViewById(R.id.btn_report1);
        btn_save_send_remotes1 = findViewById(R.id.btn_save_send_remotes1);
        btn_save_remote2 = findViewById(R.id.btn_save_remote2);
        btn_report2 = findViewById(R.id.btn_report2);
        btn_save_send_remotes2 = findViewById(R.id.btn_save_send_remotes2);
        btn_help = findViewById(R.id.btn_help_dialog);
        btn_save_remote1.setOnClickListener(this);
        btn_report1.setOnClickListener(this);
        btn_save_send_remotes1.setOnClickListener(this);
        btn_save_remote2.setOnClickListener(this);
        btn_report2.setOnClickListener(this);
        btn_save_send_remotes2.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        db = new DatabaseHandler(this);
        dm = new DataManager(this);
        remoteList = new ArrayList<Remote>();
        // Runs only after db and remoteList are created, because loadRemotes reads both; initView
        // then wires the toolbar back button.
        LocationChange();
        initView();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every click, including back and help, plays the icon animation before the switch
        // dispatches it.
        Utils.iconAnim(v);
        switch (v.getId()) {
            case R.id.btn_back_toolbar:
                onBackPressed();
                break;
            case R.id.btn_help_dialog:
                new HelpDialog(this, "راهنمای تنظیمات کاربران", getResources().getString(R.string.help5));
                break;
            case R.id.btn_save_remote1:
                saveRemotes1();
                break;
            case R.id.btn_save_send_remotes1:
                if (location == null)
                    break;
                // The four fields go into the format as typed, untrimmed, while saveRemotes1
                // stores trimmed text; type 1 makes the confirm callback save remotes 1 to 4.
                String result_str = String.format(Constants.codeRemoteNameSend1to4, location.getPass(),
                        edt_remote1.getText(), edt_remote2.getText(), edt_remote3.getText(), edt_remote4.getText());
                Log.v("result_str", result_str);
                sendActivationSMS(result_str, 1);
                break;
            case R.id.btn_report1:
                if (location == null)
                    break;
                // Report messages carry only the location password, so they can be sent without
                // touching the name fields.
                String result_str01 = String.format(Constants.codeRemoteReport1to4, location.getPass());
                Log.v("result_str", result_str01);
                sendReportSMS(result_str01);
                break;
            case R.id.btn_save_remote2:
                saveRemotes2();
                break;
            case R.id.btn_save_send_remotes2:
                if (location == null)
                    break;
                // Same as the first send button for fields 5 to 8; type 2 selects saveRemotes2
                // after confirmation.
                String result_str2 = String.format(Constants.codeRemoteNameSend5to8, location.getPass(),
                        edt_remote5.getText(), edt_remote6.getText(), edt_remote7.getText(), edt_remote8.getText());
                Log.v("result_str", result_str2);
                sendActivationSMS(result_str2, 2);
                break;
            case R.id.btn_report2:
                if (location == null)
                    break;
                String result_str02 = String.format(Constants.codeRemoteReport5to8, location.getPass());
                Log.v("result_str", result_str02);
                sendReportSMS(result_str02);
                break;
        }
    }

    private void DialogShowLocationList() {
        DialogFragment newFragment = new DialogShowLocationList();
        newFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Writes fields 1 to 4 as remotes 1 to 4 of the current location; for example, i = 2 reads the
     * third field and updates remote number 3.
     */
    private void saveRemotes1() {
        if (location != null) {
            for (int i = 0; i < 4; i++) {
                db.updateRemoteName(new Remote((i + 1), location.getId(), remoteEdtList.get(i).getText().toString().trim()));
            }
        }
    }

    private void saveRemotes2() {
        if (location != null) {
            // Same scheme for indexes 4 to 7, so i = 4 reads the fifth field and updates remote 5.
            for (int i = 4; i < 8; i++) {
                db.updateRemoteName(new Remote((i + 1), location.getId(), remoteEdtList.get(i).getText().toString().trim()));
            }
        }
    }

    /**
     * Reloads the names for the current location; if location is null, the previous remoteList is
     * kept.
     */
    private void loadRemotes() {
        if (location != null) {
            remoteList = db.getRemotes(location.getId());
        }
        // With eight or more rows, the first eight fill the fields in order. An empty list clears
        // all fields. A list of 1 to 7 rows leaves the fields as they were.
        if (remoteList.size() >= 8) {
            for (int i = 0; i < remoteEdtList.size(); i++) {
                Log.v("loadRemotes", remoteList.get(i).getName());
                remoteEdtList.get(i).setText(remoteList.get(i).getName());
            }
        } else if (remoteList.size() == 0) {
            for (int i = 0; i < remoteEdtList.size(); i++) {
                Log.v("loadRemotes", "-----");
                remoteEdtList.get(i).setText("");
            }
        }
    }

    /**
     * Shows a confirm dialog only when a location with a phone number is set; otherwise the click
     * is silently ignored.
     */
    private void sendActivationSMS(final String str, final int type) {
        if (location != null) {
            if (location.getPhoneNumber() != null) {
                new MyDialog(this, new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean isConfirm) {
                        if (isConfirm) {
                            // On confirm, the SMS is sent only for an admin user, but the matching
                            // local save below runs for any user.
                            if (dm.isAdminUser()) {
                                Utils.sendSMSMessage(UserNameActivity.this, location.getPhoneNumber(), str);
                            }
                            if (type == 1) {
                                saveRemotes1();
                            } else if (type == 2) {
                                saveRemotes2();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Like sendActivationSMS, but on confirm it always sends the message and saves nothing.
     */
    private void sendReportSMS(final String str) {
        if (location != null) {
            if (location.getPhoneNumber() != null) {
                Log.v("sendActivationSMS", location.getPhoneNumber());
                new MyDialog(UserNameActivity.this, new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean isConfirm) {
                        if (isConfirm) {
                            Utils.sendSMSMessage(UserNameActivity.this, location.getPhoneNumber(), str);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void smsReceived(final String messageBody, final String number) {
        Log.v("smsReceived", messageBody + " " + number);
        // runOnUiThread makes the field updates and the database save run on the main thread,
        // whatever thread delivered the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // String.split drops trailing empty parts. For example, "a!!c!d" gives four parts,
                // with an empty second one, while "a!b!!" gives only two parts and is rejected by
                // the length check.
                String[] split = messageBody.split("!");
                if (split.length >= 4) {
                    // A sender value of "09" fills fields from index 0 and saves remotes 1 to 4. A
                    // value of "10" fills from index 4 and saves remotes 5 to 8. Any other sender
                    // is ignored.
                    if (number.equalsIgnoreCase("09")) {
                        for (int i = 0; i < split.length && i < remoteEdtList.size(); i++) {
                            // An empty part leaves that field's current text in place instead of
                            // blanking it.
                            if (!split[i].equalsIgnoreCase("")) {
                                remoteEdtList.get(i).setText(split[i]);
                            }
                        }
                        saveRemotes1();
                    } else if (number.equalsIgnoreCase("10")) {
                        // The i + 4 bound keeps writes inside the eight fields; for example, part
                        // 3 lands in the eighth field.
                        for (int i = 0; i < split.length && i + 4 < remoteEdtList.size(); i++) {
                            if (!split[i].equalsIgnoreCase("")) {
                                remoteEdtList.get(i + 4).setText(split[i]);
                            }
                        }
                        saveRemotes2();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Registers this activity with the shared SMS and location listener objects, through which
        // smsReceived and LocationChange are called.
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
        super.onResume();
    }

    @Override
    public void LocationChange() {
        // A null selection keeps the current location and field contents unchanged.
        if (Constants.selectedLocation != null) {
            this.location = Constants.selectedLocation;
            loadRemotes();
        }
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
