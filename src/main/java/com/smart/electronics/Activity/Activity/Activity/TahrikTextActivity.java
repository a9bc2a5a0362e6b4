/*
 * Lets the user choose between two trigger modes, which fill the text field with a fixed default
 * text, and send that text to the selected location's device by SMS. selectedIrritationId holds
 * the mode; the two image buttons switch it and swap their images. The send button picks one of
 * two command formats by that mode, fills in the location's password and the typed text, and sends
 * after a confirmation dialog. The location comes from Constants.selectedLocation and is updated
 * through ClassLocationListener while the screen is in front.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.electronics.Activity.Activity.Dialog.HelpDialog;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

public class TahrikTextActivity extends AppCompatActivity implements View.OnClickListener, ClassLocationListener.OnLocationStateListener {

    /**
     * 0 selects the first button and codeSendIrritation1, 1 the second button and
     * codeSendIrritation2; it starts at 0.
     */
    int selectedIrritationId = 0;
    /**
     * Default texts written into the edit field when the mode is switched to 0 and 1.
     */
    String difTahrikText1 = "تحریک داخلی فعال شد";
    String difTahrikText2 = "تحریک خارجی فعال شد";

    protected ImageView btnBackToolbar;
    protected ImageView btnEnternalTahrit;
    protected ImageView btnExternalTahrit;
    protected ImageView dialogHelp;
    private EditText edt_irritation;
    private ImageView btn_send;
    private ImageView btnHelp;
    private Location location;
    /**
     * Set to this in initView and passed to the dialogs, so it is null until initView has run.
     */
    Activity activity;
    ScaleTouchListener.Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_tahrik_text);
        // initView must run before click, since click adds listeners to the button fields that
        // initView looks up.
        this.initView();
        this.click();
        location = Constants.selectedLocation;
        if (location != null) {
            LocationChange();
        }
    }


    private void click() {

        // One scale-touch setting is shared by both mode buttons.
        config = new ScaleTouchListener.Config(100, 0.9f, 0.75f);


        btnEnternalTahrit.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // Acts only when switching from mode 1, so tapping the already selected button
                // leaves the images and typed text alone.
                if (selectedIrritationId == 1) {
                    btnEnternalTahrit.setImageResource(R.mipmap.btn_enternal_tahrik);
                    btnExternalTahrit.setImageResource(R.mipmap.btn_external_tahhrik);
                    edt_irritation.setText(difTahrikText1);
                    selectedIrritationId = 0;
                }
            }
        });
        btnExternalTahrit.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // Acts only when switching from mode 0, and swaps both buttons to their other
                // images.
                if (selectedIrritationId == 0) {
                    btnEnternalTahrit.setImageResource(R.mipmap.btn_deactive_enternal_tahrik);
                    btnExternalTahrit.setImageResource(R.mipmap.btn_active_external_tahrik);
                    edt_irritation.setText(difTahrikText2);
                    selectedIrritationId = 1;
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Utils.iconAnim(view);
        int id = view.getId();
        if (id == R.id.btn_back_toolbar) {
            onBackPressed();
        } else if (id == R.id.dialog_help) {
            // Shows the help dialog with a fixed title and the help8 text.
            new HelpDialog(activity, "راهنمای متن تحریک", getResources().getString(R.string.help8));
        } else if (id == R.id.btn_send_tahrik) {
            // Nothing is sent when the trimmed text is empty or no location is set; the code is
            // still logged, empty in that case.
            String eventsTxt = edt_irritation.getText().toString().trim();
            String code = "";
            if (!eventsTxt.equalsIgnoreCase("") && location != null) {
                if (selectedIrritationId == 0) {
                    code = String.format(Constants.codeSendIrritation1, location.getPass(), eventsTxt);
                } else if (selectedIrritationId == 1) {
                    code = String.format(Constants.codeSendIrritation2, location.getPass(), eventsTxt);
                }
                sendActivationSMS(code);
            }
            Log.v("result_str", code);
        }
    }

    private void sendActivationSMS(final String code) {
        if (location != null) {
            if (location.getPhoneNumber() != null) {
                Log.v("sendActivationSMS", location.getPhoneNumber());
                // The SMS goes out only when the location has a phone number and the user confirms
                // the dialog.
                new MyDialog(activity,
                        new MyDialog.setYesDialog() {
                            @Override
                            public void setOkDialog(Dialog dialog, boolean status) {
                                if (status) {
                                    Utils.sendSMSMessage(TahrikTextActivity.this, location.getPhoneNumber(), code);
                                }
                            }
                        });
            }
        }
    }


    @Override
    protected void onResume() {
        // Re-registers each time the screen comes to the front, so location changes from elsewhere
        // update the location used for sending.
        ClassLocationListener.getInstance().setListener(this);
        super.onResume();
    }

    @Override
    public void LocationChange() {
        // Only the location is refreshed; the selected mode and typed text stay as they are.
        if (Constants.selectedLocation != null) {
            this.location = Constants.selectedLocation;
        }
    }

    private void initView() {
        btnEnternalTahrit = findViewById(R.id.btn_enternal_tahrit);
        btnExternalTahrit = findViewById(R.id.btn_external_tahrit);
        activity = this;
        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        dialogHelp = findViewById(R.id.dialog_help);
        dialogHelp.setOnClickListener(this);
        edt_irritation = findViewById(R.id.edt_irritation);
        btn_send = findViewById(R.id.btn_send_tahrik);
        btn_send.setOnClickListener(this);
    }
}
