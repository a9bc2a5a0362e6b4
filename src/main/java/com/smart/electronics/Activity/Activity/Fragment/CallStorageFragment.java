/*
 * Edits ten stored phone numbers for the currently selected location. It loads and saves them in
 * the database, one row per slot, keyed by location id. Its buttons build SMS commands from format
 * strings and the location's password, and send them only after confirmation in MyDialog. A reply
 * SMS with code "04" refills the fields and is saved too. The fragment registers itself with the
 * shared SMS and location listener singletons at view creation, start, resume and whenever it
 * becomes visible.
 */
package com.smart.electronics.Activity.Activity.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.Dialog.MyDialog;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.Interface.ClassSMSListener;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.Memory;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import java.util.ArrayList;

public class CallStorageFragment extends Fragment implements View.OnClickListener, ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener {

    private ImageView btn_save_send;
    private ImageView btn_report;
    private EditText edt_memno1;
    private EditText edt_memno2;
    private EditText edt_memno3;
    private EditText edt_memno4;
    private EditText edt_memno5;
    private EditText edt_memno6;
    private EditText edt_memno7;
    private EditText edt_memno8;
    private EditText edt_memno9;
    private EditText edt_memno10;
    private Location location;
    private DatabaseHandler db;
    private ArrayList<Memory> memoriesList;
    /**
     * The list order gives each field its slot number, i + 1, in the database. It also sets where
     * each '!'-separated value of an incoming reply goes.
     */
    private ArrayList<EditText> memoriesEdtList;
    /**
     * This is true when the database has no rows for the current location. It decides whether a
     * save inserts new rows or updates existing ones.
     */
    private boolean isNewMemory;
    private DataManager dm;
    Activity act;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_storage, container, false);
        act = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        edt_memno1 = view.findViewById(R.id.edt_memno1);
        edt_memno2 = view.findViewById(R.id.edt_memno2);
        edt_memno3 = view.findViewById(R.id.edt_memno3);
        edt_memno4 = view.findViewById(R.id.edt_memno4);
        edt_memno5 = view.findViewById(R.id.edt_memno5);
        edt_memno6 = view.findViewById(R.id.edt_memno6);
        edt_memno7 = view.findViewById(R.id.edt_memno7);
        edt_memno8 = view.findViewById(R.id.edt_memno8);
        edt_memno9 = view.findViewById(R.id.edt_memno9);
        edt_memno10 = view.findViewById(R.id.edt_memno10);

        memoriesEdtList = new ArrayList<>();
        memoriesEdtList.add(edt_memno1);
        memoriesEdtList.add(edt_memno2);
        memoriesEdtList.add(edt_memno3);
        memoriesEdtList.add(edt_memno4);
        memoriesEdtList.add(edt_memno5);
        memoriesEdtList.add(edt_memno6);
        memoriesEdtList.add(edt_memno7);
        memoriesEdtList.add(edt_memno8);
        memoriesEdtList.add(edt_memno9);
        memoriesEdtList.add(edt_memno10);

        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener.getInstance().setListener(this);

        btn_report = view.findViewById(R.id.btn_report_call);
        btn_save_send = view.findViewById(R.id.btn_save_send_call);

        btn_save_send.setOnClickListener(this);
        btn_report.setOnClickListener(this);

        db = new DatabaseHandler(getActivity());
        location = Constants.selectedLocation;
        dm = new DataManager(act);
        memoriesList = new ArrayList<>();
        // A fresh instance has isNewMemory false, so the first view creation always runs
        // LocationChange. That loads the fields and works out the real value.
        if (!isNewMemory) {
            LocationChange();
        }
    }

    @Override
    public void onClick(View view) {
        // The animation runs before the null check, so the icon animates even when no location is
        // selected.
        Utils.iconAnim(view);
        if (location == null)
            return;  // both buttons send to the location's panel
        switch (view.getId()) {
            case R.id.btn_report_call:

                String result_str = String.format(Constants.codeMemoryCallReport, location.getPass());
                Log.v("result_str", result_str);
                sendReportSMS(result_str);
                break;
            case R.id.btn_save_send_call:

                // The password and the ten field contents, in field order, are passed as format
                // arguments to the send command.
                String result_str1 = String.format(Constants.codeMemoryCallSend, location.getPass(),
                        edt_memno1.getText(), edt_memno2.getText(), edt_memno3.getText(), edt_memno4.getText(),
                        edt_memno5.getText(), edt_memno6.getText(), edt_memno7.getText(), edt_memno8.getText(),
                        edt_memno9.getText(), edt_memno10.getText());
                Log.v("result_str", result_str1);
                sendActivationSMS(result_str1);
                break;
        }


    }

    /**
     * Inserts one row per field, using slots 1 to 10. It then checks the database again, so later
     * saves for this location become updates.
     */
    private void saveMemory() {
        if (location != null) {
            for (int i = 0; i < memoriesEdtList.size(); i++) {
                db.addMemoryCall(new Memory(i + 1, location.getId(),
                        memoriesEdtList.get(i).getText().toString()));
            }
        }
        isNewMemory = (db.getMemoryCall(location.getId()).size() == 0);
    }

    private void updateMemory() {
        if (location != null) {
            for (int i = 0; i < memoriesEdtList.size(); i++) {
                db.updateMemoryCall(new Memory(i + 1, location.getId(),
                        memoriesEdtList.get(i).getText().toString()));
            }
        }
    }

    /**
     * When location is null, the list from the previous load is used again.
     */
    private void loadMemory() {
        if (location != null) {
            memoriesList = db.getMemoryCall(location.getId());
        }
        // With no stored rows, every field is cleared so numbers from the previous location do not
        // stay. Otherwise rows fill fields by index, and the modulo wraps any extras: with 12
        // rows, rows 10 and 11 overwrite fields 0 and 1.
        if (memoriesList.size() == 0) {
            for (int i = 0; i < memoriesEdtList.size(); i++) {
                memoriesEdtList.get(i).setText("");
            }
        } else {
            for (int i = 0; i < memoriesList.size(); i++) {
                Log.v("memoriesList", i + " " + memoriesList.size() + " " + ( i % memoriesList.size()));
                memoriesEdtList.get(i % memoriesEdtList.size()).setText(memoriesList.get(i).getPhone());
            }
        }
    }

    /**
     * Asks for confirmation and sends the report request only on yes. The database is not touched.
     */
    private void sendReportSMS(final String result_str) {
        if (location != null && location.getPhoneNumber() != null) {
            new MyDialog(act, new MyDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog d, boolean isOK) {
                    if (isOK) {
                        Utils.sendSMSMessage(getActivity(), location.getPhoneNumber(), result_str);
                    }
                }
            });
        }

    }

    private void sendActivationSMS(final String result_str) {
        if (location != null && location.getPhoneNumber() != null) {
            new MyDialog(act, new MyDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog d, boolean isOK) {
                    if (isOK) {
                        // Only admins send the SMS, and others see a short toast instead. In both
                        // cases the numbers are saved or updated locally.
                        if (dm.isAdminUser()) {
                            Utils.sendSMSMessage(getActivity(), location.getPhoneNumber(), result_str);
                        } else {
                            Toast.makeText(act, "\u0634\u0645\u0627 \u0645\u062c\u0627\u0632 \u0628\u0647 \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645 \u0646\u06cc\u0633\u062a\u06cc\u062f\u060c \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f", Toast.LENGTH_SHORT).show();
                        }
                        if (isNewMemory) {
                            saveMemory();
                        } else {
                            updateMemory();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isVisible check skips this work before the view exists, when the fields are still
        // null. When the page is shown, it registers again and reloads for the current selected
        // location.
        if (this.isVisible()) {
            if (isVisibleToUser) {
                ClassSMSListener.getInstance().setListener(this);
                ClassLocationListener.getInstance().setListener(this);
                LocationChange();
            }
        }
    }

    @Override
    public void LocationChange() {
        // Does nothing when no location is selected, so the old location and fields stay. Loading
        // comes first, then isNewMemory is worked out for the new location.
        if (Constants.selectedLocation != null) {
            this.location = Constants.selectedLocation;
            loadMemory();
            isNewMemory = (db.getMemoryCall(location.getId()).size() == 0);
        }
    }

    @Override
    public void smsReceived(final String str, final String codeNumber) {
        Log.v("smsReceived", str);
        // Field updates and database writes are posted to the UI thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (codeNumber.equalsIgnoreCase("04")) {
                    // A space goes before each '!' so empty values at the end survive the split.
                    // "a!!" becomes "a ! !", splits to "a " and " ", and trims to "a" and "",
                    // which clears the second field. A plain split would keep only "a".
                    String p = str.replace("!", " !");
                    String[] n = p.split("!");
                    // Both bounds apply: extra values are ignored, and fields beyond the reply
                    // keep their text.
                    for (int i = 0; i < n.length && i < memoriesEdtList.size(); i++) {
                        memoriesEdtList.get(i).setText(n[i].trim());
                    }
                    if (isNewMemory) {
                        saveMemory();
                    } else {
                        updateMemory();
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    /**
     * Registering again on start and resume makes this fragment the listener each time it returns
     * to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    public static CallStorageFragment newInstance() {
        Bundle args = new Bundle();

        CallStorageFragment fragment = new CallStorageFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
