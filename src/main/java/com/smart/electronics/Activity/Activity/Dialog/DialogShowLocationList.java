/*
 * Shows the saved locations in a list and makes the tapped one current. It loads that location's
 * ports, stores it in Constants.selectedLocation, saves its id through DataManager, closes the
 * dialog and then tells ClassLocationListener that the location changed.
 */
package com.smart.electronics.Activity.Activity.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.smart.electronics.Activity.Activity.Adapter.SelectLocationAdapter;
import com.smart.electronics.Activity.Activity.DBManager.DatabaseHandler;
import com.smart.electronics.Activity.Activity.DataManager.DataManager;
import com.smart.electronics.Activity.Activity.Interface.ClassLocationListener;
import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.Activity.Activity.utils.Constants;
import com.smart.electronics.R;

import java.util.ArrayList;

/**
 * لیست محل های نصب ذخیره شده؛ محل انتخاب شده محل جاری می شود
 */
public class DialogShowLocationList extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_location_list, container, false);
        final DatabaseHandler db = new DatabaseHandler(getActivity());
        // Read once when the view is built. The same list backs both the adapter and the click
        // handler, so a position indexes both alike.
        final ArrayList<Location> locations = db.getAllLocations();
        ListView listLocation = view.findViewById(R.id.list_location);
        listLocation.setAdapter(new SelectLocationAdapter(getActivity(), R.layout.item_location, locations));
        listLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Location location = locations.get(position);
                // Ports are loaded only for the picked location, and before it becomes shared, so
                // code that reacts to the change already sees them.
                location.setPorts(db.getPorts(location.getId()));
                Constants.selectedLocation = location;
                // Built while the dialog is still attached, before dismiss, so getActivity still
                // returns the host.
                new DataManager(getActivity()).setLastLocationSelected(location.getId());
                dismiss();
                ClassLocationListener.getInstance().changeLocation(true);
            }
        });
        return view;
    }
}
