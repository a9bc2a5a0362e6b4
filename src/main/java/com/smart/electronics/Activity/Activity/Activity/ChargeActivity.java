/*
 * Screen for the SIM card of the currently selected location: it shows the card's operator and
 * builds command strings that are texted to that location's phone number. onCreate sets up the
 * views and handlers first, then takes the location from Constants.selectedLocation. Each command
 * button formats a string with the location's password and passes it to sendActivationSMS, which
 * asks for confirmation before Utils sends the SMS.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.smart.electronics.Activity.Activity.Dialog.HelpDialog;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

public class ChargeActivity extends AppCompatActivity implements View.OnClickListener {

    protected ImageView btnChargeActive;
    protected ImageView btnVisitCharge;
    protected ImageView btnPeriodReport;
    protected ImageView btnBackToolbar;
    protected ImageView btnHelp;

    Activity activity;
    ScaleTouchListener.Config config;
    protected Toolbar toolbar;
    protected ImageView imgMci;
    protected ImageView imgMtn;
    protected EditText editCharge;
    /**
     * Copied from Constants.selectedLocation by initSimType; the touch handlers read it only when
     * pressed, after onCreate has set it.
     */
    Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_charge);
        initView();
        iconClick();
        initSimType();
    }

    private void initSimType() {
        // Used straight away, so a location must be selected before this screen opens. Sim type 1
        // lights the MTN icon and 0 lights the MCI icon; any other value leaves the layout's icons
        // unchanged.
        location = Constants.selectedLocation;
        if (location.getSimType() == 1) {
            imgMtn.setImageResource(R.mipmap.mtn_active_icon);
            imgMci.setImageResource(R.mipmap.tci_deactive_icon);
        } else if (location.getSimType() == 0) {
            imgMtn.setImageResource(R.mipmap.mtn_deactive_icon);
            imgMci.setImageResource(R.mipmap.tci_active_icon);
        }
    }

    private void iconClick() {
        config = new ScaleTouchListener.Config(100, 0.90f, 0.75f);
        btnChargeActive.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // With password 1234 and entry 5678 this gives "*1234**24*5678#". The entry is
                // trimmed but not checked, so an empty field gives "*1234**24*#".
                String result_str = String.format("*%s**24*%s#", location.getPass(), editCharge.getText().toString().trim());
                sendActivationSMS(result_str);
            }
        });

        btnVisitCharge.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // With password 1234 this gives "*1234**23", with no trailing #.
                String result_str = String.format("*%s**23", location.getPass());
                sendActivationSMS(result_str);
            }
        });

        btnPeriodReport.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only back and help are registered for clicks; the command buttons use touch listeners
        // instead.
        if (v.getId() == R.id.btn_back_toolbar) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_help_dialog) {
            new HelpDialog(activity,"راهنمای شارژ سیمکارت","شارژ سیم کارت");
        }
    }

    private void initView() {
        activity = this;
        btnChargeActive = findViewById(R.id.btn_charge_active);
        btnVisitCharge = findViewById(R.id.btn_visit_charge);
        btnPeriodReport = findViewById(R.id.btn_period_report);
        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        btnHelp = findViewById(R.id.btn_help_dialog);
        btnHelp.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        imgMci = findViewById(R.id.img_mci);
        imgMtn = findViewById(R.id.img_mtn);
        editCharge = findViewById(R.id.edt_charge);
    }

    /**
     * Sends nothing and shows no dialog if there is no location or it has no phone number.
     * Otherwise the SMS goes out only after the dialog returns a positive result.
     */
    private void sendActivationSMS(final String sms) {
        if (location != null && location.getPhoneNumber() != null) {
            Log.v("sendActivationSMS",location.getPhoneNumber());
            new MyDialog(this, (dialog, result) -> {
                if (result) {
                    Utils.sendSMSMessage(this, location.getPhoneNumber(), sms);

                }
            });
        }
    }

}
