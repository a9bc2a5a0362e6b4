/*
 * Shows nine zone switches for the location taken from Constants.selectedLocation and sends their
 * on/off state to that location's phone number as an SMS code. Nine boolean flags hold the shared
 * state: the zone click handlers flip them, crateCode turns them into the outgoing digits,
 * smsReceived sets them from an incoming reply, and checkZone redraws the switch images from them.
 * ZonePreferences stores the flags so they survive a restart, and onCreate reads them back only
 * after LocationChange has reset every zone to on. Zone names and per-zone selection come from
 * DatabaseHandler rows for the location's id.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.Dialog.HelpDialog;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.Interface.ClassSMSListener;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.Zone;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.Activity.Activity.utils.ZonePreferences;
import com.smart.electronics.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Handles its own help and zone-switch clicks, and registers with the SMS and location listener
 * singletons in onStart and onResume so replies and location changes reach this screen.
 */
public class ZoneStatusActivity extends AppCompatActivity implements View.OnClickListener, ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener {

    protected ImageView btnBackToolbar;
    protected ImageView btnSaveSend;
    protected ImageView btnUpdate;
    protected ImageView rbZone1;
    protected ImageView rbZone2;
    protected ImageView rbZone3;
    protected ImageView rbZone4;
    protected ImageView rbZone5;
    protected ImageView rbZone6;
    protected ImageView rbZone7;
    protected ImageView rbZone8;
    protected ImageView rbZone9;
    protected LinearLayout zone6;
    protected LinearLayout zone7;
    protected LinearLayout zone8;
    protected LinearLayout zone9;
    /**
     * Created in initView and read only by LocationChange to load the zones of the current
     * location.
     */
    DatabaseHandler db;
    /**
     * One on/off flag per zone. They start true, but onCreate replaces them with stored values,
     * and they are the single source for both the switch images and the outgoing code.
     */
    protected boolean iszone1 = true;
    protected boolean iszone2 = true;
    protected boolean iszone3 = true;
    protected boolean iszone4 = true;
    protected boolean iszone5 = true;
    protected boolean iszone6 = true;
    protected boolean iszone7 = true;
    protected boolean iszone8 = true;
    protected boolean iszone9 = true;

    /**
     * Zone rows for the location. It stays empty until LocationChange loads it, so with no
     * location every loop over it does nothing.
     */
    private ArrayList<Zone> zoneList;
    /**
     * Copied from Constants.selectedLocation in initView. A null value means there is no panel,
     * and click then leaves the send and update buttons unwired.
     */
    protected Location location;
    /**
     * Points at this activity and is set in initView. It is the context for preferences, dialogs
     * and toasts, so nothing may use it before initView runs.
     */
    Activity activity;
    protected ImageView btnHelp;
    protected TextView txtZoneName1;
    protected TextView txtZoneName2;
    protected TextView txtZoneName3;
    protected TextView txtZoneName4;
    protected TextView txtZoneName5;
    protected TextView txtZoneName6;
    protected TextView txtZoneName7;
    protected TextView txtZoneName8;
    protected TextView txtZoneName9;

