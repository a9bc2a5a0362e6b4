/*
 * Lets the user edit ten stored entries for the selected location, keeps them in the local
 * database, and exchanges them with that location's panel by SMS. Entries are loaded from the
 * database when the location changes, and the save button sends them as one formatted message. An
 * incoming reply with code "03" refills the fields, and the values are then written back to the
 * database. The isNewMemory flag is recomputed from the database row count, and it decides whether
 * a write inserts rows or updates them. The fragment registers itself with the SMS and location
 * listener singletons at several lifecycle points so their callbacks reach it.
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
import com.smart.electronics.Activity.Activity.Interface.ClassSMSListener02;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.model.Memory;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.Activity.Activity.utils.Utils;
import com.smart.electronics.R;

import java.util.ArrayList;

public class MessageStorageFragment extends Fragment implements View.OnClickListener
        , ClassSMSListener02.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener {


    private ImageView btn_save_send, btn_report;
    private EditText edt_memno1, edt_memno2, edt_memno3, edt_memno4, edt_memno5, edt_memno6, edt_memno7, edt_memno8,
            edt_memno9, edt_memno10;
    /**
     * Order matters: position i is memory slot i+1 in the database and the (i+1)th value in the
     * sent message.
     */
    private ArrayList<EditText> memoriesEdtList;

    private ArrayList<Memory> memoriesList;

    private DatabaseHandler db;
    /**
     * True when the database has no rows for the current location, so writes must insert rather
     * than update. It stays false until the first load computes it.
     */
    private boolean isNewMemory;
    private Location location;
    private DataManager dm;
    /**
     * Captured in onCreateView; used for toasts, dialogs and posting SMS callbacks to the UI
     * thread.
     */
    private Activity act;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_message_storage, container, false);
        act = getActivity();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same registration is repeated in onResume, onViewCreated and setUserVisibleHint, so
        // this fragment is set as listener at each of these points.
        ClassSMSListener02.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ClassSMSListener02.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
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
        ClassSMSListener02.getInstance().setListener(this);

        btn_report = view.findViewById(R.id.btn_report);
        btn_save_send = view.findViewById(R.id.btn_save_send);

        btn_save_send.setOnClickListener(this);
        btn_report.setOnClickListener(this);

        db = new DatabaseHandler(getActivity());

        // Initial location; LocationChange later refreshes it from the same shared value.
        location = Constants.selectedLocation;

        memoriesList = new ArrayList<>();
        dm = new DataManager(act);
        // isNewMemory is false on first creation, so the initial load runs. If a recreated view
        // finds the flag already true because no rows were stored, the load is skipped.
        if (!isNewMemory)
            LocationChange();
    }


    @Override
    public void onClick(View view) {
        Utils.iconAnim(view);
        if (location == null)
            return;  // both buttons send to the location's panel
        switch (view.getId()) {

            case R.id.btn_save_send:

                // The format gets the location password followed by the ten fields in slot order.
                // It must not reference more than these eleven arguments, or String.format throws.
                String result_str = String.format(Constants.codeMemorySMSSend
                        , location.getPass()
                        , edt_memno1.getText()
                        , edt_memno2.getText()
                        , edt_memno3.getText()
                        , edt_memno4.getText()
                        , edt_memno5.getText()
                        , edt_memno6.getText()
                        , edt_memno7.getText()
                        , edt_memno8.getText()
                        , edt_memno9.getText()
                        , edt_memno10.getText());

                sendActivationSMS(result_str);
                break;
            case R.id.btn_report:

                String result_str2 = String.format(Constants.codeMemorySMSReport
                        , location.getPass());
                sendReportSMS(result_str2);
                break;
        }
    }

    /**
     * Inserts one row per field with slot numbers 1 to 10, then recomputes isNewMemory so that
     * later writes update these rows instead of inserting again.
     */
    private void saveMemory() {
        if (location != null) {
            for (int index = 0; index < memoriesEdtList.size(); index++) {
                Memory m = new Memory(index + 1, location.getId(), memoriesEdtList.get(index).getText().toString());
                db.addMemorySMS(m);
            }
        }
        isNewMemory = (db.getMemorySMS(location.getId()).size() == 0);
    }

    /**
     * Rewrites slots 1 to 10 in place and relies on the rows existing, which a false isNewMemory
     * indicates.
     */
    private void updateMemory() {
        if (location != null) {
            for (int index = 0; index < memoriesEdtList.size(); index++) {
                Memory m = new Memory(index + 1, location.getId(), memoriesEdtList.get(index).getText().toString());
                db.updateMemorySMS(m);
            }
        }
    }

    private void loadMemory() {

        if (location != null)
            memoriesList = db.getMemorySMS(location.getId());
        // With no location selected, memoriesList keeps its previous contents.
        if (memoriesList.size()==0) {

            for (int i = 0; i < memoriesEdtList.size(); i++) {
                memoriesEdtList.get(i).setText("");
            }

        }else {
            for (int index = 0; index < memoriesList.size(); index++) {
                // Fewer than ten rows leave the remaining fields unchanged. More than ten wrap
                // around: with twelve rows, the eleventh and twelfth overwrite fields one and two.
                memoriesEdtList.get(index % memoriesEdtList.size()).setText(memoriesList.get(index).getPhone());
            }
        }
    }

    @Override
    public void smsReceived(final String code, final String codeNumber) {

        Log.v("smsReceived", code);
        // Field updates are posted to the UI thread because views may only be changed there.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (codeNumber.equalsIgnoreCase("03")) {
                    // the reply lists the stored numbers separated by '!'
                    String[] memoryNames = code.replace("!", " !").split("!");
                    Log.v("memoryNamessize", String.valueOf(memoryNames.length));
                    // The space added before each '!' keeps trailing empty entries that split
                    // would otherwise drop: "a!b!!" gives a, b and an empty third entry instead of
                    // just a and b. Only the first min(pieces, 10) fields are overwritten, and the
                    // rest keep their text.
                    int count = Math.min(memoryNames.length, memoriesEdtList.size());
                    for (int i = 0; i < count; i++) {
                        memoriesEdtList.get(i).setText(memoryNames[i].trim());
                    }

                    // Persists the received values: rows are inserted on the first save and
                    // updated afterward.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is false until the fragment is added and its view is attached, so hints
        // arriving earlier register nothing.
        if (isVisible() && isVisibleToUser) {
            Log.v("MessageStorageFragment", " is visible");
            ClassSMSListener02.getInstance().setListener(this);
            ClassLocationListener.getInstance().setListener(this);
        }
    }


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MessageStorageFragment newInstance() {
        Bundle args = new Bundle();
        MessageStorageFragment fragment = new MessageStorageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses act, which is null until onCreateView has run.
     */
    public void toast(String msg) {
        Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing without a location or phone number; otherwise the report SMS is sent only after
     * the user confirms the dialog.
     */
    private void sendReportSMS(final String sms) {

        if (location != null)
            if (location.getPhoneNumber() != null) {
                Log.v("sendActivationSMS", String.valueOf(location.getPhoneNumber()));

                new MyDialog(act, new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean bOk) {
                            if (bOk) {
                                Utils.sendSMSMessage(getActivity(), location.getPhoneNumber(), sms);
                            }
                    }
                });
            }


    }

    /**
     * After confirmation the SMS is sent only for admin users, and others get a toast instead. In
     * both cases the entries are saved locally, so the database can hold values the panel never
     * received.
     */
    private void sendActivationSMS(final String sms) {

        if (location != null)
            if (location.getPhoneNumber() != null) {
                new MyDialog(act, new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean bOk) {
                        if (bOk) {
                            if (dm.isAdminUser())
                                Utils.sendSMSMessage(getActivity(), location.getPhoneNumber(), sms);
                            else
                                Toast.makeText(act, "شما مجاز به ارسال پیام نیستید، تنظیمات ذخیره شد", Toast.LENGTH_SHORT).show();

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
    public void LocationChange() {

        // Reads the shared selection on each call. location must be set before loadMemory, which
        // queries by its id, and isNewMemory is recomputed after loading.
        if (Constants.selectedLocation != null) {
            location = Constants.selectedLocation;
            loadMemory();
            isNewMemory = db.getMemorySMS(location.getId()).size() == 0;
        }

    }
}
