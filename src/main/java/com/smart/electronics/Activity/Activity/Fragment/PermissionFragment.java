/*
 * Shows on/off switches for the control and report permissions of memories 2 to 5 of the selected
 * location's device, and exchanges those settings with the device by SMS. Tapping a switch only
 * flips a boolean field and its icon. The save button packs the fields into a bit string, asks for
 * confirmation, sends it for admin users and stores the flags in the local database. The report
 * button sends a request whose "02" reply arrives through smsReceived, which overwrites all ten
 * flags, redraws the icons and stores them. LocationChange takes the location from
 * Constants.selectedLocation and reloads its stored flags, and the fragment registers itself again
 * as SMS and location listener at several lifecycle points.
 */
package com.smart.electronics.Activity.Activity.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.Interface.ClassSMSListener;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.MemoryAccess;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import java.util.ArrayList;

public class PermissionFragment extends Fragment implements View.OnClickListener,
        ClassSMSListener.OnSMSReceiverListener,
        ClassLocationListener.OnLocationStateListener {

    private Activity act;

    /**
     * Rows read from the database for the current location; loadMemoryAccess treats index 0 to 4
     * as memories 1 to 5.
     */
    ArrayList<MemoryAccess> memAccessList;
    private ImageView sw_mem2_report,sw_mem3_report,sw_mem4_report,sw_mem5_report;
    private ImageView sw_mem2_control, sw_mem3_control, sw_mem4_control,sw_mem5_control;

    //report
    private ImageView btn_report;

    private ImageView btn_save_send_mem_access;

    private DataManager dm;
    /**
     * Location whose device is configured here, copied from Constants.selectedLocation; while it
     * is null both send buttons do nothing.
     */
    private Location location;
    /**
     * True when the database holds no memory rows for the location, so persisting must insert rows
     * instead of updating them; set in LocationChange and recomputed after each insert.
     */
    private boolean isNewMemoryAccess;
    private DatabaseHandler db;


    private boolean
            isReport1 = true,                       // دریافت گزارش دستگاه استفاده نمیشود در پیامک
            isReport2 = true, isReport3 = true, isReport4 = true, isReport5 = true,
            isControl1 = true,                      // کنترل دستگاه استفاده نمیشود در پیامک
            isControl2 = true, isControl3 = true,isControl4 = true, isControl5 = true;


    /**
     * The arguments bundle is empty; the fragment reads its location from
     * Constants.selectedLocation instead.
     */
    public static PermissionFragment newInstance() {
        Bundle args = new Bundle();
        PermissionFragment fragment = new PermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_permision, container, false);
        act = getActivity();
        // Listener registration on the shared SMS and location instances is repeated in onStart,
        // onResume, onViewCreated and setUserVisibleHint so that this fragment is registered again
        // each time it becomes active.
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts empty so that code running before a location is loaded sees an empty list rather
        // than null.
        memAccessList = new ArrayList<>();

        sw_mem2_control = view.findViewById(R.id.sw_mem2_control);
        sw_mem3_control = view.findViewById(R.id.sw_mem3_control);
        sw_mem4_control = view.findViewById(R.id.sw_mem4_control);
        sw_mem5_control = view.findViewById(R.id.sw_mem5_control);

        sw_mem2_report = view.findViewById(R.id.sw_mem2_report);
        sw_mem3_report = view.findViewById(R.id.sw_mem3_report);
        sw_mem4_report = view.findViewById(R.id.sw_mem4_report);
        sw_mem5_report = view.findViewById(R.id.sw_mem5_report);


        sw_mem2_control.setOnClickListener(this);
        sw_mem3_control.setOnClickListener(this);
        sw_mem4_control.setOnClickListener(this);
        sw_mem5_control.setOnClickListener(this);

        sw_mem2_report.setOnClickListener(this);
        sw_mem3_report.setOnClickListener(this);
        sw_mem4_report.setOnClickListener(this);
        sw_mem5_report.setOnClickListener(this);

        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener.getInstance().setListener(this);

        btn_save_send_mem_access = view.findViewById(R.id.btn_save_send_mem_access);
        btn_report = view.findViewById(R.id.btn_report);

        btn_report.setOnClickListener(this);
        btn_save_send_mem_access.setOnClickListener(this);

        // dm and db must exist before LocationChange below, because loadMemoryAccess and the
        // emptiness check both query db.
        dm = new DataManager(act);
        db = new DatabaseHandler(act);

        LocationChange();
    }

    @Override
    public void onClick(View v) {
        // Every click, including switch taps, plays the icon animation before the id is
        // dispatched.
        Utils.iconAnim(v);
        int id = v.getId();
        switch (id) {
            case R.id.btn_report:
                if (location == null)
                    break;
                String result_str = String.format(Constants.codeMemoryAccessReport, location.getPass());
                Log.v("result_str", result_str);
                sendReportSMS(result_str);
                break;

            // Each switch case below flips its flag and swaps the icon between on and off; nothing
            // is stored or sent until the save button is pressed.
            case R.id.sw_mem2_control:
                if (isControl2) {
                    isControl2 = false;
                    sw_mem2_control.setImageResource(R.mipmap.off);
                } else {
                    isControl2 = true;
                    sw_mem2_control.setImageResource(R.mipmap.on);
                }

                break;
            case R.id.sw_mem2_report:
                if (isReport2) {
                    isReport2 = false;
                    sw_mem2_report.setImageResource(R.mipmap.off);
                } else {
                    isReport2 = true;
                    sw_mem2_report.setImageResource(R.mipmap.on);
                }
                break;

            case R.id.sw_mem3_control:
                if (isControl3) {
                    isControl3 = false;
                    sw_mem3_control.setImageResource(R.mipmap.off);
                } else {
                    isControl3 = true;
                    sw_mem3_control.setImageResource(R.mipmap.on);
                }

                break;
            case R.id.sw_mem3_report:
                if (isReport3) {
                    isReport3 = false;
                    sw_mem3_report.setImageResource(R.mipmap.off);
                } else {
                    isReport3 = true;
                    sw_mem3_report.setImageResource(R.mipmap.on);
                }

                break;


            case R.id.sw_mem4_control:
                if (isControl4) {
                    isControl4 = false;
                    sw_mem4_control.setImageResource(R.mipmap.off);
                } else {
                    isControl4 = true;
                    sw_mem4_control.setImageResource(R.mipmap.on);
                }

                break;
            case R.id.sw_mem4_report:
                if (isReport4) {
                    isReport4 = false;
                    sw_mem4_report.setImageResource(R.mipmap.off);
                } else {
                    isReport4 = true;
                    sw_mem4_report.setImageResource(R.mipmap.on);
                }
                break;


            case R.id.sw_mem5_control:
                if (isControl5) {
                    isControl5 = false;
                    sw_mem5_control.setImageResource(R.mipmap.off);
                } else {
                    isControl5 = true;
                    sw_mem5_control.setImageResource(R.mipmap.on);
                }

                break;
            case R.id.sw_mem5_report:
                if (isReport5) {
                    isReport5 = false;
                    sw_mem5_report.setImageResource(R.mipmap.off);
                } else {
                    isReport5 = true;
                    sw_mem5_report.setImageResource(R.mipmap.on);
                }

                break;


            // memory 1 is always sent as "11", followed by the control and report bits of memories 2 to 5
            case R.id.btn_save_send_mem_access:
                if (location == null)
                    break;
                // Gives ten characters, two per memory with control before report. Example: every
                // flag true except isControl3 gives "11" + "11" + "01" + "11" + "11" =
                // "1111011111". The flags isControl1 and isReport1 are never read here.
                String memBits = "11"
                        + (isControl2 ? "1" : "0") + (isReport2 ? "1" : "0")
                        + (isControl3 ? "1" : "0") + (isReport3 ? "1" : "0")
                        + (isControl4 ? "1" : "0") + (isReport4 ? "1" : "0")
                        + (isControl5 ? "1" : "0") + (isReport5 ? "1" : "0");
                // The format string from Constants takes the location's password and the bit
                // string, in that order.
                String result =  String.format(Constants.codeMemoryAccessSend, location.getPass(), memBits);
                Log.v("result_str", result);
                sendActivationSMS(result);

                break;


        }
    }

    /**
     * Inserts one row for each of memories 1 to 5, with memory 1 fixed to report and control true,
     * then rechecks the table so that the next save updates these rows instead of inserting new
     * ones. location must be non-null because getId is called on it.
     */
    private void saveMemoryAccess(){
        MemoryAccess mem = new MemoryAccess(1,location.getId() ,true,true);
        db.AddMemoryAccess(mem);
        mem = new MemoryAccess(2,location.getId(),isReport2,isControl2);
        db.AddMemoryAccess(mem);
        mem = new MemoryAccess(3,location.getId(),isReport3,isControl3);
        db.AddMemoryAccess(mem);
        mem = new MemoryAccess(4,location.getId(),isReport4,isControl4);
        db.AddMemoryAccess(mem);
        mem = new MemoryAccess(5,location.getId(),isReport5,isControl5);
        db.AddMemoryAccess(mem);
        isNewMemoryAccess = db.getMemoryAccess(location.getId()).size() == 0;
    }
    /**
     * Overwrites the five existing rows for the location with the current flags, using the same
     * memory numbers and argument order as saveMemoryAccess.
     */
    private void updateMemoryAccess(){
        MemoryAccess mem = new MemoryAccess(1,location.getId() ,true,true);
        db.updateMemoryAccess(mem);
        mem = new MemoryAccess(2,location.getId(),isReport2,isControl2);
        db.updateMemoryAccess(mem);
        mem = new MemoryAccess(3,location.getId(),isReport3,isControl3);
        db.updateMemoryAccess(mem);
        mem = new MemoryAccess(4,location.getId(),isReport4,isControl4);
        db.updateMemoryAccess(mem);
        mem = new MemoryAccess(5,location.getId(),isReport5,isControl5);
        db.updateMemoryAccess(mem);
    }
    /**
     * Copies the stored flags into the fields and redraws the switches. A non-empty list must hold
     * at least five rows, because indexes 0 to 4 are read without a size check.
     */
    private void loadMemoryAccess(){
        if(location != null)
            memAccessList = db.getMemoryAccess(location.getId());

            // nothing stored yet for this location
            if (memAccessList.isEmpty())
                return;

            // Stored values are compared with 1, so any other number reads as false.
            isReport1 = memAccessList.get(0).isReport() == 1;
            isControl1 = memAccessList.get(0).isControl() == 1;

            isReport2 = memAccessList.get(1).isReport() == 1;
            isControl2 = memAccessList.get(1).isControl() == 1;

            isReport3 = memAccessList.get(2).isReport() == 1;
            isControl3 = memAccessList.get(2).isControl() == 1;

            isReport4 = memAccessList.get(3).isReport() == 1;
            isControl4 = memAccessList.get(3).isControl() == 1;

            isReport5 = memAccessList.get(4).isReport() == 1;
            isControl5 = memAccessList.get(4).isControl() == 1;

            checkStatus();
    }



    /**
     * Sets each of the eight icons from its flag; memory 1 has no switch, so isControl1 and
     * isReport1 are not shown. Used after loading from the database and after an SMS reply.
     */
    public void checkStatus() {

        if(isControl2) sw_mem2_control.setImageResource(R.mipmap.on); else sw_mem2_control.setImageResource(R.mipmap.off);
        if(isControl3) sw_mem3_control.setImageResource(R.mipmap.on); else sw_mem3_control.setImageResource(R.mipmap.off);
        if(isControl4) sw_mem4_control.setImageResource(R.mipmap.on); else sw_mem4_control.setImageResource(R.mipmap.off);
        if(isControl5) sw_mem5_control.setImageResource(R.mipmap.on); else sw_mem5_control.setImageResource(R.mipmap.off);


        if(isReport2) sw_mem2_report.setImageResource(R.mipmap.on); else sw_mem2_report.setImageResource(R.mipmap.off);
        if(isReport3) sw_mem3_report.setImageResource(R.mipmap.on); else sw_mem3_report.setImageResource(R.mipmap.off);
        if(isReport4) sw_mem4_report.setImageResource(R.mipmap.on); else sw_mem4_report.setImageResource(R.mipmap.off);
        if(isReport5) sw_mem5_report.setImageResource(R.mipmap.on); else sw_mem5_report.setImageResource(R.mipmap.off);
    }


    /**
     * Sends the code only after the user confirms in MyDialog. Unlike sendActivationSMS, it has no
     * admin check and stores nothing.
     */
    private void sendReportSMS(final String code) {
        if (location != null) {
            if (location.getPhoneNumber() != null) {
                Log.v("sendActivationSMS", location.getPhoneNumber());
                // The callback runs later, so location and the phone number are read again at the
                // moment of sending.
                new MyDialog(act, new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean result) {
                        if (result) {
                            Utils.sendSMSMessage(getActivity(), location.getPhoneNumber(), code);
                        }
                    }
                });
            }
        }
    }

    /**
     * After confirmation, only an admin user sends the SMS, while other users get a toast instead.
     * The flags are stored in both cases, by insert or update depending on isNewMemoryAccess.
     */
    private void sendActivationSMS(final String code) {
        if (location != null) {
            if (location.getPhoneNumber() != null) {
                new MyDialog(act, new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean result) {
                        if (result) {
                            if (dm.isAdminUser()) {
                                Utils.sendSMSMessage(getActivity(), location.getPhoneNumber(), code);
                            }
                            else Toast.makeText(act,"شما مجاز به ارسال پیام نیستید، تنظیمات ذخیره شد",Toast.LENGTH_SHORT).show();
                                // This persistence step is outside the admin if/else, so it runs
                                // for every confirmed dialog.
                                if(isNewMemoryAccess)
                                    saveMemoryAccess();
                                else
                                    updateMemoryAccess();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false before the view is attached; in that case onViewCreated performs
        // the listener setup and location load instead.
        if (isVisible() && isVisibleToUser) {
            // فرگمنت به کاربر نمایش داده شده است
            ClassSMSListener.getInstance().setListener(this);
            ClassLocationListener.getInstance().setListener(this);
            LocationChange();
        }
    }

    @Override
    public void smsReceived(final String code, final String codeNumber) {
        Log.v("smsReceived",code);
        // Runs on the UI thread because checkStatus changes ImageViews, and the callback's calling
        // thread is not known here.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(codeNumber.equalsIgnoreCase("02")){
                    String[] active_status = code.split("!");
                    isControl1 = active_status[0].trim().charAt(0) == '1';      // memory 1 control
                    isReport1  = active_status[0].trim().charAt(1) == '1';      // memory 1 report

                    isControl2 = active_status[1].trim().charAt(0) == '1';      // memory 2 control
                    isReport2 =  active_status[1].trim().charAt(1) == '1';      // memory 2 report

                    isControl3 = active_status[2].trim().charAt(0) == '1';      // memory 3 control
                    isReport3 =  active_status[2].trim().charAt(1) == '1';      // memory 3 report

                    isControl4 = active_status[3].trim().charAt(0) == '1';      // memory 4 control
                    isReport4 =  active_status[3].trim().charAt(1) == '1';      // memory 4 report

                    isControl5 = active_status[4].trim().charAt(0) == '1';      // memory 5 control
                    isReport5 =  active_status[4].trim().charAt(1) == '1';      // memory 5 report
                    checkStatus();
                    // Stores the received flags. A new location gets an insert; otherwise the rows
                    // are updated, but only if a location is set.
                    if(isNewMemoryAccess)
                        saveMemoryAccess();
                    else if (location != null)
                        updateMemoryAccess();
                }
            }
        });

    }


    @Override
    public void LocationChange() {
        if (Constants.selectedLocation != null){
            location = Constants.selectedLocation;
            loadMemoryAccess();
            isNewMemoryAccess = db.getMemoryAccess(location.getId()).size() == 0;
        }
    }
}