    private boolean isMute = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_zone_status);
        // initView must run first, because LocationChange needs db and location and click needs
        // the buttons.
        initView();
        LocationChange();
        click();
        // Stored flags are read after LocationChange, so they override the all-on state set by
        // selectAllZones. The keys isZone1 to isZone9 match those written on send and on an SMS
        // reply.
        iszone1 = ZonePreferences.getBoolean(activity, "isZone1");
        iszone2 = ZonePreferences.getBoolean(activity, "isZone2");
        iszone3 = ZonePreferences.getBoolean(activity, "isZone3");
        iszone4 = ZonePreferences.getBoolean(activity, "isZone4");
        iszone5 = ZonePreferences.getBoolean(activity, "isZone5");
        iszone6 = ZonePreferences.getBoolean(activity, "isZone6");
        iszone7 = ZonePreferences.getBoolean(activity, "isZone7");
        iszone8 = ZonePreferences.getBoolean(activity, "isZone8");
        iszone9 = ZonePreferences.getBoolean(activity, "isZone9");
        checkZone();

    }

    /**
     * Turns every zone on and redraws the switches. Each location change calls it before the names
     * are shown.
     */
    private void selectAllZones() {

        iszone1 = true;
        iszone2 = true;
        iszone3 = true;
        iszone4 = true;
        iszone5 = true;
        iszone6 = true;
        iszone7 = true;
        iszone8 = true;
        iszone9 = true;
        checkZone();
    }

    /**
     * Sets each switch image to the on or off mipmap from its flag. Call it after any bulk flag
     * change, since changing a flag alone leaves the image stale.
     */
    public void checkZone() {
        if (iszone1 == true) {
            rbZone1.setImageResource(R.mipmap.on);
        } else {
            rbZone1.setImageResource(R.mipmap.off);
        }
        if (iszone2 == true) {
            rbZone2.setImageResource(R.mipmap.on);
        } else {
            rbZone2.setImageResource(R.mipmap.off);
        }
        if (iszone3 == true) {
            rbZone3.setImageResource(R.mipmap.on);
        } else {
            rbZone3.setImageResource(R.mipmap.off);
        }
        if (iszone4 == true) {
            rbZone4.setImageResource(R.mipmap.on);
        } else {
            rbZone4.setImageResource(R.mipmap.off);
        }
        if (iszone5 == true) {
            rbZone5.setImageResource(R.mipmap.on);
        } else {
            rbZone5.setImageResource(R.mipmap.off);
        }
        if (iszone6 == true) {
            rbZone6.setImageResource(R.mipmap.on);
        } else {
            rbZone6.setImageResource(R.mipmap.off);
        }
        if (iszone7 == true) {
            rbZone7.setImageResource(R.mipmap.on);
        } else {
            rbZone7.setImageResource(R.mipmap.off);
        }
        if (iszone8 == true) {
            rbZone8.setImageResource(R.mipmap.on);
        } else {
            rbZone8.setImageResource(R.mipmap.off);
        }
        if (iszone9 == true) {
            rbZone9.setImageResource(R.mipmap.on);
        } else {
            rbZone9.setImageResource(R.mipmap.off);
        }
    }

    /**
     * With at least nine rows, copies the first nine names into the labels; with no rows, blanks
     * all nine labels. With one to eight rows neither branch runs, so the labels keep their
     * current text. Rows past the ninth are never shown.
     */
    private void initZoneName() {

        if (zoneList.size() >= 9) {
            txtZoneName1.setText(zoneList.get(0).getName());
            txtZoneName2.setText(zoneList.get(1).getName());
            txtZoneName3.setText(zoneList.get(2).getName());
            txtZoneName4.setText(zoneList.get(3).getName());
            txtZoneName5.setText(zoneList.get(4).getName());
            txtZoneName6.setText(zoneList.get(5).getName());
            txtZoneName7.setText(zoneList.get(6).getName());
            txtZoneName8.setText(zoneList.get(7).getName());
            txtZoneName9.setText(zoneList.get(8).getName());
        } else if (zoneList.size() == 0) {
            txtZoneName1.setText("");
            txtZoneName2.setText("");
            txtZoneName3.setText("");
            txtZoneName4.setText("");
            txtZoneName5.setText("");
            txtZoneName6.setText("");
            txtZoneName7.setText("");
            txtZoneName8.setText("");
            txtZoneName9.setText("");
        }
    }

    private void click() {
        btnBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The back button is wired before this check, so it works even without a location. The
        // return also means the send and update handlers below only exist when location is
        // non-null, so they use it without checking.
        if (location == null)
            return;  // there is no panel to send to
        btnSaveSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects each row's selection for the log line only; it plays no part in the
                // message.
                String selectedZones = "";

                if (zoneList.size() > 0) {
                    // Tags every row with the current location id and stores its selection under
                    // its list index as the key, so the third row is stored under "2". These index
                    // keys are separate from the isZone keys written below.
                    for (int i = 0; i < zoneList.size(); i++) {
                        zoneList.get(i).setLocationID(location.getId());
                        selectedZones += zoneList.get(i).isSelected() + " , ";
                        ZonePreferences.setBoolean(activity, "" + i, zoneList.get(i).isSelected());
                    }

                }
                // The flags are saved before sending, so the screen reopens with what was sent
                // whether or not the SMS goes out.
                ZonePreferences.setBoolean(activity, "isZone1", iszone1);
                ZonePreferences.setBoolean(activity, "isZone2", iszone2);
                ZonePreferences.setBoolean(activity, "isZone3", iszone3);
                ZonePreferences.setBoolean(activity, "isZone4", iszone4);
                ZonePreferences.setBoolean(activity, "isZone5", iszone5);
                ZonePreferences.setBoolean(activity, "isZone6", iszone6);
                ZonePreferences.setBoolean(activity, "isZone7", iszone7);
                ZonePreferences.setBoolean(activity, "isZone8", iszone8);
                ZonePreferences.setBoolean(activity, "isZone9", iszone9);
                Log.i("selectedZones", selectedZones);
                // crateCode also updates the selected state of the switch views as a side effect.
                String createCode = crateCode();
                // The command is a star, the password, two stars, the literal 04 followed by the
                // digit 1, a star and the nine-character zone code. With password 1234 and only
                // zones 1 and 3 on, crateCode returns 103000000 and the message is
                // *1234**041*103000000. Locale.US keeps %d in ASCII digits even when the device's
                // default locale uses other numerals.
                String result_str = String.format(Locale.US, "*%s**04%d*%s", location.getPass(), 1, createCode);
                Log.v("result_str", result_str);
                sendActivationSMS(result_str);
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the Constants.getCodeZone template with the location password and sends it
                // through the same confirm-and-send path as the save button.
                String result_str = String.format(Constants.getCodeZone, location.getPass());
                Log.v("result_str", result_str);
                sendActivationSMS(result_str);
            }
        });
    }

    /**
     * Does nothing when there is no location or the location has no phone number. Otherwise it
     * opens MyDialog and sends the code to the location's number through Utils.sendSMSMessage, but
     * only when the callback reports yes.
     */
    private void sendActivationSMS(String code) {

        if (location != null && location.getPhoneNumber() != null) {

            Log.v("sendActivationSMS", location.getPhoneNumber());

            new MyDialog(activity, new MyDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean yes) {

                    if (yes) {
                        Utils.sendSMSMessage(activity, location.getPhoneNumber(), code);
                    }
                }
            });
        }
    }

    // Builds the zone code: each zone contributes its number when enabled, otherwise "0"
    private String crateCode() {
        // Also sets each switch's selected state to match its flag, so the views reflect what is
        // being sent. The result is always nine characters: position n holds digit n when zone n
        // is on, otherwise 0. With only zones 1 and 9 on it is 100000009.
        String str = "";
        if (iszone1) {
            rbZone1.setSelected(true);
            str += "1";
        } else {
            rbZone1.setSelected(false);
            str += "0";
        }
        if (iszone2) {
            rbZone2.setSelected(true);
            str += "2";
        } else {
            rbZone2.setSelected(false);
            str += "0";
        }
        if (iszone3) {
            rbZone3.setSelected(true);
            str += "3";
        } else {
            rbZone3.setSelected(false);
            str += "0";
        }
        if (iszone4) {
            rbZone4.setSelected(true);
            str += "4";
        } else {
            rbZone4.setSelected(false);
            str += "0";
        }
        if (iszone5) {
            rbZone5.setSelected(true);
            str += "5";
        } else {
            rbZone5.setSelected(false);
            str += "0";
        }
        if (iszone6) {
            rbZone6.setSelected(true);
            str += "6";
        } else {
            rbZone6.setSelected(false);
            str += "0";
        }
        if (iszone7) {
            rbZone7.setSelected(true);
            str += "7";
        } else {
            rbZone7.setSelected(false);
            str += "0";
        }
        if (iszone8) {
            rbZone8.setSelected(true);
            str += "8";
        } else {
            rbZone8.setSelected(false);
            str += "0";
        }
        if (iszone9) {
            rbZone9.setSelected(true);
            str += "9";
        } else {
            rbZone9.setSelected(false);
            str += "0";
        }


        return str;
    }


    /**
     * Binds the views and routes each zone switch and the help button to this activity's onClick.
     * The back, send and update buttons get their own listeners in click.
     */
    private void initView() {

        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnSaveSend = findViewById(R.id.btn_save_Send);
        btnUpdate = findViewById(R.id.btn_update);
        rbZone1 = findViewById(R.id.rb_zone1);
        rbZone2 = findViewById(R.id.rb_zone2);
        rbZone3 = findViewById(R.id.rb_zone3);
        rbZone4 = findViewById(R.id.rb_zone4);
        rbZone5 = findViewById(R.id.rb_zone5);
        rbZone6 = findViewById(R.id.rb_zone6);
        rbZone7 = findViewById(R.id.rb_zone7);
        rbZone8 = findViewById(R.id.rb_zone8);
        rbZone9 = findViewById(R.id.rb_zone9);
        rbZone1.setOnClickListener(this);
        rbZone2.setOnClickListener(this);
        rbZone3.setOnClickListener(this);
        rbZone4.setOnClickListener(this);
        rbZone5.setOnClickListener(this);
        rbZone6.setOnClickListener(this);
        rbZone7.setOnClickListener(this);
        rbZone8.setOnClickListener(this);
        rbZone9.setOnClickListener(this);

        zone6 = findViewById(R.id.zone6);
        zone7 = findViewById(R.id.zone7);
        zone8 = findViewById(R.id.zone8);
        zone9 = findViewById(R.id.zone9);
        // The database handler is opened here because LocationChange runs right after initView and
        // reads zones through it.
        db = new DatabaseHandler(this);
        zoneList = new ArrayList<>();
        // Reads the shared selected location once. LocationChange later reuses this field and does
        // not read Constants again.
        location = Constants.selectedLocation;

        // This is the only assignment of activity, so onCreate's preference reads depend on
        // initView having run first.
        activity = this;

        btnHelp = findViewById(R.id.btn_help);
        btnHelp.setOnClickListener(this);


        txtZoneName1 = findViewById(R.id.txt_zone_name1);
        txtZoneName2 = findViewById(R.id.txt_zone_name2);
        txtZoneName3 = findViewById(R.id.txt_zone_name3);
        txtZoneName4 = findViewById(R.id.txt_zone_name4);
        txtZoneName5 = findViewById(R.id.txt_zone_name5);
        txtZoneName6 = findViewById(R.id.txt_zone_name6);
        txtZoneName7 = findViewById(R.id.txt_zone_name7);
        txtZoneName8 = findViewById(R.id.txt_zone_name8);
        txtZoneName9 = findViewById(R.id.txt_zone_name9);
    }


    /**
     * Handles the help button and the nine zone switches; any other id matches no case and is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Opens HelpDialog with a fixed title and the panel help text from resources.
            case R.id.btn_help:
                new HelpDialog(activity, "راهنمای تنظیمات زون ها", getResources().getString(R.string.panel_help_dialog));
                break;
            case R.id.btn_help_dialog:
                new HelpDialog(activity, "راهنمای وضعیت زون ها", getResources().getString(R.string.panel_help_dialog));
                break;

            // Each zone case flips its flag and swaps the image directly instead of calling
            // checkZone. It then copies the new state to every row whose id equals the zone
            // number. Rows are matched by id, not by list position, so with no matching row only
            // the flag and the image change.
            case R.id.rb_zone1:
                if (iszone1) {
                    rbZone1.setImageResource(R.mipmap.off);
                    iszone1 = false;

                } else {
                    rbZone1.setImageResource(R.mipmap.on);
                    iszone1 = true;
                }

                for (int i = 0; i < zoneList.size(); i++) {
                    if (zoneList.get(i).getId() == 1) {
                        zoneList.get(i).setSelected(iszone1);
                    }
                }
                break;

            // Same toggle as zone 1, writing to rows with id 2.
            case R.id.rb_zone2:
                if (iszone2) {
                    rbZone2.setImageResource(R.mipmap.off);
                    iszone2 = false;

                } else {
                    rbZone2.setImageResource(R.mipmap.on);
                    iszone2 = true;
                }
                for (int i = 0; i < zoneList.size(); i++) {
                    if (zoneList.get(i).getId() == 2) {
                        zoneList.get(i).setSelected(iszone2);
                    }
                }
                break;
            case R.id.rb_zone3:
                if (iszone3) {
                    rbZone3.setImageResource(R.mipmap.off);
                    iszone3 = false;

                } else {
                    rbZone3.setImageResource(R.mipmap.on);
                    iszone3 = true;
                }
                for (int i = 0; i < zoneList.size(); i++) {
                    if (zoneList.get(i).getId() == 3) {
                        zoneList.get(i).setSelected(iszone3);
                    }
                }
                break;
            // Same toggle pattern, writing to rows with id 4.
            case R.id.rb_zone4:
                if (iszone4) {
                    rbZone4.setImageResource(R.mipmap.off);
                    iszone4 = false;

                } else {
                    rbZone4.setImageResource(R.mipmap.on);
                    iszone4 = true;
                }
                for (int i = 0; i < zoneList.size(); i++) {
                    if (zoneList.get(i).getId() == 4) {
                        zoneList.get(i).setSelected(iszone4);
                    }
                }
                break;
            case R.id.rb_zone5:
                if (iszone5) {
                    rbZone5.setImageResource(R.mipmap.off);
                    iszone5 = false;

                } else {
                    rbZone5.setImageResource(R.mipmap.on);
                    iszone5 = true;
                }
                for (int i = 0; i < zoneList.size(); i++) {
                    if (zoneList.get(i).getId() == 5) {
                        zoneList.get(i).setSelected(iszone5);
                    }
                }
                break;
            // Same toggle pattern, writing to rows with id 6.
            case R.id.rb_zone6:
                if (iszone6) {
                    rbZone6.setImageResource(R.mipmap.off);
                    iszone6 = false;

                } else {
                    rbZone6.setImageResource(R.mipmap.on);
                    iszone6 = true;
                }
                for (int i = 0; i < zoneList.size(); i++) {
                    if (zoneList.get(i).getId() == 6) {
                        zoneList.get(i).setSelected(iszone6);
                    }
                }
                break;
            case R.id.rb_zone7:
                if (iszone7) {
                    rbZone7.setImageResource(R.mipmap.off);
                    iszone7 = false;

                } else {
                    rbZone7.setImageResource(R.mipmap.on);
                    iszone7 = true;
                }
                for (int i = 0; i < zoneList.size(); i++) {
                    if (zoneList.get(i).getId() == 7) {
                        zoneList.get(i).setSelected(iszone7);
                    }
                }
                break;

            case R.id.rb_zone8:
                if (iszone8) {
                    rbZone8.setImageResource(R.mipmap.off);
                    iszone8 = false;

                } else {
                    rbZone8.setImageResource(R.mipmap.on);
                    iszone8 = true;
                }
                for (int i = 0; i < zoneList.size(); i++) {
                    if (zoneList.get(i).getId() == 8) {
                        zoneList.get(i).setSelected(iszone8);
                    }
                }
                break;
            // Same toggle pattern, writing to rows with id 9.
            case R.id.rb_zone9:
                if (iszone9) {
                    rbZone9.setImageResource(R.mipmap.off);
                    iszone9 = false;

                } else {
                    rbZone9.setImageResource(R.mipmap.on);
                    iszone9 = true;
                }
                for (int i = 0; i < zoneList.size(); i++) {
                    if (zoneList.get(i).getId() == 9) {
                        zoneList.get(i).setSelected(iszone9);
                    }
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        // Registers on resume as well as on start, so this instance is the listener on both
        // singletons whenever the screen is visible.
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering again here puts this instance on both singletons as soon as the screen
        // starts.
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    public void smsReceived(final String code, final String codeNumber) {
        Log.i("smsReceived", code);
        Log.i("smsReceived", codeNumber);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only type 13 is handled, compared ignoring case; every other type is dropped.
                // Each handled reply shows a short toast.
                if (codeNumber.equalsIgnoreCase("13")) {
                    Toast.makeText(activity, "here", Toast.LENGTH_SHORT).show();
                    // Characters 0 to 8 map to zones 1 to 9. A '1' turns the zone on, a '0' turns
                    // it off, and any other character leaves the flag as it was. For 101000002,
                    // zones 1 and 3 go on, zones 2 and 4 to 8 go off, and zone 9 keeps its state.
                    // The code must hold at least nine characters, and here 1 means on, unlike the
                    // outgoing code where an enabled zone sends its own digit.
                    char[] charArray = code.toCharArray();
                    if (charArray[0] == '1') {
                        iszone1 = true;
                    } else if (charArray[0] == '0') {
                        iszone1 = false;
                    }
                    if (charArray[1] == '1') {
                        iszone2 = true;
                    } else if (charArray[1] == '0') {
                        iszone2 = false;
                    }

                    if (charArray[2] == '1') {
                        iszone3 = true;
                    } else if (charArray[2] == '0') {
                        iszone3 = false;
                    }
                    if (charArray[3] == '1') {
                        iszone4 = true;
                    } else if (charArray[3] == '0') {
                        iszone4 = false;
                    }
                    if (charArray[4] == '1') {
                        iszone5 = true;
                    } else if (charArray[4] == '0') {
                        iszone5 = false;
                    }
                    if (charArray[5] == '1') {
                        iszone6 = true;
                    } else if (charArray[5] == '0') {
                        iszone6 = false;
                    }
                    if (charArray[6] == '1') {
                        iszone7 = true;
                    } else if (charArray[6] == '0') {
                        iszone7 = false;
                    }
                    if (charArray[7] == '1') {
                        iszone8 = true;
                    } else if (charArray[7] == '0') {
                        iszone8 = false;
                    }
                    if (charArray[8] == '1') {
                        iszone9 = true;
                    } else if (charArray[8] == '0') {
                        iszone9 = false;
                    }

                    // Redraws first, then persists, so a reopened screen shows the state the panel
                    // reported.
                    checkZone();
                    // These are the same isZone keys that onCreate reads and the save button
                    // writes.
                    ZonePreferences.setBoolean(activity, "isZone1", iszone1);
                    ZonePreferences.setBoolean(activity, "isZone2", iszone2);
                    ZonePreferences.setBoolean(activity, "isZone3", iszone3);
                    ZonePreferences.setBoolean(activity, "isZone4", iszone4);
                    ZonePreferences.setBoolean(activity, "isZone5", iszone5);
                    ZonePreferences.setBoolean(activity, "isZone6", iszone6);
                    ZonePreferences.setBoolean(activity, "isZone7", iszone7);
                    ZonePreferences.setBoolean(activity, "isZone8", iszone8);
                    ZonePreferences.setBoolean(activity, "isZone9", iszone9);
                }
            }
        });

    }


    @Override
    public void LocationChange() {
        if (location != null) {
            zoneList = db.getZones(location.getId());
            selectAllZones();
            initZoneName();
        }
    }
}
