/*
 * Shows the five outputs of the currently selected location, lets the user set each one to on, off
 * or momentary by text message, and keeps the button images in step with the last mode sent.
 * onCreate runs a fixed sequence: initView binds the views and loads the location and its ports,
 * click wires the buttons, generateItem hides unused rows and draws each output's starting mode,
 * then initPortStatus hides buttons by each port's status and initPortName labels the rows. Every
 * command goes through sendActivationSMS, which asks for confirmation and then texts the
 * location's phone number, after which the per-button callbacks swap images and update the
 * outputStatus fields. No reply from the device is read here, so the mode shown is the one sent,
 * not one the device reported.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.Port;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import java.util.ArrayList;
import java.util.Locale;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

public class OutputStatus extends AppCompatActivity {
    protected ImageView btnBackToolbar, btnOutputStatus;
    /**
     * Three image buttons per output, numbered 1 to 5 to match ports indexes 0 to 4; the one
     * showing an active image marks the mode last loaded or sent.
     */
    protected ImageView btnStatus1On, btnStatus1Off, btnStatus1Momentary, btnStatus2On, btnStatus2Off, btnStatus2Momentary, btnStatus3On, btnStatus3Off,
            btnStatus3Momentary, btnStatus4On, btnStatus4Off, btnStatus4Momentary, btnStatus5On, btnStatus5Off, btnStatus5Momentary;
    /**
     * Last mode per output as this screen knows it: "on", "off" or "moment". The "on" default is
     * replaced in generateItem once a location exists, and each button callback compares against
     * it to skip redrawing when the mode has not changed.
     */
    String outputStatus1 = "on", outputStatus2 = "on", outputStatus3 = "on", outputStatus4 = "on", outputStatus5 = "on";
    Activity activity;
    DatabaseHandler db;
    int id;
    /**
     * Read from Constants.selectedLocation in initView; when null, click wires only the back
     * button and generateItem returns after a toast.
     */
    private Location location;
    /**
     * Starts as an empty list and is replaced by the stored rows of the selected location; index 0
     * feeds output 1 through index 4 for output 5.
     */
    private ArrayList<Port> ports;
    /**
     * Selection flags copied from ports in generateItem, true when isSelected() returns 1.
     */
    boolean port1, port2, port3, port4, port5;
    protected TextView portName1, portName2, portName3, portName4, portName5;
    /**
     * Row containers for the outputs; generateItem may remove rows 3 to 5 from the layout.
     */
    protected LinearLayout output1,output2,output3,output4,output5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_output_status);
        // initView must run first, since every later step reads the views, location or ports it
        // sets. With no location, ports stays empty, so the last two steps do nothing.
        initView();
        click();
        generateItem();
        initPortStatus();
        initPortName();
    }

    private void initPortName() {
        // Reads indexes 0 to 4, so a non-empty list is expected to hold at least five ports; a
        // null or empty list leaves the labels as the layout sets them.
        if (ports != null && !ports.isEmpty()){
            portName1.setText(ports.get(0).getName());
            portName2.setText(ports.get(1).getName());
            portName3.setText(ports.get(2).getName());
            portName4.setText(ports.get(3).getName());
            portName5.setText(ports.get(4).getName());
        }

    }

    /**
     * Status 1 hides the on and off buttons and leaves momentary, status 2 hides momentary and
     * leaves on and off, and any other value leaves all three. INVISIBLE keeps the space, so the
     * remaining buttons do not shift, and nothing here makes a hidden button visible again.
     */
    private void initPortStatus() {
        if (ports != null && !ports.isEmpty()) {
            if (ports.get(0).getStatus() == 1) {
                btnStatus1On.setVisibility(View.INVISIBLE);
                btnStatus1Off.setVisibility(View.INVISIBLE);
            }
            if (ports.get(0).getStatus() == 2) {
                btnStatus1Momentary.setVisibility(View.INVISIBLE);
            }
            if (ports.get(1).getStatus() == 1) {
                btnStatus2On.setVisibility(View.INVISIBLE);
                btnStatus2Off.setVisibility(View.INVISIBLE);
            }
            if (ports.get(1).getStatus() == 2) {
                btnStatus2Momentary.setVisibility(View.INVISIBLE);
            }
            if (ports.get(2).getStatus() == 1) {
                btnStatus3On.setVisibility(View.INVISIBLE);
                btnStatus3Off.setVisibility(View.INVISIBLE);
            }
            if (ports.get(2).getStatus() == 2) {
                btnStatus3Momentary.setVisibility(View.INVISIBLE);
            }
            if (ports.get(3).getStatus() == 1) {
                btnStatus4On.setVisibility(View.INVISIBLE);
                btnStatus4Off.setVisibility(View.INVISIBLE);
            }
            if (ports.get(3).getStatus() == 2) {
                btnStatus4Momentary.setVisibility(View.INVISIBLE);
            }
            if (ports.get(4).getStatus() == 1) {
                btnStatus5On.setVisibility(View.INVISIBLE);
                btnStatus5Off.setVisibility(View.INVISIBLE);
            }
            if (ports.get(4).getStatus() == 2) {
                btnStatus5Momentary.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With a location, sets the starting images and outputStatus fields from the stored selection
     * flags; without one, it only warns.
     */
    private void generateItem() {
        if (location != null) {
            // Any count below five hides rows 3, 4 and 5 together, so a count of 2 and a count of
            // 4 give the same two-row screen; rows 1 and 2 always stay. GONE removes the rows from
            // the layout, unlike INVISIBLE.
            if (location.getPortCount() < 5) {
                output3.setVisibility(View.GONE);
                output4.setVisibility(View.GONE);
                output5.setVisibility(View.GONE);
            }
        } else {
            // The early return leaves every field at its default and the images as the layout sets
            // them.
            Toast.makeText(activity, "لطفا یک مکان انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        // All five ports are read even when rows 3 to 5 are hidden, so the list is expected to
        // hold five entries. A stored 1 maps to "on" and any other value to "off", so no output
        // starts as "moment".
        port1 = ports.get(0).isSelected() == 1;
        port2 = ports.get(1).isSelected() == 1;
        port3 = ports.get(2).isSelected() == 1;
        port4 = ports.get(3).isSelected() == 1;
        port5 = ports.get(4).isSelected() == 1;

        // Each block makes exactly one of the three images active and sets the matching
        // outputStatus; momentary is never the active one here.
        if (port1) {
            btnStatus1On.setImageResource(R.mipmap.btn_active_on);
            btnStatus1Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus1Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus1 = "on";
        } else {
            btnStatus1On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus1Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus1Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus1 = "off";
        }
        if (port2) {
            btnStatus2On.setImageResource(R.mipmap.btn_active_on);
            btnStatus2Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus2Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus2 = "on";
        } else {
            btnStatus2On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus2Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus2Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus2 = "off";

        }
        if (port3) {
            btnStatus3On.setImageResource(R.mipmap.btn_active_on);
            btnStatus3Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus3Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus3 = "on";
        } else {
            btnStatus3On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus3Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus3Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus3 = "off";

        }
        if (port4) {
            btnStatus4On.setImageResource(R.mipmap.btn_active_on);
            btnStatus4Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus4Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus4 = "on";
        } else {
            btnStatus4On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus4Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus4Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus4 = "off";

        }
        if (port5) {
            btnStatus5On.setImageResource(R.mipmap.btn_active_on);
            btnStatus5Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus5Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus5 = "on";
        } else {
            btnStatus5On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus5Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus5Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus5 = "off";
        }
    }

    /**
     * Shared by every ScaleTouchListener below, so changing these values alters the press
     * animation of all those buttons at once.
     */
    ScaleTouchListener.Config config;

    private void click() {
        //  bounce
        config = new ScaleTouchListener.Config(100, 0.9f, 0.75f);
        // The back button gets a plain click listener and is wired before the location check, so
        // it is the only working control when no location is chosen.
        btnBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (location == null)
            return;  // generateItem asks for a location: there is no panel to send to
        // Each ScaleTouchListener is set as a touch listener whose onClick is overridden here, so
        // these buttons react through it rather than through setOnClickListener.
        btnOutputStatus.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // Only the password is filled into this command, and no callback is passed, so no
                // image or status changes after sending.
                String result = String.format("*%s**13", location.getPass());
                sendActivationSMS(result, null);
            }
        });
        btnStatus1On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // Every output command has the form "*<pass>**#<output><mode>", with digit 1 from
                // an on button, 0 from off and 2 from momentary; a password P on output 1 gives
                // "*P**#11". Locale.US keeps %d in ASCII digits whatever the device locale.
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 1, "1");
                // The lambda runs only after the user confirms and the message is sent; if the
                // dialog is refused, the images and outputStatus1 stay as they were.
                sendActivationSMS(result, () -> {
                    // The guard only skips redrawing when output 1 already shows "on"; the message
                    // has already gone out by then, so pressing the active mode still sends it
                    // again.
                    if (!outputStatus1.equals("on")) {
                        btnStatus1On.setImageResource(R.mipmap.btn_active_on);
                        btnStatus1Off.setImageResource(R.mipmap.btn_deactive_off);
                        btnStatus1Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                        outputStatus1 = "on";
                    }
                });
            }
        });
        btnStatus1Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // Same template with mode 0; a password P gives "*P**#10".
                String str = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 1, "0");
                sendActivationSMS(str, () -> {
                    if (!outputStatus1.equals("off")) {
                        btnStatus1On.setImageResource(R.mipmap.btn_deactive_on);
                        btnStatus1Off.setImageResource(R.mipmap.btn_active_off);
                        btnStatus1Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                        outputStatus1 = "off";
                    }
                });
            }
        });
        btnStatus1Momentary.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // Mode 2 leads to the value "moment", which generateItem never produces, so it can
                // only come from a press in this session.
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 1, "2");
                sendActivationSMS(result, () -> {
                    if (!outputStatus1.equals("moment")) {
                        btnStatus1On.setImageResource(R.mipmap.btn_deactive_on);
                        btnStatus1Off.setImageResource(R.mipmap.btn_deactive_off);
                        btnStatus1Momentary.setImageResource(R.mipmap.btn_active_momentary);
                        outputStatus1 = "moment";
                    }
                });
            }
        });
        btnStatus2On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 2, "1");
                sendActivationSMS(result, () -> {
                    if (!outputStatus2.equals("on")) {
                        btnStatus2On.setImageResource(R.mipmap.btn_active_on);
                        btnStatus2Off.setImageResource(R.mipmap.btn_deactive_off);
                        btnStatus2Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                        outputStatus2 = "on";
                    }
                });
            }
        });
        btnStatus2Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // Output number 2 goes through %d, so output 2 off with password P gives
                // "*P**#20".
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 2, "0");
                sendActivationSMS(result, () -> {
                    if (!outputStatus2.equals("off")) {
                        btnStatus2On.setImageResource(R.mipmap.btn_deactive_on);
                        btnStatus2Off.setImageResource(R.mipmap.btn_active_off);
                        btnStatus2Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                        outputStatus2 = "off";
                    }
                });
            }
        });
        btnStatus2Momentary.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 2, "2");
                sendActivationSMS(result, () -> {
                    if (!outputStatus2.equals("moment")) {
                        btnStatus2On.setImageResource(R.mipmap.btn_deactive_on);
                        btnStatus2Off.setImageResource(R.mipmap.btn_deactive_off);
                        btnStatus2Momentary.setImageResource(R.mipmap.btn_active_momentary);
                        outputStatus2 = "moment";
                    }
                });
            }
        });
        btnStatus3On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // These handlers are wired even when generateItem has removed row 3; views that
                // are GONE receive no touches, so nothing is sent then.
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 3, "1");
                sendActivationSMS(result, () -> {
                    if (!outputStatus3.equals("on")) {
                        btnStatus3On.setImageResource(R.mipmap.btn_active_on);
                        btnStatus3Off.setImageResource(R.mipmap.btn_deactive_off);
                        btnStatus3Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                        outputStatus3 = "on";
                    }
                });
            }
        });
        btnStatus3Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 3, "0");
                sendActivationSMS(result, () -> {
                    if (!outputStatus3.equals("off")) {
                        btnStatus3On.setImageResource(R.mipmap.btn_deactive_on);
                        btnStatus3Off.setImageResource(R.mipmap.btn_active_off);
                        btnStatus3Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                        outputStatus3 = "off";
                    }
                });
            }
        });
        btnStatus3Momentary.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 3, "2");
                sendActivationSMS(result, () -> {
                    if (!outputStatus3.equals("moment")) {
                        btnStatus3On.setImageResource(R.mipmap.btn_deactive_on);
                        btnStatus3Off.setImageResource(R.mipmap.btn_deactive_off);
                        btnStatus3Momentary.setImageResource(R.mipmap.btn_active_momentary);
                        outputStatus3 = "moment";
                    }
                });
            }
        });
        btnStatus4On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 4, "1");
                sendActivationSMS(result, () -> {
                    if (!outputStatus4.equals("on")) {
                        btnStatus4On.setImageResource(R.mipmap.btn_active_on);
                        btnStatus4Off.setImageResource(R.mipmap.btn_deactive_off);
                        btnStatus4Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                        outputStatus4 = "on";
                    }
                });
            }
        });
        btnStatus4Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 4, "0");
                sendActivationSMS(result, () -> {
                    if (!outputStatus4.equals("off")) {
                        btnStatus4On.setImageResource(R.mipmap.btn_deactive_on);
                        btnStatus4Off.setImageResource(R.mipmap.btn_active_off);
                        btnStatus4Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                        outputStatus4 = "off";
                    }
                });
            }
        });
        btnStatus4Momentary.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 4, "2");
                sendActivationSMS(result, () -> {
                    if (!outputStatus4.equals("moment")) {
                        btnStatus4On.setImageResource(R.mipmap.btn_deactive_on);
                        btnStatus4Off.setImageResource(R.mipmap.btn_deactive_off);
                        btnStatus4Momentary.setImageResource(R.mipmap.btn_active_momentary);
                        outputStatus4 = "moment";
                    }
                });
            }
        });
        btnStatus5On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // Output 5 uses the same template; on with password P gives "*P**#51".
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 5, "1");
                sendActivationSMS(result, () -> {
                    if (!outputStatus5.equals("on")) {
                        btnStatus5On.setImageResource(R.mipmap.btn_active_on);
                        btnStatus5Off.setImageResource(R.mipmap.btn_deactive_off);
                        btnStatus5Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                        outputStatus5 = "on";
                    }
                });
            }
        });
        btnStatus5Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 5, "0");
                sendActivationSMS(result, () -> {
                    if (!outputStatus5.equals("off")) {
                        btnStatus5On.setImageResource(R.mipmap.btn_deactive_on);
                        btnStatus5Off.setImageResource(R.mipmap.btn_active_off);
                        btnStatus5Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                        outputStatus5 = "off";
                    }
                });
            }
        });
        btnStatus5Momentary.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                String result = String.format(Locale.US, "*%s**#%d%s", location.getPass(), 5, "2");
                sendActivationSMS(result, () -> {
                    if (!outputStatus5.equals("moment")) {
                        btnStatus5On.setImageResource(R.mipmap.btn_deactive_on);
                        btnStatus5Off.setImageResource(R.mipmap.btn_deactive_off);
                        btnStatus5Momentary.setImageResource(R.mipmap.btn_active_momentary);
                        outputStatus5 = "moment";
                    }
                });
            }
        });
    }

    /**
     * Sends the code once the user confirms, and only then runs onSent, which shows the output's new mode.
     */
    private void sendActivationSMS(final String code, final Runnable onSent) {
        // With no location or no phone number the method returns without a dialog, so the press
        // does nothing and the callback never runs.
        if (location != null) {
            if (location.getPhoneNumber() != null) {
                // activity is the dialog's context; the anonymous setYesDialog receives the user's
                // answer in setOkDialog.
                new MyDialog(activity, new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dlg, boolean isOK) {

                        if (isOK) {
                            // onSent runs right after this call returns, with no check that the
                            // message was delivered, so the images show the command sent, not a
                            // confirmed device state.
                            Utils.sendSMSMessage(activity, location.getPhoneNumber(), code);
                            // Null is allowed, as the status button above passes it.
                            if (onSent != null)
                                onSent.run();
                        }
                    }
                });
            }

        }

    }

    /**
     * Binds every view and loads the data; onCreate calls it before anything else so later steps
     * find the views and ports set.
     */
    private void initView() {
        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnStatus1On = findViewById(R.id.btn_status1_on);
        btnStatus1Off = findViewById(R.id.btn_status1_off);
        btnStatus1Momentary = findViewById(R.id.btn_status1_momentary);
        btnStatus2On = findViewById(R.id.btn_status2_on);
        btnStatus2Off = findViewById(R.id.btn_status2_off);
        btnStatus2Momentary = findViewById(R.id.btn_status2_momentary);
        btnStatus3On = findViewById(R.id.btn_status3_on);
        btnStatus3Off = findViewById(R.id.btn_status3_off);
        btnStatus3Momentary = findViewById(R.id.btn_status3_momentary);
        btnStatus4On = findViewById(R.id.btn_status4_on);
        btnStatus4Off = findViewById(R.id.btn_status4_off);
        btnStatus4Momentary = findViewById(R.id.btn_status4_momentary);
        btnStatus5On = findViewById(R.id.btn_status5_on);
        btnStatus5Off = findViewById(R.id.btn_status5_off);
        btnStatus5Momentary = findViewById(R.id.btn_status5_momentary);
        btnOutputStatus = findViewById(R.id.btn_output_status);
        portName1 = findViewById(R.id.port1_name);
        portName2 = findViewById(R.id.port2_name);
        portName3 = findViewById(R.id.port3_name);
        portName4 = findViewById(R.id.port4_name);
        portName5 = findViewById(R.id.port5_name);
        // Created with this activity as context and used here only to load the ports.
        db = new DatabaseHandler(this);
        // Read once here, so a later change to Constants.selectedLocation does not reach this
        // screen while it stays open.
        location = Constants.selectedLocation;
        // Kept for the toast and the confirmation dialog, where inner classes need the activity as
        // context.
        activity = this;
        // An empty default lets initPortStatus and initPortName skip their work when no location
        // is selected.
        ports = new ArrayList<>();
        if (location != null) {
            // The order of this list decides which row each port fills, index 0 going to output 1.
            ports = db.getPorts(location.getId());
        }
        output1 = findViewById(R.id.output1);
        output2 = findViewById(R.id.output2);
        output3 = findViewById(R.id.output3);
        output4 = findViewById(R.id.output4);
        output5 = findViewById(R.id.output5);
    }


}
