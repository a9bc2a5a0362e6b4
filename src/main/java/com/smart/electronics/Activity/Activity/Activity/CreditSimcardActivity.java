/*
 * Screen for changing a location's operator, report mode and device password by SMS.
 * LocationChange takes the location from Constants.selectedLocation; it runs once in onCreate and
 * again as the ClassLocationListener callback, which the activity registers for in onStart and
 * onResume. Operator and report choices stay in the sim flag and radio group until Save copies
 * them into the location, formats an SMS and, after confirmation, sends it and saves the location;
 * declining restores the saved values. The password button texts a change command and stores the
 * new password once confirmed.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.Dialog.DialogShowLocationList;
import com.smart.electronics.Activity.Activity.Dialog.HelpDialog;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

public class CreditSimcardActivity extends AppCompatActivity implements View.OnClickListener, ClassLocationListener.OnLocationStateListener {
    protected ImageView btnBackToolbar;
    protected TextView btnChooseLocation;
    protected ImageView btnMci;
    protected ImageView btnMtn;
    protected ImageView btnHelpDialog;
    protected RadioGroup radioG;
    protected RadioButton rbLimit;
    protected RadioButton rbFull;
    protected ImageView btnSaveSend;
    protected EditText txtPass;
    protected ImageView btnSaveSend2;

    ScaleTouchListener.Config config;
    /**
     * true means MTN (simType 1) and false means MCI (simType 0). It mirrors the two operator
     * icons, and only setSimTypeAndReport writes it into the location.
     */
    boolean sim = true;//1 for mtn simcard
    private Location location;
    /**
     * Created in LocationChange only when a location exists. The send paths that use it run only
     * with a non-null location, so it is set by then.
     */
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_credit_simcard);
        initView();
        click();
        // Keeps the keyboard closed when the screen opens, even though a password field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs last so the views it fills are already bound. With no selection, the button shows a
        // prompt and the operator and radio controls keep their layout defaults.
        LocationChange();
    }

    private void initItem() {
        // Values other than 0 or 1 leave the icons, the flag and the radios untouched.
        if (location.getSimType() == 1) {
            btnMtn.setImageResource(R.mipmap.mtn_active_icon);
            btnMci.setImageResource(R.mipmap.tci_deactive_icon);
            sim = true;
        } else if (location.getSimType() == 0) {
            sim = false;
            btnMtn.setImageResource(R.mipmap.mtn_deactive_icon);
            btnMci.setImageResource(R.mipmap.tci_active_icon);
        }

        if (location.getReport() == 1) {
            rbFull.setChecked(true);
        } else if (location.getReport() == 0) {
            rbLimit.setChecked(true);
        }
    }


    private void click() {
        config = new ScaleTouchListener.Config(100, 0.90f, 0.75f);
        btnMtn.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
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

        btnChooseLocation.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                DialogShowLocationList dialogShowLocationList = new DialogShowLocationList();
                dialogShowLocationList.show(getSupportFragmentManager(), "");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here as well as in onStart, so the listener is set again each time the
        // activity resumes.
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click, back and help included, plays the icon animation first.
        Utils.iconAnim(v);
        String result_str = "";
        if (v.getId() == R.id.btn_back_toolbar) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_help_dialog) {
            new HelpDialog(
                    this,
                    "راهنمای تنظیمات بیشتر",
                    "در این قسمت میتوانید اپراتور سیم کارت دستگاه دزدگیر ، حالت ارسال پیام ها توسط دستگاه و رمز عبور دستگاه را تغییر دهید");
        } else if (v.getId() == R.id.btn_save_send && location != null) {
            // Writes the on-screen choices into the location before the string is built, so the
            // SMS carries the new values rather than the stored ones.
            setSimTypeAndReport();
            String simTypeNum = "";
            String simType = "";
            if (location.getSimType() == 0) {
                simTypeNum = "*140*#";
                simType = "*140*11#";
            } else if (location.getSimType() == 1) {
                simTypeNum = "*141*";
                simType = "*141*1#";
            }
            // With password 1234, full report and MTN this gives "*1234**20*1!*141*!*141*1#!".
            // With limited report and MCI it gives "*1234**20*0!*140*#!*140*11#!".
            result_str = String.format("*%s**20*%d!%s!%s!", location.getPass(), location.getReport(), simTypeNum, simType);
            sendSimTypeSMS(result_str);
        } else if (v.getId() == R.id.btn_save_send2 && location != null) {
            String pass = txtPass.getText().toString().trim();
            if (!pass.isEmpty()) {
                // Built with the current password, which the location keeps until the SMS is
                // confirmed: old 1234 and entry 5678 give "*1234**25*5678#".
                result_str = String.format("*%s**25*%s#", location.getPass(), pass);

                sendActivationSMS(result_str);
            } else {
                Toast.makeText(this, "لطفا رمز را وارد کنید", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Reads the field again instead of reusing the value sent in the SMS, so it stores whatever
     * the field holds when the dialog is confirmed.
     */
    private void setPass() {
        location.setPass(txtPass.getText().toString().trim());
    }

    private void initView() {
        rbLimit = findViewById(R.id.rb_limit1);
        rbFull = findViewById(R.id.rb_full1);
        radioG = findViewById(R.id.radioG1);
        btnChooseLocation = findViewById(R.id.btn_chose_location);
        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        btnMci = findViewById(R.id.btn_mci);
        btnMtn = findViewById(R.id.btn_mtn);
        btnHelpDialog = findViewById(R.id.btn_help_dialog);
        btnHelpDialog.setOnClickListener(this);
        btnSaveSend = findViewById(R.id.btn_save_send);
        btnSaveSend.setOnClickListener(this);
        txtPass = findViewById(R.id.txt_pass);
        btnSaveSend2 = findViewById(R.id.btn_save_send2);
        btnSaveSend2.setOnClickListener(this);
    }

    private void sendActivationSMS(final String sms) {
        if (location != null && location.getPhoneNumber() != null) {
            new MyDialog(this, (dialog, result) -> {
                if (result) {
                    Utils.sendSMSMessage(this, location.getPhoneNumber(), sms);
                    // The new password is copied into the location and saved only after
                    // confirmation; declining leaves the old one in both.
                    setPass();
                    db.updateLocationPass(location);
                }
            });
        }
    }

    private void setSimTypeAndReport() {
        // Any state other than the limited button being checked, including no selection, counts as
        // full report (1).
        if (radioG.getCheckedRadioButtonId() == rbLimit.getId()) {
            location.setReport(0);
        } else {
            location.setReport(1);
        }

        if (!sim) {//MCI
            location.setSimType(0);
        } else if (sim) {//MTN
            location.setSimType(1);
        }
    }

    private void sendSimTypeSMS(final String sms) {
        new MyDialog(this, (dialog, result) -> {
            if (result) {
                // On confirmation, the values setSimTypeAndReport already wrote are sent and saved
                // together.
                Utils.sendSMSMessage(this, location.getPhoneNumber(), sms);
                db.updateExtraLocation(location);
            } else {
                // nothing was sent: the location keeps its saved operator and report mode
                Location saved = db.getLocation(location.getId());
                // Reloaded from the database by id; the icons and radios still show the declined
                // choice.
                location.setSimType(saved.getSimType());
                location.setReport(saved.getReport());
            }
        });
    }


    @Override
    public void LocationChange() {
        // Refreshes the password field, the button title and the operator and report controls from
        // the shared selection.
        if (Constants.selectedLocation != null) {
            location = Constants.selectedLocation;
            // A new DatabaseHandler is created on every call that finds a location.
            db = new DatabaseHandler(this);
            txtPass.setText(location.getPass());
            btnChooseLocation.setText(location.getName());
            initItem();
        } else {
            btnChooseLocation.setText("انتخاب محل نصب");
        }
    }
}
