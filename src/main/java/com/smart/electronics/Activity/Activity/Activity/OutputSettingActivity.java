/*
 * Lets the user name, switch on or off and pick one of three modes for each output port of the
 * selected location, and send the port names or a report request to the device by SMS. When the
 * location changes, ports are loaded from DatabaseHandler, or five defaults are built, and copied
 * into the switches, radio groups, labels and name fields. Clicks then change the in-memory Port
 * list, which updatePorts or setPortSetting write back to the database and to the shared selected
 * location. Location changes and incoming SMS reach this screen through the two listener
 * singletons it registers in onResume.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.Dialog.HelpDialog;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.Interface.ClassSMSListener;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.Port;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import java.util.ArrayList;

public class OutputSettingActivity extends AppCompatActivity implements View.OnClickListener, ClassLocationListener.OnLocationStateListener, ClassSMSListener.OnSMSReceiverListener {

    protected ImageView btnBackToolbar;
    private LinearLayout tblr_port3, tblr_port4, tblr_port5;
    private ImageView swiPort1, swiPort2, swiPort3, swiPort4, swiPort5;
    private TextView txtPort1, txtPort2, txtPort3, txtPort4, txtPort5;
    /**
     * One radio button per port (first digit) and mode (second digit); each port's three buttons
     * sit in the matching group1..group5.
     */
    RadioButton che_1_1, che_1_2, che_1_3, che_2_1, che_2_2, che_2_3, che_3_1, che_3_2, che_3_3, che_4_1, che_4_2, che_4_3, che_5_1, che_5_2, che_5_3;
    RadioGroup group1, group2, group3, group4, group5;
    private EditText edt_port1, edt_port2, edt_port3, edt_port4, edt_port5;
    private ImageView btn_submit, btn_save_output, btn_report, btnHelp, btn_set;
    private ArrayList<Port> ports;
    private Location location;
    /**
     * On/off state shown by each switch icon; a click flips it and copies it into the Port whose
     * id matches the switch number.
     */
    private boolean port1 = true, port2 = true, port3 = true, port4 = true, port5 = true;
    /**
     * Chosen mode per port, index 0..4 for ports 1..5, each value 1, 2 or 3 after the third digit
     * of the checked button. It starts at 3 for every port and is written into Port status only by
     * setPortSetting.
     */
    int[] checkbox = {3, 3, 3, 3, 3};
    DatabaseHandler db;
    Activity activity;
    /**
     * Used only to ask whether the current user is an admin before the port-name SMS is sent.
     */
    private DataManager dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output_setting);

        // Views must be bound before the listeners and the location load below use them.
        initView();
        location = Constants.selectedLocation;
        db = new DatabaseHandler(this);
        dm = new DataManager(this);
        // The group listeners are registered before LocationChange, so the setChecked calls in
        // initialDBPorts pass through them and leave checkbox in step with the stored statuses.
        initcheckBox();
        LocationChange();
    }


    private void initView() {
        che_1_3 = findViewById(R.id.che_1_3);
        che_1_2 = findViewById(R.id.che_1_2);
        che_1_1 = findViewById(R.id.che_1_1);
        che_2_3 = findViewById(R.id.che_2_3);
        che_2_2 = findViewById(R.id.che_2_2);
        che_2_1 = findViewById(R.id.che_2_1);
        che_3_3 = findViewById(R.id.che_3_3);
        che_3_2 = findViewById(R.id.che_3_2);
        che_3_1 = findViewById(R.id.che_3_1);
        che_4_3 = findViewById(R.id.che_4_3);
        che_4_2 = findViewById(R.id.che_4_2);
        che_4_1 = findViewById(R.id.che_4_1);
        che_5_3 = findViewById(R.id.che_5_3);
        che_5_2 = findViewById(R.id.che_5_2);
        che_5_1 = findViewById(R.id.che_5_1);
        txtPort1 = findViewById(R.id.txtPort1);
        txtPort2 = findViewById(R.id.txtPort2);
        txtPort3 = findViewById(R.id.txtPort3);
        txtPort4 = findViewById(R.id.txtPort4);
        txtPort5 = findViewById(R.id.txtPort5);
        swiPort1 = findViewById(R.id.swiPort1);
        swiPort2 = findViewById(R.id.swiPort2);
        swiPort3 = findViewById(R.id.swiPort3);
        swiPort4 = findViewById(R.id.swiPort4);
        swiPort5 = findViewById(R.id.swiPort5);
        group1 = findViewById(R.id.group1);
        group2 = findViewById(R.id.group2);
        group3 = findViewById(R.id.group3);
        group4 = findViewById(R.id.group4);
        group5 = findViewById(R.id.group5);

        edt_port1 = findViewById(R.id.edt_port1);
        edt_port2 = findViewById(R.id.edt_port2);
        edt_port3 = findViewById(R.id.edt_port3);
        edt_port4 = findViewById(R.id.edt_port4);
        edt_port5 = findViewById(R.id.edt_port5);


        activity = this;
        btn_submit = findViewById(R.id.btn_submit);
        btn_save_output = findViewById(R.id.btn_save_output);
        btn_report = findViewById(R.id.btn_report);
        btn_set = findViewById(R.id.btn_set);
        btnHelp = findViewById(R.id.btn_help_dialog);
        tblr_port3 = findViewById(R.id.tblr_port3);
        tblr_port4 = findViewById(R.id.tblr_port4);
        tblr_port5 = findViewById(R.id.tblr_port5);
        // The name fields share this listener, but onClick has no case for them, so their clicks
        // only run the icon animation.
        edt_port1.setOnClickListener(this);
        edt_port2.setOnClickListener(this);
        edt_port3.setOnClickListener(this);
        edt_port4.setOnClickListener(this);
        edt_port5.setOnClickListener(this);
        swiPort1.setOnClickListener(this);
        swiPort2.setOnClickListener(this);
        swiPort3.setOnClickListener(this);
        swiPort4.setOnClickListener(this);
        swiPort5.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_save_output.setOnClickListener(this);
        btn_set.setOnClickListener(this);

        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);

    }

    /**
     * Each group listener maps the checked button id to 1, 2 or 3 and stores it in that port's
     * slot of checkbox. An id outside the group's three buttons leaves the slot unchanged.
     */
    private void initcheckBox() {
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.che_1_1) {
                    checkbox[0] = 1;
                }
                if (checkedId == R.id.che_1_2) {
                    checkbox[0] = 2;
                }
                if (checkedId == R.id.che_1_3) {
                    checkbox[0] = 3;
                }
            }
        });

        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.che_2_1) {
                    checkbox[1] = 1;
                }
                if (checkedId == R.id.che_2_2) {
                    checkbox[1] = 2;
                }
                if (checkedId == R.id.che_2_3) {
                    checkbox[1] = 3;
                }
            }
        });
        group3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.che_3_1) {
                    checkbox[2] = 1;
                }
                if (checkedId == R.id.che_3_2) {
                    checkbox[2] = 2;
                }
                if (checkedId == R.id.che_3_3) {
                    checkbox[2] = 3;
                }

            }
        });
        group4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.che_4_1) {
                    checkbox[3] = 1;
                }
                if (checkedId == R.id.che_4_2) {
                    checkbox[3] = 2;
                }
                if (checkedId == R.id.che_4_3) {
                    checkbox[3] = 3;
                }

            }
        });
        group5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.che_5_1) {
                    checkbox[4] = 1;
                }
                if (checkedId == R.id.che_5_2) {
                    checkbox[4] = 2;
                }
                if (checkedId == R.id.che_5_3) {
                    checkbox[4] = 3;
                }

            }
        });
    }

    /**
     * Shows port rows 3 to 5 only for a five-port location and hides them for a two-port one; any
     * other count keeps the current visibility. The name fields are filled from ports 0 to 4 by
     * list position, so the list needs at least five entries even when only two rows are visible.
     */
    private void intialPorts() {
        if (location.getPortCount() == 2) {
            tblr_port3.setVisibility(View.GONE);
            tblr_port4.setVisibility(View.GONE);
            tblr_port5.setVisibility(View.GONE);
        } else if (location.getPortCount() == 5) {
            tblr_port3.setVisibility(View.VISIBLE);
            tblr_port4.setVisibility(View.VISIBLE);
            tblr_port5.setVisibility(View.VISIBLE);
        }
        edt_port1.setText(ports.get(0).getName());
        edt_port2.setText(ports.get(1).getName());
        edt_port3.setText(ports.get(2).getName());
        edt_port4.setText(ports.get(3).getName());
        edt_port5.setText(ports.get(4).getName());
    }

    /**
     * Reads the location's ports again and, when none are stored, builds five defaults in memory
     * with ids 1 to 5, a fixed name prefix plus the id, the switch on and the mode taken from
     * checkbox. The defaults are not written to the database here.
     */
    private void initialDBPorts() {
        if (location != null) {
            ports = db.getPorts(location.getId());
        }
        if (ports.size() == 0) {
            for (int i = 1; i <= 5; i++) {
                // checkbox[i - 1] turns the one-based port id into the zero-based mode slot; at
                // this point it usually still holds the starting value 3.
                Port data = new Port(i, location.getId(), "خروجی" + i, true, checkbox[i - 1]);
                ports.add(data);
            }
        }

        txtPort1.setText(ports.get(0).getName());
        txtPort2.setText(ports.get(1).getName());
        txtPort3.setText(ports.get(2).getName());
        txtPort4.setText(ports.get(3).getName());
        txtPort5.setText(ports.get(4).getName());
        // isSelected returns a number, and only 1 counts as on.
        port1 = (ports.get(0).isSelected() == 1);
        port2 = (ports.get(1).isSelected() == 1);
        port3 = (ports.get(2).isSelected() == 1);
        port4 = (ports.get(3).isSelected() == 1);
        port5 = (ports.get(4).isSelected() == 1);
        if (port1) {
            swiPort1.setImageResource(R.mipmap.on);
        } else {
            swiPort1.setImageResource(R.mipmap.off);
        }
        if (port2) {
            swiPort2.setImageResource(R.mipmap.on);
        } else {
            swiPort2.setImageResource(R.mipmap.off);
        }
        if (port3) {
            swiPort3.setImageResource(R.mipmap.on);
        } else {
            swiPort3.setImageResource(R.mipmap.off);
        }
        if (port4) {
            swiPort4.setImageResource(R.mipmap.on);
        } else {
            swiPort4.setImageResource(R.mipmap.off);
        }
        if (port5) {
            swiPort5.setImageResource(R.mipmap.on);
        } else {
            swiPort5.setImageResource(R.mipmap.off);
        }
        // Of each port's three setChecked calls only the one matching the stored status passes
        // true, so that button ends checked in its group.
        che_1_3.setChecked(ports.get(0).getStatus() == 3);
        che_1_2.setChecked(ports.get(0).getStatus() == 2);
        che_1_1.setChecked(ports.get(0).getStatus() == 1);
        che_2_3.setChecked(ports.get(1).getStatus() == 3);
        che_2_2.setChecked(ports.get(1).getStatus() == 2);
        che_2_1.setChecked(ports.get(1).getStatus() == 1);
        che_3_3.setChecked(ports.get(2).getStatus() == 3);
        che_3_2.setChecked(ports.get(2).getStatus() == 2);
        che_3_1.setChecked(ports.get(2).getStatus() == 1);
        che_4_3.setChecked(ports.get(3).getStatus() == 3);
        che_4_2.setChecked(ports.get(3).getStatus() == 2);
        che_4_1.setChecked(ports.get(3).getStatus() == 1);
        che_5_3.setChecked(ports.get(4).getStatus() == 3);
        che_5_2.setChecked(ports.get(4).getStatus() == 2);
        che_5_1.setChecked(ports.get(4).getStatus() == 1);


    }

    @Override
    public void onClick(View v) {
        Utils.iconAnim(v);
        // Back and help still work with no location; every other control needs its password, phone
        // number or ports, so the click is dropped.
        if (location == null && v.getId() != R.id.btn_back_toolbar && v.getId() != R.id.btn_help_dialog)
            return;  // the outputs and the panel belong to a location
        switch (v.getId()) {
            case R.id.btn_back_toolbar:
                onBackPressed();
                break;

            case R.id.swiPort1:
                if (port1) {
                    swiPort1.setImageResource(R.mipmap.off);
                    port1 = false;
                } else {
                    swiPort1.setImageResource(R.mipmap.on);
                    port1 = true;
                }
                // The Port is looked up by its id rather than by list position, so the switch
                // still hits the right port if the list order differs. The change stays in memory
                // until the set or save button writes the ports.
                for (int i = 0; i < ports.size(); i++) {
                    if (ports.get(i).getId() == 1) {
                        ports.get(i).setSelected(port1);
                    }
                }
                break;
            case R.id.swiPort2:
                if (port2) {
                    swiPort2.setImageResource(R.mipmap.off);
                    port2 = false;
                } else {
                    swiPort2.setImageResource(R.mipmap.on);
                    port2 = true;
                }
                for (int i = 0; i < ports.size(); i++) {
                    if (ports.get(i).getId() == 2) {
                        ports.get(i).setSelected(port2);
                    }
                }
                break;
            case R.id.swiPort3:
                if (port3) {
                    swiPort3.setImageResource(R.mipmap.off);
                    port3 = false;
                } else {
                    swiPort3.setImageResource(R.mipmap.on);
                    port3 = true;
                }
                for (int i = 0; i < ports.size(); i++) {
                    if (ports.get(i).getId() == 3) {
                        ports.get(i).setSelected(port3);
                    }
                }
                break;
            case R.id.swiPort4:
                if (port4) {
                    swiPort4.setImageResource(R.mipmap.off);
                    port4 = false;
                } else {
                    swiPort4.setImageResource(R.mipmap.on);
                    port4 = true;
                }
                for (int i = 0; i < ports.size(); i++) {
                    if (ports.get(i).getId() == 4) {
                        ports.get(i).setSelected(port4);
                    }
                }
                break;
            case R.id.swiPort5:
                if (port5) {
                    swiPort5.setImageResource(R.mipmap.off);
                    port5 = false;
                } else {
                    swiPort5.setImageResource(R.mipmap.on);
                    port5 = true;
                }
                for (int i = 0; i < ports.size(); i++) {
                    if (ports.get(i).getId() == 5) {
                        ports.get(i).setSelected(port5);
                    }
                }
                break;

            case R.id.btn_set:
                // Writes the modes from checkbox and the current switch states of all ports to the
                // database.
                setPortSetting();
                break;
            case R.id.btn_help_dialog:
                new HelpDialog(activity,"راهنمای تنظیمات خروجی ها" ,getString(R.string.help6));
                break;
            // The five trimmed field values go into the command in port order 1 to 5, whether or
            // not they were saved first.
            case R.id.btn_submit:
                // the command carries the device password, so it is not logged
                String result_str = String.format(Constants.codeSendPort, location.getPass(),
                        edt_port1.getText().toString().trim(),
                        edt_port2.getText().toString().trim(),
                        edt_port3.getText().toString().trim(),
                        edt_port4.getText().toString().trim(),
                        edt_port5.getText().toString().trim());
                sendActivationSMS(result_str);
                break;


            case R.id.btn_report:
                result_str = String.format(Constants.codeReportPort, location.getPass());
                sendReportSMS(result_str);
                break;

            case R.id.btn_save_output:
                updatePorts();
                break;
        }
    }

    /**
     * Pairs each port with checkbox by list position, so the first Port gets checkbox[0]. It
     * stamps the current location id on each port before updatePort, then hands the same list to
     * the location object.
     */
    private void setPortSetting() {
        if (ports.size() > 0) {
            for (int i = 0; i < ports.size(); i++) {
                ports.get(i).setLocationID(location.getId());
                ports.get(i).setStatus(checkbox[i]);
                db.updatePort(ports.get(i));
            }
        }
        location.setPorts(ports);
    }

    /**
     * Called from onCreate and again by ClassLocationListener when the selected location changes.
     * It does nothing while no location is selected, and it keeps the layout change, the data load
     * and the name filling in that order because intialPorts reads the list that initialDBPorts
     * may have filled with defaults.
     */
    @Override
    public void LocationChange() {
        if (Constants.selectedLocation != null) {
            location = Constants.selectedLocation;
            ports = db.getPorts(location.getId());
            setPortNumber();
            initialDBPorts();
            intialPorts();
        }
    }

    /**
     * Hides or shows switches and mode groups 3 to 5 by the same port count rule that intialPorts
     * applies to the rows.
     */
    private void setPortNumber() {
        if (location.getPortCount() == 2) {

            swiPort3.setVisibility(View.GONE);
            swiPort4.setVisibility(View.GONE);
            swiPort5.setVisibility(View.GONE);

            group3.setVisibility(View.GONE);
            group4.setVisibility(View.GONE);
            group5.setVisibility(View.GONE);

        } else if (location.getPortCount() == 5) {
            swiPort3.setVisibility(View.VISIBLE);
            swiPort4.setVisibility(View.VISIBLE);
            swiPort5.setVisibility(View.VISIBLE);


            group3.setVisibility(View.VISIBLE);
            group4.setVisibility(View.VISIBLE);
            group5.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener.getInstance().setListener(this);
    }

    /**
     * Copies the five name fields into ports 0 to 4 by position, writes every port to the database
     * and puts the list on the shared selected location. Switch states already changed in memory
     * are saved along with the names.
     */
    private void updatePorts() {
        if (location != null) {

            ports.get(0).setName(edt_port1.getText().toString().trim());
            ports.get(1).setName(edt_port2.getText().toString().trim());
            ports.get(2).setName(edt_port3.getText().toString().trim());
            ports.get(3).setName(edt_port4.getText().toString().trim());
            ports.get(4).setName(edt_port5.getText().toString().trim());

            for (int i = 0; i < ports.size(); i++) {
                // Logs each port's name, location id and port id, with no password.
                Log.i("btn_submit_portname", ports.get(i).getName() + " " + ports.get(i).getLocationID() + " " + ports.get(i).getId());

                db.updatePort(ports.get(i));
            }
            Constants.selectedLocation.setPorts(ports);
        }
    }

    @Override
    public void smsReceived(final String code, final String code_number) {
        Log.v("smsReceived", code);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reply is split on "!" and used only for code number "11" with exactly five
                // fields; an empty field keeps that port's current name. For "A!!C!D!E" the fields
                // are A, empty, C, D and E, so port 2 keeps its name. String.split drops trailing
                // empty fields, so "A!B!C!D!" gives four fields and is ignored.
                String[] cod = code.split("!");
                if (code_number.equalsIgnoreCase("11") && cod.length == 5) {

                    if (!cod[0].equalsIgnoreCase("")) {
                        edt_port1.setText(cod[0]);
                    }
                    if (!cod[1].equalsIgnoreCase("")) {
                        edt_port2.setText(cod[1]);
                    }
                    if (!cod[2].equalsIgnoreCase("")) {
                        edt_port3.setText(cod[2]);
                    }
                    if (!cod[3].equalsIgnoreCase("")) {
                        edt_port4.setText(cod[3]);
                    }
                    if (!cod[4].equalsIgnoreCase("")) {
                        edt_port5.setText(cod[4]);
                    }

                    // Names received from the device are written to the database right away.
                    updatePorts();
                }
            }
        });
    }

    /**
     * Sends the report request only after the user confirms in MyDialog, and only when the
     * location has a phone number. Declining sends nothing and saves nothing.
     */
    private void sendReportSMS(final String result_str) {
        if (location != null && location.getPhoneNumber() != null) {
            Log.v("sendActivationSMS", location.getPhoneNumber());
            new MyDialog(activity, new MyDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean state) {
                    if (state) {
                        Utils.sendSMSMessage(activity, location.getPhoneNumber(), result_str);
                    }
                }
            });
        }
    }

    /**
     * After the user confirms, only an admin sends the port-name SMS; others get a toast and no
     * message. updatePorts runs in both cases, so the names are saved locally even when nothing is
     * sent, while declining saves nothing.
     */
    private void sendActivationSMS(final String result_str) {
        if (location != null && location.getPhoneNumber() != null) {
            new MyDialog(activity, new MyDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean state) {
                    if (state) {
                        if (dm.isAdminUser()) {
                            Utils.sendSMSMessage(activity, location.getPhoneNumber(), result_str);
                        } else {
                            Toast.makeText(activity, "شما مجاز به ارسال پیام نیستید، تنظیمات ذخیره شد", Toast.LENGTH_SHORT).show();
                        }
                        updatePorts();
                    }

                }
            });
        }
    }

}
