/*
 * Lets a user configure two timer slots for the selected location, push each change to the device
 * by SMS and mirror it in the local database. Each slot has a time text, a pair of image buttons
 * that toggle a credit flag, and a radio group that picks one of four action types. setSettings1/2
 * read these widgets into a TimeSetting, onClick formats a command from it, and sendAddSMS or
 * sendRemoveSMS ask for confirmation through MyDialog before sending and writing the database.
 * loadSettings refills the widgets from stored rows, and setDatabaseCondition records which slots
 * already have a row, so the next send updates that row instead of inserting one. The location
 * comes from Constants.selectedLocation in LocationChange, and most paths do nothing while it is
 * null.
 */
package com.smart.electronics.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.Dialog.DialogShowLocationList;
import com.smart.electronics.Activity.Activity.Dialog.HelpDialog;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.Interface.ClassSMSListener;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.TimeSetting;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own click listener for the send, remove, time and help views, and registers itself
 * with the SMS and location listener singletons in onResume.
 */
public class TimeSetActivity extends AppCompatActivity implements View.OnClickListener, ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener {

    private ImageView btn_remove1, btn_send1, btn_remove2, btn_send2, btnHelp;
    Activity activity;
    private TextView time_active1, time_active2;
    private RadioButton rbtn_system_active1, rbtn_system_deactive1, rbtn_relay_on1, rbtn_relay_off1;
    private RadioButton rbtn_system_active2, rbtn_system_deactive2, rbtn_relay_on2, rbtn_relay_off2;
    protected ImageView btnBackToolbar, btnAlways1, btnOne1, btnAlways2, btnOne2;
    private RadioGroup radioGroup3, radioGroup4;
    /**
     * The selected location: its id keys the stored rows, and its password and phone number go
     * into every SMS. It stays null until LocationChange finds a selection.
     */
    private Location location;
    /**
     * Rebuilt from the widgets by setSettings1/2 on each send or remove click while a location is
     * set; null until the first such click.
     */
    private TimeSetting tSetting1, tSetting2;
    private DatabaseHandler db;
    /**
     * Rows last read by loadSettings; setDatabaseCondition reads its own local copy instead.
     */
    private ArrayList<TimeSetting> timerSetting;
    /**
     * True when the database already holds a row with that slot's id for the current location. Set
     * only by setDatabaseCondition and read by sendAddSMS to choose update over add.
     */
    private boolean isNewtimerSetting1 = false, isNewtimerSetting2 = false;
    /**
     * Slot credit flags shared by the image-button handlers, loadSettings and setSettings. False
     * is stored as validation 1 and shown with the deactive images; true is stored as validation 2
     * with the active images. Both start true.
     */
    boolean credit1 = true, credit2 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_set);
        // initView must run before cheakCredit, which attaches listeners to the image buttons that
        // initView looks up.
        initView();
        cheakCredit();
        // The handler is created before LocationChange because loadSettings and
        // setDatabaseCondition query it.
        db = new DatabaseHandler(TimeSetActivity.this);
        timerSetting = new ArrayList<>();
        LocationChange();
    }
    /**
     * Makes each slot's two image buttons act as one toggle. The always button sets credit to true
     * and the once button sets it to false; each swaps both images together and does nothing if
     * the flag already has that value.
     */
    private void cheakCredit(){
        btnAlways1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (credit1==false){
                    btnAlways1.setImageResource(R.mipmap.btn_always_active);
                    btnOne1.setImageResource(R.mipmap.btn_only_once_active);
                    credit1 =true;
                }
            }
        });
        btnOne1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (credit1==true) {
                    btnAlways1.setImageResource(R.mipmap.btn_always_deactive);
                    btnOne1.setImageResource(R.mipmap.btn_only_once_deactive);
                    credit1 =false;
                }
            }
        });
        btnAlways2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (credit2==false) {
                    btnAlways2.setImageResource(R.mipmap.btn_always_active);
                    btnOne2.setImageResource(R.mipmap.btn_only_once_active);
                    credit2 =true;
                }
            }
        });
        btnOne2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (credit2==true) {
                    btnAlways2.setImageResource(R.mipmap.btn_always_deactive);
                    btnOne2.setImageResource(R.mipmap.btn_only_once_deactive);
                    credit2 =false;
                }
            }
        });
    }
    /**
     * Looks up every widget and attaches this activity as the click listener; the always/once
     * buttons are found here but get their listeners in cheakCredit.
     */
    private void initView() {
        btn_remove1 = findViewById(R.id.btn_remove1);
        btn_send1 = findViewById(R.id.btn_send1);
        btn_remove2 = findViewById(R.id.btn_remove2);
        btn_send2 = findViewById(R.id.btn_send2);
        btnHelp = findViewById(R.id.btn_help_dialog);
        activity = TimeSetActivity.this;

        rbtn_system_active1 = findViewById(R.id.rbtn_system_active1);
        rbtn_system_deactive1 = findViewById(R.id.rbtn_system_deactive1);
        rbtn_relay_on1 = findViewById(R.id.rbtn_relay_on1);
        rbtn_relay_off1 = findViewById(R.id.rbtn_relay_off1);

        rbtn_system_active2 = findViewById(R.id.rbtn_system_active2);
        rbtn_system_deactive2 = findViewById(R.id.rbtn_system_deactive2);
        rbtn_relay_on2 = findViewById(R.id.rbtn_relay_on2);
        rbtn_relay_off2 = findViewById(R.id.rbtn_relay_off2);
        time_active1 = findViewById(R.id.time_active1);
        time_active2 = findViewById(R.id.time_active2);
        radioGroup3 = findViewById(R.id.radioGroup3);
        radioGroup4 = findViewById(R.id.radioGroup4);

        btn_remove1.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btn_send1.setOnClickListener(this);
        btn_remove2.setOnClickListener(this);
        btn_send2.setOnClickListener(this);
        time_active1.setOnClickListener(this);
        time_active2.setOnClickListener(this);

        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        btnAlways1 = findViewById(R.id.btn_always1);
        btnOne1 = findViewById(R.id.btn_one1);
        btnAlways2 = findViewById(R.id.btn_always2);
        btnOne2 = findViewById(R.id.btn_one2);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_toolbar:
                onBackPressed();
                break;

            case R.id.btn_help_dialog:
                // Opens the help dialog with a fixed title and the help9 text; nothing else
                // happens on this click.
                new HelpDialog(activity,"راهنمای تنظیمات زمان سنج",getResources().getString(R.string.help9));
                break;
            case R.id.btn_remove1:
                // setSettings1 snapshots the current widgets into tSetting1 before the command is
                // built.
                Utils.iconAnim(v);
                setSettings1();
                if (tSetting1 != null) {
                    // The remove command carries only the location password; the confirm dialog
                    // and the database delete happen in sendRemoveSMS.
                    String code = String.format(Constants.codeRemoveTimerSetting1Send, location.getPass());
                    Log.v("result_str", code);
                    sendRemoveSMS(code, 1);
                }
                break;
            case R.id.time_active1:
                timePicker(1);
                break;
            case R.id.btn_send1:
                Utils.iconAnim(v);
                setSettings1();
                if (tSetting1 != null) {
                    // Strips the separator written by timePicker, e.g. "09 : 05" becomes "0905".
                    // The unset placeholder "--:--" contains no " : " and passes through
                    // unchanged, which is what the check below detects.
                    String time = tSetting1.getTime().replace(" : ", "");
                    // Format arguments in order: password, four-digit time, validation (1 or 2)
                    // and the action type from the radio group.
                    String code = String.format(Constants.codeAddTimerSetting1Send, location.getPass(), time, tSetting1.getValidation(), tSetting1.getActionType());
                    Log.v("result_str", code);
                    // A slot with no picked time only shows a toast and sends nothing.
                    if (!time.equalsIgnoreCase("--:--")) {
                        sendAddSMS(code, 1);
                    } else {
                        Toast.makeText(this, "لطفا زمان را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.btn_remove2:
                Utils.iconAnim(v);
                setSettings2();
                if (tSetting2 != null) {
                    String code = String.format(Constants.codeRemoveTimerSetting2Send, location.getPass());
                    Log.v("result_str", code);
                    sendRemoveSMS(code, 2);
                }
                break;
            case R.id.time_active2:
                timePicker(2);
                break;
            case R.id.btn_send2:
                Utils.iconAnim(v);
                setSettings2();
                if (tSetting2 != null) {
                    String time = tSetting2.getTime().replace(" : ", "");
                    String code = String.format(Constants.codeAddTimerSetting2Send, location.getPass(), time, tSetting2.getValidation(), tSetting2.getActionType());
                    Log.v("result_str", code);
                    if (!time.equalsIgnoreCase("--:--")) {
                        sendAddSMS(code, 2);
                    } else {
                        Toast.makeText(this, "لطفا زمان را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Sends nothing without a location and a phone number. After the user confirms, the SMS goes
     * out first, then the slot is inserted when setDatabaseCondition found no row for it, or
     * updated in place when it did. A cancelled dialog changes nothing.
     */
    private void sendAddSMS(final String code, final int type) {
        if (location != null && location.getPhoneNumber() != null) {
            Log.v("sendActivationSMS", location.getPhoneNumber());
            new MyDialog(activity, new MyDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean isOk) {
                    if (isOk) {
                        Utils.sendSMSMessage(activity, location.getPhoneNumber(), code);
                        if (type == 2) {
                            if (!isNewtimerSetting2) {
                                saveSettings2();
                            } else
                                updateSettings2();

                        } else if (type == 1) {
                            if (!isNewtimerSetting1) {
                                saveSettings1();
                            } else {
                                updateSettings1();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * After confirmation, sends the remove SMS and deletes the slot's row. It then recomputes the
     * row flags and reloads the widgets, so the cleared slot shows the placeholder time and no
     * checked action.
     */
    private void sendRemoveSMS(final String code, final int type) {
        if (location != null && location.getPhoneNumber() != null) {
            Log.v("sendActivationSMS", location.getPhoneNumber());
            new MyDialog(activity, new MyDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean isOk) {
                    if (isOk) {
                        Utils.sendSMSMessage(activity, location.getPhoneNumber(), code);
                        if (type == 2) {
                            if (tSetting2 != null) {
                                db.removeTimerSetting(tSetting2);
                            }
                        } else if (type == 1) {
                            if (tSetting1 != null) {
                                db.removeTimerSetting(tSetting1);
                            }
                        }
                        setDatabaseCondition();
                        loadSettings();

                    }
                }
            });
        }
    }

    /**
     * Clears both slots to the placeholder time with no checked action, then walks the stored rows
     * for the location and fills slot 1 or 2 from each row whose id matches. A validation of 1 or
     * 2 also sets the credit flag and images; any other value, or a slot with no row, leaves the
     * flag and images as they were. Action types 1 to 4 check the matching radio button.
     */
    private void loadSettings() {
        if (location != null) {
            timerSetting = db.getTimerSetting(location.getId());
            time_active1.setText("--:--");
            radioGroup3.clearCheck();
            time_active2.setText("--:--");
            radioGroup4.clearCheck();
            Log.v("timerSetting", "" + timerSetting.size());
            for (int i = 0; i < timerSetting.size(); i++) {
                if (timerSetting.get(i) != null && timerSetting.get(i).getId() == 1) {
                    time_active1.setText(timerSetting.get(i).getTime());
                    if (timerSetting.get(i).getValidation()==1) {
                        btnAlways1.setImageResource(R.mipmap.btn_always_deactive);
                        btnOne1.setImageResource(R.mipmap.btn_only_once_deactive);
                        credit1 =false;

                    }else if (timerSetting.get(i).getValidation()==2){
                        btnAlways1.setImageResource(R.mipmap.btn_always_active);
                        btnOne1.setImageResource(R.mipmap.btn_only_once_active);
                        credit1 =true;
                    }
                    if (timerSetting.get(i).getActionType() == 1) {
                        rbtn_system_active1.setChecked(true);
                    } else if (timerSetting.get(i).getActionType() == 2) {
                        rbtn_system_deactive1.setChecked(true);
                    } else if (timerSetting.get(i).getActionType() == 3) {
                        rbtn_relay_on1.setChecked(true);
                    } else if (timerSetting.get(i).getActionType() == 4) {
                        rbtn_relay_off1.setChecked(true);
                    }
                }
                if (timerSetting.get(i) != null && timerSetting.get(i).getId() == 2) {
                    time_active2.setText(timerSetting.get(i).getTime());
                    if (timerSetting.get(i).getValidation()==1){
                        btnAlways2.setImageResource(R.mipmap.btn_always_deactive);
                        btnOne2.setImageResource(R.mipmap.btn_only_once_deactive);
                        credit2 =false;

                    }else if (timerSetting.get(i).getValidation()==2){
                        credit2 =true;
                        btnAlways2.setImageResource(R.mipmap.btn_always_active);
                        btnOne2.setImageResource(R.mipmap.btn_only_once_active);
                    }
                    if (timerSetting.get(i).getActionType() == 1) {
                        rbtn_system_active2.setChecked(true);
                    } else if (timerSetting.get(i).getActionType() == 2) {
                        rbtn_system_deactive2.setChecked(true);
                    } else if (timerSetting.get(i).getActionType() == 3) {
                        rbtn_relay_on2.setChecked(true);
                    } else if (timerSetting.get(i).getActionType() == 4) {
                        rbtn_relay_off2.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Builds a new TimeSetting for slot 1 from the screen. It takes id 1, the location's id and
     * the displayed time text as is, with its " : " separator or the placeholder. Validation is 2
     * when credit1 is true and 1 otherwise. Action type is 1 to 4 depending on which radio button
     * in radioGroup3 is checked; with none checked, no action type is set.
     */
    private void setSettings1() {
        if (location != null) {
            tSetting1 = new TimeSetting();
            tSetting1.setLocationID(location.getId());
            tSetting1.setId(1);
            tSetting1.setTime(time_active1.getText().toString());
            if (credit1==false) {
                tSetting1.setValidation(1);
            }else if (credit1==true)
                tSetting1.setValidation(2);
            if (radioGroup3.getCheckedRadioButtonId() == R.id.rbtn_system_active1) {
                tSetting1.setActionType(1);
            } else if (radioGroup3.getCheckedRadioButtonId() == R.id.rbtn_system_deactive1) {
                tSetting1.setActionType(2);
            } else if (radioGroup3.getCheckedRadioButtonId() == R.id.rbtn_relay_on1) {
                tSetting1.setActionType(3);
            } else if (radioGroup3.getCheckedRadioButtonId() == R.id.rbtn_relay_off1) {
                tSetting1.setActionType(4);
            }
        }
    }

    /**
     * Inserts the row and refreshes the flags at once, so a second confirmed send for the same
     * slot goes to updateSettings1 instead of adding another row.
     */
    private void saveSettings1() {
        if (tSetting1 != null) {
            db.addTimeSetting(tSetting1);
            setDatabaseCondition();
        }
    }

    /**
     * Mirrors setSettings1 for slot 2, using id 2, credit2 and radioGroup4.
     */
    private void setSettings2() {
        if (location != null) {
            tSetting2 = new TimeSetting();
            tSetting2.setId(2);
            tSetting2.setTime(time_active2.getText().toString());
            tSetting2.setLocationID(location.getId());
            if (credit2==false) {
                tSetting2.setValidation(1);
            }else if (credit2==true)
                tSetting2.setValidation(2);
            if (radioGroup4.getCheckedRadioButtonId() == R.id.rbtn_system_active2) {
                tSetting2.setActionType(1);
            } else if (radioGroup4.getCheckedRadioButtonId() == R.id.rbtn_system_deactive2) {
                tSetting2.setActionType(2);
            } else if (radioGroup4.getCheckedRadioButtonId() == R.id.rbtn_relay_on2) {
                tSetting2.setActionType(3);
            } else if (radioGroup4.getCheckedRadioButtonId() == R.id.rbtn_relay_off2) {
                tSetting2.setActionType(4);
            }
        }
    }

    /**
     * Slot 2 counterpart of saveSettings1; the log records the stored time text.
     */
    private void saveSettings2() {
        if (tSetting2 != null) {
            Log.v("saveSettings2", tSetting2.getTime());
            db.addTimeSetting(tSetting2);
            setDatabaseCondition();
        }
    }

    /**
     * Used when a row for slot 1 already exists; the flags need no refresh because the row stays.
     */
    private void updateSettings1() {
        if (tSetting1 != null) {
            db.updateTimerSetting(tSetting1);
        }
    }

    private void updateSettings2() {
        if (tSetting2 != null) {
            db.updateTimerSetting(tSetting2);
        }
    }

    @Override
    protected void onResume() {
        // Re-registers this activity on every resume so the singletons call back into the visible
        // screen.
        ClassSMSListener.getInstance().setListener(TimeSetActivity.this);
        ClassLocationListener.getInstance().setListener(this);
        super.onResume();
    }

    @Override
    public void smsReceived(String code, String codeNumber) {
    }

    /**
     * Also serves as the OnLocationStateListener callback. A null selection leaves the previous
     * location and widgets untouched.
     */
    @Override
    public void LocationChange() {
        if (Constants.selectedLocation != null) {
            location = Constants.selectedLocation;
            if (location != null) {
                loadSettings();
                // Loading first and flagging second keeps the widgets and the add/update flags
                // based on the same stored rows.
                setDatabaseCondition();
            }
        }
    }

    // Marks which timer slots already have a stored row, so sending updates instead of adding.
    private void setDatabaseCondition() {
        // Requires a non-null location, which every caller ensures. Both flags are reset first so
        // that a slot whose row was removed reads as absent.
        isNewtimerSetting1 = false;
        isNewtimerSetting2 = false;
        ArrayList<TimeSetting> timerSetting = db.getTimerSetting(location.getId());
        for (int i = 0; i < timerSetting.size(); i++) {
            if (timerSetting.get(i) != null && timerSetting.get(i).getId() == 1) {
                isNewtimerSetting1 = true;
            }
            if (timerSetting.get(i) != null && timerSetting.get(i).getId() == 2) {
                isNewtimerSetting2 = true;
            }
        }
    }

    private void DialogShowLocationList() {
        DialogShowLocationList locationList = new DialogShowLocationList();
        locationList.show(getSupportFragmentManager(), "");
    }

    /**
     * Opens a 24-hour picker preset to the current time. It writes the choice into slot 1's text
     * when type is 1, otherwise into slot 2's. Hour and minute are zero-padded and joined by " :
     * ", e.g. 9:05 becomes "09 : 05", which onClick later turns into "0905".
     */
    private String timePicker(final int type) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                if (type == 1) {
                    time_active1.setText((hourOfDay < 10 ? ("0" + hourOfDay) : hourOfDay) + " : " + (minute < 10 ? ("0" + minute) : minute));
                } else
                    time_active2.setText((hourOfDay < 10 ? ("0" + hourOfDay) : hourOfDay) + " : " + (minute < 10 ? ("0" + minute) : minute));
            }
        }, hour, minute, true);
        timePickerDialog.setTitle("انتخاب زمان");
        timePickerDialog.show();
        return "";
    }
}
