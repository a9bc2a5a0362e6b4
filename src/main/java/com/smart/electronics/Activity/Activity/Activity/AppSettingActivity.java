/*
 * Settings screen for the app's own password and account mode, which it reads from and writes to
 * DataManager. onCreate first binds the views and loads the stored values, then attaches scaling
 * touch handlers to the action buttons. The admin and user switches change only the in-memory
 * accountType and their icons; that choice is saved when the account-type button is pressed, which
 * then opens MainActivity. After confirmation, a factory reset restores the stored password,
 * empties the database tables and clears the selected location, then restarts MainActivity as a
 * new task.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.Dialog.CustomDialog;
import com.smart.electronics.Activity.Activity.Dialog.HelpDialog;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.R;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

public class AppSettingActivity extends AppCompatActivity implements View.OnClickListener {

    protected ImageView btnBackToolbar;
    protected ImageView swithAdmin;
    protected ImageView swithUser;
    protected ImageView btnAccountType;
    protected EditText edtPassword;
    protected ImageView btnChangePassword;
    protected ImageView btnFactoryReset;
    protected ImageView btnHelp;

    DatabaseHandler db;
    Activity activity;
    DataManager dm;

    ScaleTouchListener.Config config;
    /**
     * True while the admin switch is selected; loadData seeds it from DataManager, and only the
     * account-type button saves it.
     */
    boolean accountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_app_setting);
        // initView must run first because it assigns the views, activity and dm that the touch
        // handlers below use.
        initView();
        btnClick();
    }

    private void btnClick() {
        // Shared press-animation settings for every scaling button on this screen.
        config = new ScaleTouchListener.Config(100, 0.90f, 0.75f);

        // Saves the current switch choice, so tapping the admin or user switch on its own changes
        // nothing stored.
        btnAccountType.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (accountType) {
                    dm.setIsAdminUser(true);
                } else if (!accountType) {

                    dm.setIsAdminUser(false);
                }
                startActivity(new Intent(activity, MainActivity.class));
            }
        });
        btnChangePassword.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the length check, so " 12 " counts as two characters
                // and is rejected with a toast; four or more characters are saved as they are.
                String pass = edtPassword.getText().toString().trim();
                if (pass.length() < 4) {
                    Toast.makeText(activity, "رمز نرم افزار باید حداقل چهار رقم باشد.", Toast.LENGTH_SHORT).show();
                } else {
                    dm.setPass(pass);
                }
            }
        });
        btnFactoryReset.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                resetFactoryConfirm();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the back, switch and help buttons; clicks from any other id fall through with no
        // effect.
        if (v.getId() == R.id.btn_back_toolbar) {
            onBackPressed();
        } else if (v.getId() == R.id.swith_admin) {
            // Acts only when switching away from the other mode, so tapping the switch that is
            // already active leaves icons and state as they are.
            if (!accountType) {
                swithAdmin.setImageResource(R.mipmap.admin_active_icon);
                swithUser.setImageResource(R.mipmap.user_deactive_icon);
                accountType = true;

            }
        } else if (v.getId() == R.id.swith_user) {
            if (accountType) {
                swithUser.setImageResource(R.mipmap.user_active_icon);
                swithAdmin.setImageResource(R.mipmap.admin_deactive_icon);
                accountType = false;
            }
        }else if (v.getId() == R.id.btn_help_dialog) {
            new HelpDialog(activity,"راهنمای تنظیمات اپلیکیشن",getString(R.string.help1_2));

        }
    }

    private void initView() {
        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        swithAdmin = findViewById(R.id.swith_admin);
        swithAdmin.setOnClickListener(this);
        swithUser = findViewById(R.id.swith_user);
        swithUser.setOnClickListener(this);
        btnAccountType = findViewById(R.id.btn_account_type);
        btnAccountType.setOnClickListener(this);
        edtPassword = findViewById(R.id.edt_password);
        btnChangePassword = findViewById(R.id.btn_change_password);
        btnChangePassword.setOnClickListener(this);
        btnFactoryReset = findViewById(R.id.btn_factory_reset);
        btnFactoryReset.setOnClickListener(this);
        btnHelp = findViewById(R.id.btn_help_dialog);
        btnHelp.setOnClickListener(this);

        // Set after the views so that loadData, called last, can read DataManager.
        activity = this;
        dm = new DataManager(this);
        db = new DatabaseHandler(this);
        loadData();
    }

    private void loadData() {
        // Shows the stored password and lights the icon pair that matches the stored account mode.
        edtPassword.setText(dm.getPass());
        if (dm.isAdminUser()) {
            swithAdmin.setImageResource(R.mipmap.admin_active_icon);
            swithUser.setImageResource(R.mipmap.user_deactive_icon);
            accountType = true;
        } else {
            swithUser.setImageResource(R.mipmap.user_active_icon);
            swithAdmin.setImageResource(R.mipmap.admin_deactive_icon);
            accountType = false;
        }
    }


    private void resetFactoryConfirm() {
        // Every reset step runs only when the dialog reports a positive result.
        new CustomDialog(activity, (dialog, result) -> {
            if (result) {
                dm.setPass("0000");
                db.removeAllTables();
                // Clearing the shared selection and storing -1 as the last selected location means
                // no location is chosen after the restart.
                Constants.selectedLocation = null;
                dm.setLastLocationSelected(-1);
                dm.setIsAdminUser(true);
                Intent intent = new Intent(activity, MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK discards every activity in the current task,
                // so the back stack holds only the new MainActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

}
