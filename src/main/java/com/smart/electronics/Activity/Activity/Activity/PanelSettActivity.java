/*
 * Drives the alarm panel settings screen for the currently selected location. On creation and on
 * each location change, it loads eight remote names, their on/off flags and any stored
 * PanelSetting from DatabaseHandler into the views. Every click first rebuilds pSettings from the
 * radio group, the seconds field and the eight isUser flags. The send buttons then format a
 * Constants code with the location password. After the user confirms in a dialog, the code goes by
 * SMS to the panel's phone number and the remote flags and panel settings are written back to the
 * database.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.Dialog.HelpDialog;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.PanelSetting;
import com.smart.electronics.Activity.Activity.model.Remote;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.InputFilterMinMax;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import java.util.ArrayList;

/**
 * Registered as the location listener in onResume, so LocationChange reloads everything whenever
 * another location is selected.
 */
public class PanelSettActivity extends AppCompatActivity implements View.OnClickListener, ClassLocationListener.OnLocationStateListener {
    protected ImageView btnBackToolbar,btnSendAll ;
    private ImageView btn_send1, btn_send2, btn_send3, btn_send4;
    protected ImageView dialogHelp;
    private DatabaseHandler db;
    private ImageView swiRemote1, swiRemote2, swiRemote3, swiRemote4, swiRemote5, swiRemote6, swiRemote7, swiRemote8;
    private TextView txtUser1, txtUser2, txtUser3, txtUser4, txtUser5, txtUser6, txtUser7, txtUser8;
    private EditText edt_second;
    private RadioButton rbtn_active_single_alert, rbtn_deactive_single_alert, rbtn_deactive_double;
    private RadioGroup radioGSingleAlert;
    private ArrayList<TextView> txtUser;
    private ArrayList<Remote> remoteList;
    private Location location;
    private PanelSetting pSettings;
    /**
     * These flags are the working state of the eight remote switches, and the switch images only
     * mirror them. They start true (on) until loadData reads the stored values. isSettingExist
     * records whether the database already held a PanelSetting for this location, which decides
     * update versus insert when saving.
     */
    private boolean isUser1 = true, isUser2 = true, isUser3 = true, isUser4 = true, isUser5 = true,
            isUser6 = true, isUser7 = true, isUser8 = true,isSettingExist = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_setting);
        // initView must run before click, because click attaches listeners to btnBackToolbar and
        // dialogHelp, which initView looks up.
        initView();
        click();
        swiRemote1 = findViewById(R.id.swiRemote1);
        swiRemote2 = findViewById(R.id.swiRemote2);
        swiRemote3 = findViewById(R.id.swiRemote3);
        swiRemote4 = findViewById(R.id.swiRemote4);
        swiRemote5 = findViewById(R.id.swiRemote5);
        swiRemote6 = findViewById(R.id.swiRemote6);
        swiRemote7 = findViewById(R.id.swiRemote7);
        swiRemote8 = findViewById(R.id.swiRemote8);
        swiRemote1.setOnClickListener(this);
        swiRemote2.setOnClickListener(this);
        swiRemote3.setOnClickListener(this);
        swiRemote4.setOnClickListener(this);
        swiRemote5.setOnClickListener(this);
        swiRemote6.setOnClickListener(this);
        swiRemote7.setOnClickListener(this);
        swiRemote8.setOnClickListener(this);

        txtUser1 = findViewById(R.id.txtUser1);
        txtUser2 = findViewById(R.id.txtUser2);
        txtUser3 = findViewById(R.id.txtUser3);
        txtUser4 = findViewById(R.id.txtUser4);
        txtUser5 = findViewById(R.id.txtUser5);
        txtUser6 = findViewById(R.id.txtUser6);
        txtUser7 = findViewById(R.id.txtUser7);
        txtUser8 = findViewById(R.id.txtUser8);
        btn_send1 = findViewById(R.id.btn_send1);
        btn_send2 = findViewById(R.id.btn_send2);
        btn_send3 = findViewById(R.id.btn_send3);
        btn_send4 = findViewById(R.id.btn_send4);
        btnSendAll = findViewById(R.id.btn_send_all);
        rbtn_active_single_alert = findViewById(R.id.rbtn_active_single_alert);
        rbtn_deactive_single_alert = findViewById(R.id.rbtn_deactive_single_alert);
        rbtn_deactive_double = findViewById(R.id.rbtn_deactive_double);
        radioGSingleAlert = findViewById(R.id.radioG_single_alert);
        edt_second = findViewById(R.id.edt_second);

        // Installs InputFilterMinMax with bounds "1" and "400". The zero padding in
        // setPanelSettings only handles one- and two-digit text and leaves longer text as typed.
        edt_second.setFilters(new InputFilter[]{new InputFilterMinMax("1", "400")});

        btn_send1.setOnClickListener(this);
        btn_send2.setOnClickListener(this);
        btn_send3.setOnClickListener(this);
        btn_send4.setOnClickListener(this);
        btnSendAll.setOnClickListener(this);

        // The list order matches remote order, so loadData can label the TextView at index i with
        // the name of remote i.
        txtUser = new ArrayList<>();
        txtUser.add(txtUser1);
        txtUser.add(txtUser2);
        txtUser.add(txtUser3);
        txtUser.add(txtUser4);
        txtUser.add(txtUser5);
        txtUser.add(txtUser6);
        txtUser.add(txtUser7);
        txtUser.add(txtUser8);
        remoteList = new ArrayList<>();
        // txtUser, remoteList and db must all exist before this first LocationChange call, because
        // loadData uses every one of them.
        db = new DatabaseHandler(this);
        LocationChange();
    }

    private void click() {
        btnBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dialogHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help dialog with a fixed title and the help10 string resource as its
                // body.
                new HelpDialog(PanelSettActivity.this, "راهنمای تنظیمات پنل", getResources().getString(R.string.help10));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity explicitly before the default back handling runs.
        finish();
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        Utils.iconAnim(v);
        setPanelSettings();
        // pSettings stays null only when no location has been selected and none was loaded. In
        // that case every button, including the remote switches, does nothing.
        if (pSettings != null) {
            switch (v.getId()) {
                case R.id.btn_send1:
                    // Each single-field send fills the code template with the location password
                    // and one value. This one uses the alert flag, passed through String.valueOf.
                    String result_str1 = String.format(Constants.codePanelSettingSend1
                            , location.getPass()
                            , String.valueOf(pSettings.isAlert()));
                    sendActivationSMS(result_str1);
                    break;
                case R.id.btn_send2:
                    String result_str2 = String.format(Constants.codePanelSettingSend2
                            , location.getPass()
                            , pSettings.isSingleAlert());
                    sendActivationSMS(result_str2);
                    break;
                case R.id.btn_send3:
                    String result_str3 = String.format(Constants.codePanelSettingSend3
                            , location.getPass()
                            , pSettings.getDuration());
                    sendActivationSMS(result_str3);
                    break;
                case R.id.btn_send4:
                    String result_str4 = String.format(Constants.codePanelSettingSend4
                            , location.getPass()
                            , pSettings.getRemoteConditionStr());
                    sendActivationSMS(result_str4);
                    break;
                case R.id.btn_send_all:
                    // The combined code joins alert, single-alert mode, three-digit duration and
                    // the eight-digit remote string with no separators. For example, 1, "0", "045"
                    // and "11110000" become "1004511110000".
                    String result_strAll = String.format(Constants.codePanelSettingSendAll
                            , location.getPass()
                            , pSettings.isAlert()+""+pSettings.isSingleAlert()+""+pSettings.getDuration()+""+pSettings.getRemoteConditionStr());
                    sendActivationSMS(result_strAll);
                    break;
                case R.id.swiRemote1:
                    // Each switch case flips its flag and shows the matching image. Only checkUser
                    // and these cases change the switch images.
                    if (isUser1) {
                        swiRemote1.setImageResource(R.mipmap.off);
                        isUser1 = false;
                    } else {
                        swiRemote1.setImageResource(R.mipmap.on);
                        isUser1 = true;
                    }
                    break;
                case R.id.swiRemote2:
                    if (isUser2) {
                        swiRemote2.setImageResource(R.mipmap.off);
                        isUser2 = false;
                    } else {
                        swiRemote2.setImageResource(R.mipmap.on);
                        isUser2 = true;
                    }
                    break;
                case R.id.swiRemote3:
                    if (isUser3) {
                        swiRemote3.setImageResource(R.mipmap.off);
                        isUser3 = false;
                    } else {
                        swiRemote3.setImageResource(R.mipmap.on);
                        isUser3 = true;
                    }
                    break;
                case R.id.swiRemote4:
                    if (isUser4) {
                        swiRemote4.setImageResource(R.mipmap.off);
                        isUser4 = false;
                    } else {
                        swiRemote4.setImageResource(R.mipmap.on);
                        isUser4 = true;
                    }
                    break;
                case R.id.swiRemote5:
                    if (isUser5) {
                        swiRemote5.setImageResource(R.mipmap.off);
                        isUser5 = false;
                    } else {
                        swiRemote5.setImageResource(R.mipmap.on);
                        isUser5 = true;
                    }
                    break;
                case R.id.swiRemote6:
                    if (isUser6) {
                        swiRemote6.setImageResource(R.mipmap.off);
                        isUser6 = false;
                    } else {
                        swiRemote6.setImageResource(R.mipmap.on);
                        isUser6 = true;
                    }
                    break;
                case R.id.swiRemote7:
                    if (isUser7) {
                        swiRemote7.setImageResource(R.mipmap.off);
                        isUser7 = false;
                    } else {
                        swiRemote7.setImageResource(R.mipmap.on);
                        isUser7 = true;
                    }
                    break;
                case R.id.swiRemote8:
                    if (isUser8) {
                        swiRemote8.setImageResource(R.mipmap.off);
                        isUser8 = false;
                    } else {
                        swiRemote8.setImageResource(R.mipmap.on);
                        isUser8 = true;
                    }
                    break;
            }

        }
    }

    /**
     * Copies the on-screen choices into pSettings, creating it if no stored setting was loaded.
     * Nothing changes when location is null. The alert value is never set here, so it keeps
     * whatever the loaded or newly constructed PanelSetting holds.
     */
    private void setPanelSettings() {
        if (this.location != null) {
            if (pSettings == null)
                pSettings = new PanelSetting();
            // The radio buttons map to codes: active single alert is "0", deactivated single alert
            // is "2" and deactivated double is "1". With nothing checked, "0" is used, the same as
            // active. loadData applies the reverse mapping.
            switch (radioGSingleAlert.getCheckedRadioButtonId()) {
                case R.id.rbtn_active_single_alert:
                    pSettings.setSingleAlert("0");
                    break;
                case R.id.rbtn_deactive_single_alert:
                    pSettings.setSingleAlert("2");
                    break;
                case R.id.rbtn_deactive_double:
                    pSettings.setSingleAlert("1");
                    break;
                default:
                    pSettings.setSingleAlert("0");
                    break;
            }
            // duration is sent as a three-digit, zero-padded number; an empty field keeps the loaded one
            String duration = edt_second.getText().toString();
            if (!duration.isEmpty()) {
                // For example, "7" becomes "007", "45" becomes "045", and "400" is kept as is.
                if (duration.length() == 1) {
                    duration = "00" + duration;
                } else if (duration.length() == 2) {
                    duration = "0" + duration;
                }
                pSettings.setDuration(duration);
            }
            // one digit per remote, 1 = active, 0 = inactive
            String remoteConditionStr = "";
            // Remotes are appended in order 1 to 8. Flags on, on, off, then five on give
            // "11011111".
            remoteConditionStr = remoteConditionStr + (isUser1 ? "1" : "0");
            remoteConditionStr = remoteConditionStr + (isUser2 ? "1" : "0");
            remoteConditionStr = remoteConditionStr + (isUser3 ? "1" : "0");
            remoteConditionStr = remoteConditionStr + (isUser4 ? "1" : "0");
            remoteConditionStr = remoteConditionStr + (isUser5 ? "1" : "0");
            remoteConditionStr = remoteConditionStr + (isUser6 ? "1" : "0");
            remoteConditionStr = remoteConditionStr + (isUser7 ? "1" : "0");
            remoteConditionStr = remoteConditionStr + (isUser8 ? "1" : "0");
            if (!remoteConditionStr.equalsIgnoreCase("")) {
                pSettings.setRemoteConditionStr(remoteConditionStr);
            }
        }
    }

    /**
     * Fills the screen from the database for the current location. The name loop and the eight
     * indexed reads require getRemotes to return exactly eight remotes; fewer or more throws
     * IndexOutOfBoundsException.
     */
    private void loadData() {
        if (location != null) {
            remoteList = db.getRemotes(location.getId());
            for (int i = 0; i < remoteList.size(); i++) {
                txtUser.get(i).setText(remoteList.get(i).getName());
            }
            // A remote counts as active only when its stored selection value is exactly 1. Any
            // other value shows it as off.
            isUser1 = remoteList.get(0).isSelected() == 1;
            isUser2 = remoteList.get(1).isSelected() == 1;
            isUser3 = remoteList.get(2).isSelected() == 1;
            isUser4 = remoteList.get(3).isSelected() == 1;
            isUser5 = remoteList.get(4).isSelected() == 1;
            isUser6 = remoteList.get(5).isSelected() == 1;
            isUser7 = remoteList.get(6).isSelected() == 1;
            isUser8 = remoteList.get(7).isSelected() == 1;
            checkUser();
            // When no setting is stored, the fields are cleared so values from a previously shown
            // location do not linger. A later send will then build a fresh PanelSetting.
            if (pSettings != null) {
                if (pSettings.isSingleAlert().equals("0")) {
                    rbtn_active_single_alert.setChecked(true);
                } else if (pSettings.isSingleAlert().equals("2")) {
                    rbtn_deactive_single_alert.setChecked(true);
                } else {
                    rbtn_deactive_double.setChecked(true);
                }
                edt_second.setText(pSettings.getDuration());
            } else {
                edt_second.setText("");
                radioGSingleAlert.clearCheck();
            }
        }
    }

    /**
     * Redraws all eight switch images from the isUser flags. It is called after loading, because
     * the flags change there without a click.
     */
    private void checkUser() {
        if (isUser1)
            swiRemote1.setImageResource(R.mipmap.on);
        else
            swiRemote1.setImageResource(R.mipmap.off);
        if (isUser2)
            swiRemote2.setImageResource(R.mipmap.on);
        else
            swiRemote2.setImageResource(R.mipmap.off);
        if (isUser3)
            swiRemote3.setImageResource(R.mipmap.on);
        else
            swiRemote3.setImageResource(R.mipmap.off);
        if (isUser4)
            swiRemote4.setImageResource(R.mipmap.on);
        else
            swiRemote4.setImageResource(R.mipmap.off);
        if (isUser5)
            swiRemote5.setImageResource(R.mipmap.on);
        else
            swiRemote5.setImageResource(R.mipmap.off);
        if (isUser6)
            swiRemote6.setImageResource(R.mipmap.on);
        else
            swiRemote6.setImageResource(R.mipmap.off);
        if (isUser7)
            swiRemote7.setImageResource(R.mipmap.on);
        else
            swiRemote7.setImageResource(R.mipmap.off);
        if (isUser8)
            swiRemote8.setImageResource(R.mipmap.on);
        else
            swiRemote8.setImageResource(R.mipmap.off);
    }

    /**
     * Sends only when a location with a phone number is selected; otherwise the call is silently
     * ignored. The SMS and the database writes both wait for the user to confirm in MyDialog, and
     * a declined dialog changes nothing.
     */
    private void sendActivationSMS(final String code) {
        if (location != null && location.getPhoneNumber() != null) {
            new MyDialog(this, new MyDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean isOk) {
                    if (isOk) {
                        Utils.sendSMSMessage(PanelSettActivity.this, location.getPhoneNumber(), code);
                        // Remote ids 1 to 8 are paired with isUser1 to isUser8. The flags stored
                        // are the ones current when the user confirms, not when the code was
                        // formatted.
                        db.updateRemoteActivation(new Remote(1, location.getId(), isUser1));
                        db.updateRemoteActivation(new Remote(2, location.getId(), isUser2));
                        db.updateRemoteActivation(new Remote(3, location.getId(), isUser3));
                        db.updateRemoteActivation(new Remote(4, location.getId(), isUser4));
                        db.updateRemoteActivation(new Remote(5, location.getId(), isUser5));
                        db.updateRemoteActivation(new Remote(6, location.getId(), isUser6));
                        db.updateRemoteActivation(new Remote(7, location.getId(), isUser7));
                        db.updateRemoteActivation(new Remote(8, location.getId(), isUser8));
                        // Updates the row loaded by LocationChange if one existed, otherwise
                        // inserts a new row. The alert is converted to a boolean by comparing it
                        // with 1.
                        if (isSettingExist){
                            db.updatePanelSetting(new PanelSetting(location.getId(),pSettings.isAlert()==1,pSettings.isSingleAlert(),pSettings.getDuration()));
                        }else {
                            db.addPanelSetting(new PanelSetting(location.getId(),pSettings.isAlert()==1,pSettings.isSingleAlert(),pSettings.getDuration()));
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Registers this activity each time it returns to the foreground, so location changes made
        // while it was away are delivered to LocationChange.
        ClassLocationListener.getInstance().setListener(this);
        super.onResume();
    }

    @Override
    public void LocationChange() {
        // When no location is selected, the previous location, settings and views are left
        // unchanged.
        if (Constants.selectedLocation != null) {
            location = Constants.selectedLocation;
            // The stored setting, which may be null, becomes the working pSettings, so later edits
            // start from the saved values.
            pSettings = db.getPanelSetting(location.getId());
            if (pSettings != null)
                isSettingExist = true;
            else
                isSettingExist = false;
            loadData();
        }
    }

    /**
     * Looks up the views that click and loadData need first. onCreate looks up the eight switches
     * again afterwards and attaches their listeners.
     */
    private void initView() {
        radioGSingleAlert = findViewById(R.id.radioG_single_alert);
        swiRemote1 = findViewById(R.id.swiRemote1);
        swiRemote3 = findViewById(R.id.swiRemote3);
        swiRemote5 = findViewById(R.id.swiRemote5);
        swiRemote7 = findViewById(R.id.swiRemote7);

        swiRemote2 = findViewById(R.id.swiRemote2);
        swiRemote4 = findViewById(R.id.swiRemote4);
        swiRemote6 = findViewById(R.id.swiRemote6);
        swiRemote8 = findViewById(R.id.swiRemote8);

        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        dialogHelp = findViewById(R.id.dialog_help);
    }
}
