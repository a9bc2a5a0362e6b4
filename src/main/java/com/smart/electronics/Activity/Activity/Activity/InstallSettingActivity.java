/*
 * Lets the user create, edit or delete an installation location and configure the panel at that
 * location by SMS: its password, operator type, report mode and installer name. onCreate wires the
 * views and fills the device-model spinner. It then loads the location held in
 * Constants.selectedLocation, or prepares a blank one, before registering touch handlers. Edits go
 * to the database through DatabaseHandler; panel-side changes also go out as SMS text built with
 * String.format, sent only after the user confirms in a MyDialog. The location object, the ports
 * list, the sim flag and the isNewLocation and isNewInstaller flags are state shared by all
 * handlers, and the activity registers itself with ClassSMSListener and ClassLocationListener so
 * incoming replies reach smsReceived and location switches reach LocationChange.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.Dialog.DialogShowLocationList;
import com.smart.electronics.Activity.Activity.Dialog.HelpDialog;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.Interface.ClassSMSListener;
import com.smart.electronics.Activity.Activity.model.Installer;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.MemoryAccess;
import com.smart.electronics.Activity.Activity.model.PanelSetting;
import com.smart.electronics.Activity.Activity.model.Port;
import com.smart.electronics.Activity.Activity.model.Remote;
import com.smart.electronics.Activity.Activity.model.TimeSetting;
import com.smart.electronics.Activity.Activity.model.Zone;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import java.util.ArrayList;
import java.util.Arrays;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

/**
 * کلاس نصاب
 */
public class InstallSettingActivity extends AppCompatActivity implements View.OnClickListener, ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener {
    /**
     * btnBackToolbar, btnSave, btnNew and btnHelp are routed to onClick; every other button here
     * gets a ScaleTouchListener in click().
     */
    protected ImageView btnMci, btnMtn, btnNew, btnHelp, btnBackToolbar, btnSaveSendPass, reportSaveSend, btnSave, btnDelete,
            reportSave, btnSavePass, btnRegiserInstallerName, btnSaveInstallerName;
    /**
     * rdLimit checked means report mode 0; any other state of radioG gives report mode 1 in
     * setSimTypeAndReport.
     */
    protected RadioButton rdFull, rdLimit;
    /**
     * edtDevicePassword holds the password saved with the location, while edtChangeDevisePass
     * holds the new password to assign or send.
     */
    protected EditText edtChangeDevisePass, edtInstallName, edtSimNumber, edtDevicePassword, edtInstallerName;
    protected Spinner spDeviceModel;
    protected RadioGroup radioG;
    protected Toolbar toolbar;
    protected TextView btnChoseLocation;
    /**
     * Parallel lists filled from three string arrays and read at the same spinner position; index
     * 0 is treated as no model.
     */
    private ArrayList<String> deviceModelNames, deviceModelPortCount, deviceModelZoneCount;
    private Location location;
    DataManager data;
    Activity activity;
    DatabaseHandler db;
    private ArrayList<Port> ports;
    /**
     * locationID starts at 1 and is replaced by the stored id when a location is loaded or
     * inserted; updateLocation writes it back into location.
     */
    private int selectedDeviceModelPortCount, locationID = 1, selectedDeviceModelZoneCount;
    /**
     * Empty while no model is picked (spinner position 0), which makes both saveLocation and
     * updateLocation refuse to save.
     */
    private String selectedDeviceModelName = "";
    ScaleTouchListener.Config config;
    /**
     * Set to true by btnMtn and stored as simType 1, set to false by btnMci and stored as simType
     * 0.
     */
    boolean sim;
    private TimeSetting tSetting1, tSetting2;
    private PanelSetting pSettings;
    /**
     * isNewLocation makes btn_save insert through saveLocation instead of calling updateLocation;
     * isNewInstaller makes saveInstallerName add rather than update, and is cleared after the
     * first add.
     */
    private boolean isNewLocation = true, isNewInstaller = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView creates db, data, location and ports, which every later call
        // uses; createSpiner must precede LocationChange so loadLocation can match the stored
        // model in deviceModelNames; click() comes last because it registers the
        // location-dependent handlers only when location is non-null.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_install_setting);
        initView();
        createSpiner();
        LocationChange();
        if (location != null)
            loadExtraLocation();
        click();
    }

    /**
     * دریافت کد از دستگاهی که اتصال از راه دور برقرار کرده است و اجرای کد مربوط به موجود پنل
     *
     * @param messageBody
     * @param code
     */
    @Override
    public void smsReceived(String messageBody, String code) {
        // The toast shows every incoming body, but only code "12" changes state, and that work is
        // posted with runOnUiThread because it writes to views and then to the database.
        Log.i("smsReceived", messageBody);
        Toast.makeText(activity, messageBody + "", Toast.LENGTH_SHORT).show();
        runOnUiThread(new Runnable() {
            public void run() {
                if (code.equalsIgnoreCase("12")) {
                    // Example: body "abc!def" splits into ["abc", "def"] and "abc" becomes the
                    // installer name; a body of just "!" splits into an empty array, which the
                    // length check skips; an empty first piece leaves the field unchanged, but
                    // saveInstallerName still stores its current text.
                    String[] numbers = messageBody.split("!");
                    if (numbers.length >= 1) {
                        if (!numbers[0].equalsIgnoreCase(""))
                            edtInstallerName.setText(numbers[0]);
                        saveInstallerName();
                    }
                }
            }
        });
    }

    /**
     * تغییر محل و بارگزاری محل انتخاب شده در اکتیویتی لیست محل نصب
     */
    @Override
    public void LocationChange() {
        // Constants.selectedLocation is a global selection; when set, its id, port count and ports
        // replace the local state and the form switches to update mode.
        if (Constants.selectedLocation != null) {
            location = Constants.selectedLocation;
            ports = db.getPorts(location.getId());
            selectedDeviceModelPortCount = location.getPortCount();
            locationID = location.getId();
            isNewLocation = false;
            btnChoseLocation.setText(location.getName());
            loadLocation();
            loadExtraLocation();
        } else {
            // With no selection nothing is loaded; the defaults are reset so the next btn_save
            // inserts a new location.
            initialForFirstLocation();
            btnChoseLocation.setText("انتخاب محل نصب");
        }
        // Runs in both branches so the ports list is not left empty.
        initialDBPorts();
    }

    private void initialDBPorts() {
        if (location != null)
            ports = db.getPorts(location.getId());
        // An empty list, as for a location with no stored ports, is seeded with five ports
        // numbered 1 to 5 with 0 as the last argument; they live only in memory until saveLocation
        // writes them.
        if (ports.size() == 0) {
            for (int i = 1; i <= 5; i++) {
                Port p = new Port(i, locationID, "خروجی" + i, true, 0);
                ports.add(p);
            }
        }
    }

    /**
     * مقداردهی اولیه برای اولین محل نصب
     */
    private void initialForFirstLocation() {
        // Defaults for a blank form: five ports and id 1, kept until saveLocation gets the real id
        // from AddtoLocation.
        selectedDeviceModelPortCount = 5;
        locationID = 1;
        isNewLocation = true;
    }

    /**
     * مقداردهی اولیه کلیک بروی نماد های مورد نظر
     */
    private void click() {
        // Each ScaleTouchListener below is set as a touch listener and does its work in onClick;
        // all of them share this one config.
        config = new ScaleTouchListener.Config(100, 0.9f, 0.75f);
        btnDelete.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // Deletion needs both a loaded location and a global selection, so an unsaved
                // blank form cannot be deleted.
                if (location != null && Constants.selectedLocation != null)
                    confirmDeleteLocation();
            }
        });
        btnMtn.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // The two operator buttons act as a toggle pair: each swaps the icons and the sim
                // flag only when it is not already active, and nothing is stored until a report
                // button runs setSimTypeAndReport.
                if (!sim) {
                    btnMtn.setImageResource(R.mipmap.mtn_active_icon);
                    btnMci.setImageResource(R.mipmap.tci_deactive_icon);
                    sim = true;
                }
            }
        });
        btnMci.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (sim) {
                    btnMtn.setImageResource(R.mipmap.mtn_deactive_icon);
                    btnMci.setImageResource(R.mipmap.tci_active_icon);
                    sim = false;
                }
            }
        });
        // Every handler below reads location at tap time, so it sees whatever LocationChange or
        // saveLocation has placed there since registration.
        if (location != null) {
            reportSaveSend.setOnTouchListener(new ScaleTouchListener(config) {
                @Override
                public void onClick(View v) {
                    // Copies the current radio and operator choices into location first, so both
                    // the message and the later save use them.
                    setSimTypeAndReport();
                    String minute = "", to = "";
                    if (location.getSimType() == 0) {
                        minute = "*140*#";
                        to = "*140*11#";
                    } else if (location.getSimType() == 1) {
                        minute = "*141*";
                        to = "*141*1#";
                    }
                    // Example: pass "1234", report 1 and simType 0 give
                    // "*1234**20*1!*140*#!*140*11#!"; for simType 1 the two trailing fields become
                    // "*141*" and "*141*1#".
                    String result_str = String.format("*%s**20*%d!%s!%s!", location.getPass(), location.getReport(), minute, to);
                    Log.v("result_str", result_str);
                    sendSimTypeSMS(result_str);
                }
            });
            reportSave.setOnTouchListener(new ScaleTouchListener(config) {
                @Override
                public void onClick(View v) {
                    setSimTypeAndReport();
                    // Stores the choices locally without sending anything to the panel.
                    db.updateExtraLocation(location);
                    Toast.makeText(InstallSettingActivity.this, "با موقفیت ذخیره شد", Toast.LENGTH_SHORT).show();
                }
            });
            btnSaveSendPass.setOnTouchListener(new ScaleTouchListener(config) {
                @Override
                public void onClick(View v) {
                    String pass = edtChangeDevisePass.getText().toString().trim();
                    if (!pass.isEmpty()) {
                        // The format reads location.getPass() before setPass runs, so the message
                        // carries the old password followed by the new one; for example, old
                        // "1234" and new "5678" give "*1234**25*5678#".
                        String result_str = String.format("*%s**25*%s#", location.getPass(), pass);
                        Log.v("result_str", result_str);
                        // setPass changes the location in memory now; sendActivationSMS then
                        // persists it if the user confirms, or restores the stored password if the
                        // user cancels.
                        setPass();
                        sendActivationSMS(result_str);
                    } else
                        Toast.makeText(activity, "لطفا رمز را وارد کنید", Toast.LENGTH_SHORT).show();
                }
            });
            btnSavePass.setOnTouchListener(new ScaleTouchListener(config) {
                @Override
                public void onClick(View v) {
                    String pass = edtChangeDevisePass.getText().toString().trim();
                    if (!pass.isEmpty()) {
                        // Same as the send button but without SMS: the new password is stored at
                        // once with updateLocationPass.
                        setPass();
                        db.updateLocationPass(location);
                        Toast.makeText(InstallSettingActivity.this, "پسورد با موفقیت تغییر کرد", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(activity, "لطفا رمز را وارد کنید", Toast.LENGTH_SHORT).show();
                }
            });
            btnSaveInstallerName.setOnTouchListener(new ScaleTouchListener(config) {
                @Override
                public void onClick(View v) {
                    String name = edtInstallerName.getText().toString().trim();
                    // An empty name does nothing and shows no toast.
                    if (!name.equalsIgnoreCase("")) {
                        String result_str = String.format(Constants.codeSendInstallerName, location.getPass(), name);
                        Log.v("result_str", result_str);
                        sendActivationSMS(result_str);
                        // Runs right away, before the user answers the send dialog, so the name is
                        // stored locally whatever that answer is.
                        saveInstallerName();
                    }
                }
            });
            btnRegiserInstallerName.setOnTouchListener(new ScaleTouchListener(config) {
                @Override
                public void onClick(View v) {
                    // Builds a request from Constants.codeReportInstallerName filled with the
                    // password only; no local state changes.
                    String result_str = String.format(Constants.codeReportInstallerName, location.getPass());
                    Log.v("result_str", result_str);
                    sendReportSMS(result_str);
                }
            });
            btnChoseLocation.setOnTouchListener(new ScaleTouchListener(config) {
                @Override
                public void onClick(View v) {
                    // Opens DialogShowLocationList as a fragment dialog with an empty tag; no
                    // result is read here.
                    DialogShowLocationList dialog = new DialogShowLocationList();
                    dialog.show(getSupportFragmentManager(), "");
                }
            });
        }
    }

    private void sendReportSMS(final String result_str) {
        // Nothing is sent when there is no phone number; on confirm the text goes to the
        // location's number, and the database is not touched.
        if (location != null && location.getPhoneNumber() != null) {
            Log.i("sendActivationSMS", location.getPhoneNumber());
            new MyDialog(activity, new MyDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean ok) {
                    if (ok) {
                        Utils.sendSMSMessage(activity, location.getPhoneNumber(), result_str);
                    }
                }
            });
        }
    }

    /**
     * ارسال کد به دستگاه ضد سرقت؛ برای تایید به کاربر یک کادر محاوره ای اجرا خواهد شد که با گزینه (بلی) کد مورد نظر ارسال خواهد شد
     *
     * @param result_str
     */
    private void sendActivationSMS(final String result_str) {
        // Same guard as sendReportSMS; used for the password and installer-name messages, so on
        // confirm the password now in location is written with updateLocationPass.
        if (location != null && location.getPhoneNumber() != null) {
            new MyDialog(activity, new MyDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean ok) {
                    if (ok) {
                        Utils.sendSMSMessage(activity, location.getPhoneNumber(), result_str);
                        db.updateLocationPass(location);
                    } else {
                        // nothing was sent: the location keeps the password the panel has
                        location.setPass(db.getLocation(location.getId()).getPass());
                        // Resets the visible password so the form matches the restored value;
                        // edtChangeDevisePass keeps the typed text.
                        edtDevicePassword.setText(location.getPass());
                    }
                }
            });
        }
    }

    /**
     * بروز رسانی اطلاعات نصاب
     */
    private void saveInstallerName() {
        // Both branches build an Installer from the trimmed field text and location.getId(); the
        // first call after loadExtraLocation found no installer adds a row, and later calls update
        // it.
        if (isNewInstaller) {
            db.addInstallerName(new Installer(edtInstallerName.getText().toString().trim(), location.getId()));
            isNewInstaller = false;
        } else
            db.updateInstaller(new Installer(edtInstallerName.getText().toString().trim(), location.getId()));
    }

    /**
     * واگزاری رمز محل نصب
     */
    private void setPass() {
        // Copies the new-password field into location and mirrors it in edtDevicePassword, so a
        // later btn_save keeps the new password.
        location.setPass(edtChangeDevisePass.getText().toString().trim());
        edtDevicePassword.setText(location.getPass());
    }

    /**
     * مقدار ارسال SIM هایی که ضد سرقت مورد استفاده قرار خواهد گرفت
     */
    private void sendSimTypeSMS(final String result_str) {
        // A missing phone number skips the dialog and leaves the changed sim type and report in
        // location in memory only.
        if (location.getPhoneNumber() == null)
            return;
        new MyDialog(activity, new MyDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean ok) {
                if (ok) {
                    Utils.sendSMSMessage(activity, location.getPhoneNumber(), result_str);
                    // Confirmed values are persisted only after the text is handed to
                    // Utils.sendSMSMessage.
                    db.updateExtraLocation(location);
                } else {
                    // nothing was sent: the location keeps its saved operator and report mode
                    Location saved = db.getLocation(location.getId());
                    location.setSimType(saved.getSimType());
                    location.setReport(saved.getReport());
                }
            }
        });
    }

    /**
     * تنظیمات مربوط به سیم کارت و گزارشگیری
     */
    private void setSimTypeAndReport() {
        // Any state other than rd_limit checked, including nothing checked, yields report 1.
        if (radioG.getCheckedRadioButtonId() == R.id.rd_limit)
            location.setReport(0);
        else
            location.setReport(1);
        // Maps the sim flag to simType: false becomes 0 and true becomes 1.
        if (sim == false)
            location.setSimType(0);
        else if (sim)
            location.setSimType(1);
    }

    /**
     * تابع حذف اطلاعات مربوط به یک محل خاص
     */
    private void confirmDeleteLocation() {
        // Removes the location row and its ports, clears both the global selection and the
        // persisted last selection (set to -1), then closes the screen; no dialog is shown here.
        db.removeLocation(location.getId());
        db.removePorts(location.getId());
        Constants.selectedLocation = null;
        data.setLastLocationSelected(-1);
        finish();
    }

    private void clearDatas() {
        // Resets the form for a new location without replacing the location object; btn_new sets
        // isNewLocation first, so the next save inserts.
        edtInstallName.setText("");
        edtSimNumber.setText("");
        edtDevicePassword.setText("");
        edtInstallerName.setText("");
        // Selecting position 0 lets the spinner listener clear selectedDeviceModelName, so saving
        // is refused until a model is chosen again.
        spDeviceModel.setSelection(0);
        ports.clear();
        // Also clears the report value kept by DataManager.
        data.setReport("");
        // Five fresh in-memory ports with 3 as the last argument, tagged with the current
        // locationID until saveLocation assigns the new id.
        for (int i = 1; i <= 5; i++) {
            Port p = new Port(i, locationID, "خروجی" + i, true, 3);
            ports.add(p);
        }
    }

    /**
     * ذخیره اطلاعات وارد شده محل نصب
     */
    private void saveLocation() {
        // A name, number, password and model are all required; if any one is empty, a toast is
        // shown and nothing is written.
        String name = edtInstallName.getText().toString().trim();
        String number = edtSimNumber.getText().toString().trim();
        String pass = edtDevicePassword.getText().toString().trim();
        if (!name.equalsIgnoreCase("") && !number.equalsIgnoreCase("") && !pass.equalsIgnoreCase("") && !selectedDeviceModelName.equalsIgnoreCase("")) {
            location.setName(name);
            location.setPhoneNumber(number);
            location.setPass(pass);
            location.setDeviceModel(selectedDeviceModelName);
            location.setPortCount(selectedDeviceModelPortCount);
            location.setZoneCount(selectedDeviceModelZoneCount);
            // New locations start with report 1 and simType 0, which matches the full-report radio
            // and the btnMci state in loadExtraLocation.
            location.setReport(1);
            location.setSimType(0);
            // AddtoLocation returns the new id, which is copied into location and into every
            // dependent row below.
            locationID = db.AddtoLocation(location);
            location.setId(locationID);
            if (ports.size() > 0) {
                // Each port is inserted under the new id; the second loop then sets status 3 and
                // updates the same rows.
                for (int i = 0; i < ports.size(); i++) {
                    ports.get(i).setLocationID(locationID);
                    db.AddPort(ports.get(i));
                }
            }
            if (ports.size() > 0) {
                for (int i = 0; i < ports.size(); i++) {
                    ports.get(i).setLocationID(location.getId());
                    ports.get(i).setStatus(3);
                    db.updatePort(ports.get(i));
                }
            }
            location.setPorts(ports);
            // Seeds defaults for the new id: nine zones named by index with false, eight remotes
            // with true, five memory-access rows, two time settings and one panel setting.
            for (int i = 1; i <= 9; i++) {
                Zone zone = new Zone(i, locationID, "زون " + i, false);
                db.addZone(zone);
            }
            for (int i = 1; i <= 8; i++) {
                Remote r = new Remote(i, locationID, "کاربر " + i, true);
                db.addRemotes(r);
            }
            // Reached only when no ports were present; these five join the list and location but
            // are not inserted here.
            if (ports.size() == 0) {
                for (int i = 1; i <= 5; i++) {
                    Port p = new Port(i, locationID, "خروجی" + i, true, 0);
                    ports.add(p);
                }
            }
            db.AddMemoryAccess(new MemoryAccess(1, location.getId(), true, true));
            db.AddMemoryAccess(new MemoryAccess(2, location.getId(), true, true));
            db.AddMemoryAccess(new MemoryAccess(3, location.getId(), true, true));
            db.AddMemoryAccess(new MemoryAccess(4, location.getId(), true, true));
            db.AddMemoryAccess(new MemoryAccess(5, location.getId(), true, true));
            // Time settings 1 and 2 differ only in action type (1 and 2); both start with time
            // "--:--" and validation 1.
            tSetting1 = new TimeSetting();
            tSetting1.setLocationID(location.getId());
            tSetting1.setId(1);
            tSetting1.setTime("--:--");
            tSetting1.setActionType(1);
            tSetting1.setValidation(1);
            db.addTimeSetting(tSetting1);
            tSetting2 = new TimeSetting();
            tSetting2.setLocationID(location.getId());
            tSetting2.setId(2);
            tSetting2.setTime("--:--");
            tSetting2.setActionType(2);
            tSetting2.setValidation(1);
            db.addTimeSetting(tSetting2);
            // The default PanelSetting supplies the alert state; single alert "0" and duration
            // "400" are set explicitly before its values are passed to the stored one.
            pSettings = new PanelSetting();
            pSettings.setSingleAlert("0");
            pSettings.setDuration("400");
            db.addPanelSetting(new PanelSetting(location.getId(), pSettings.isAlert() == 1, pSettings.isSingleAlert(), pSettings.getDuration()));
            location.setPorts(ports);
            // Makes the new location the global and persisted selection and switches to update
            // mode, so a second btn_save calls updateLocation.
            Constants.selectedLocation = location;
            data.setLastLocationSelected(Constants.selectedLocation.getId());
            isNewLocation = false;
            btnChoseLocation.setText(location.getName());
            Toast.makeText(this, "محل جدید ذخیره شد.", Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(activity, "وارد کردن تمام فیلد ها اجباری است", Toast.LENGTH_LONG).show();
    }

    /**
     * بروزرسانی اطلاعات محل نصب جهت شناسایی بهتر اطلاعات وارد شده در اکتیویتی نصاب
     */
    private void updateLocation() {
        String name = edtInstallName.getText().toString().trim();
        String number = edtSimNumber.getText().toString().trim();
        String pass = edtDevicePassword.getText().toString().trim();
        // Same required-field check as saveLocation.
        if (!name.equalsIgnoreCase("") && !number.equalsIgnoreCase("") && !pass.equalsIgnoreCase("") && !selectedDeviceModelName.equalsIgnoreCase("")) {
            location.setName(name);
            location.setPhoneNumber(number);
            location.setPass(pass);
            location.setDeviceModel(selectedDeviceModelName);
            location.setPortCount(selectedDeviceModelPortCount);
            location.setZoneCount(selectedDeviceModelZoneCount);
            // Uses the locationID field rather than location's own id; report and sim type are
            // left as they are.
            location.setId(locationID);
            db.updateLocation(location);
            // Points the global selection at this object so it holds the edited values.
            Constants.selectedLocation = location;
            btnChoseLocation.setText(Constants.selectedLocation.getName());
            Toast.makeText(this, "محل شما به روز رسانی شد.", Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(activity, "وارد کردن تمام فیلد ها اجباری است", Toast.LENGTH_LONG).show();
    }

    /**
     * مدیریت کلیه کلیک های وارده در اکتیویتی نصاب
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        Utils.iconAnim(v);
        if (v.getId() == R.id.btn_back_toolbar) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_help_dialog) {
            new HelpDialog(activity, "راهنمای تنظیمات محل نصب", getString(R.string.help1));
        } else if (v.getId() == R.id.btn_save) {
            if (isNewLocation)
                saveLocation();
            else
                updateLocation();
        } else if (v.getId() == R.id.btn_new) {
            isNewLocation = true;
            clearDatas();
        }
    }

    /**
     * مقدارهی اولیه Viewها و در نظر گرفتن خاصیت های پیش فرض
     */
    private void initView() {
        // Besides finding views, this sets activity, db, data, location and ports, which other
        // methods use without null checks.
        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        btnChoseLocation = findViewById(R.id.btn_chose_location);
        edtInstallName = findViewById(R.id.edt_install_name);
        spDeviceModel = findViewById(R.id.sp_device_model);
        edtSimNumber = findViewById(R.id.edt_sim_number);
        edtDevicePassword = findViewById(R.id.edt_device_password);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnNew = findViewById(R.id.btn_new);
        btnNew.setOnClickListener(this);
        btnDelete = findViewById(R.id.btn_delete);
        activity = this;
        btnHelp = findViewById(R.id.btn_help_dialog);
        btnHelp.setOnClickListener(this);
        db = new DatabaseHandler(this);
        data = new DataManager(this);
        // A blank Location gives handlers and saveLocation an object to fill before any selection
        // is loaded.
        location = new Location();
        ports = new ArrayList<>();
        btnMtn = findViewById(R.id.btn_mtn);
        btnMci = findViewById(R.id.btn_mci);
        rdFull = findViewById(R.id.rd_full);
        rdLimit = findViewById(R.id.rd_limit);
        reportSave = findViewById(R.id.report_save);
        reportSaveSend = findViewById(R.id.report_save_send);
        toolbar = findViewById(R.id.toolbar);
        edtChangeDevisePass = findViewById(R.id.edt_change_devise_pass);
        btnSavePass = findViewById(R.id.btn_save_pass);
        btnSaveSendPass = findViewById(R.id.btn_save_send_pass);
        edtInstallerName = findViewById(R.id.edt_installer_name);
        btnSaveInstallerName = findViewById(R.id.btn_save_installer_name);
        btnRegiserInstallerName = findViewById(R.id.btn_regiser_installer_name);
        radioG = findViewById(R.id.radioG);
        tSetting1 = new TimeSetting();
        tSetting2 = new TimeSetting();
    }

    /**
     * ثبت شنونده های دریافت پیامک و تغییر محل
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens in both onStart and onResume, so both listeners point at this
        // activity each time it comes back to the foreground.
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener.getInstance().setListener(this);
    }

    /**
     * ایجاد لیست مدل های دستگاه و تعداد پورت و زون هر مدل
     */
    private void createSpiner() {
        // The three resource arrays must stay aligned by index, because the listener reads all
        // three at the same position.
        deviceModelNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.device_models_name)));
        deviceModelPortCount = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.device_models_port_number)));
        deviceModelZoneCount = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.device_models_zone_number)));
        ArrayAdapter<String> spinnerCountQueAdapter = new ArrayAdapter<String>(this, R.layout.spinnet_text, deviceModelNames);
        spDeviceModel.setAdapter(spinnerCountQueAdapter);
        spDeviceModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: picking position 2 takes the name at index 2 and parses the port and
                // zone counts at index 2 with Integer.valueOf; position 0 clears only the name and
                // leaves the last counts in place.
                if (position > 0) {
                    selectedDeviceModelName = deviceModelNames.get(position);
                    selectedDeviceModelPortCount = Integer.valueOf(deviceModelPortCount.get(position));
                    selectedDeviceModelZoneCount = Integer.valueOf(deviceModelZoneCount.get(position));
                } else {
                    selectedDeviceModelName = "";
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * بارگزاری locations و مرتبط کردن اطلاعات و پارامتر های موجود در آن
     */
    private void loadLocation() {
        // Fills the main form; selectedDeviceModelName is taken from the location even before the
        // spinner matches it.
        edtInstallName.setText(location.getName());
        edtSimNumber.setText(location.getPhoneNumber());
        edtDevicePassword.setText(location.getPass());
        selectedDeviceModelName = location.getDeviceModel();
        // Names match after trimming, ignoring case; if several match, the last one stays
        // selected, and no match leaves the spinner unchanged.
        for (int i = 0; i < deviceModelNames.size(); i++) {
            Log.v("loadLocation", deviceModelNames.get(i) + " " + location.getDeviceModel());
            if (deviceModelNames.get(i).trim().equalsIgnoreCase(location.getDeviceModel().trim())) {
                spDeviceModel.setSelection(i);
            }
        }
    }

    /**
     * بارگزاری locations جهت ارسال اطلاعات محل نصب Extra
     */
    private void loadExtraLocation() {
        // Prefills the new-password field with the current password.
        edtChangeDevisePass.setText(location.getPass());
        if (location.getReport() == 0)
            rdLimit.setChecked(true);
        else
            rdFull.setChecked(true);
        // simType values other than 0 and 1 leave the sim flag and the icons as they were.
        if (location.getSimType() == 0) {
            sim = false;
            btnMci.setImageResource(R.mipmap.tci_active_icon);
            btnMtn.setImageResource(R.mipmap.mtn_deactive_icon);
        } else if (location.getSimType() == 1) {
            sim = true;
            btnMci.setImageResource(R.mipmap.tci_deactive_icon);
            btnMtn.setImageResource(R.mipmap.mtn_active_icon);
        }
        // A null installer marks the name as new, so the first saveInstallerName adds a row rather
        // than updating one.
        Installer i = db.getInstaller(location.getId());
        isNewInstaller = i == null;
        if (i != null) {
            edtInstallerName.setText(i.getName());
        }
    }
}
