/*
 * Supplies Zone rows to a list or spinner, where each row is a checkable text view. The view shows
 * the zone's name, and its check mark follows the zone's selected flag.
 */
package com.smart.electronics.Activity.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.smart.electronics.Activity.Activity.model.Zone;
import com.smart.electronics.R;

import java.util.List;

public class SelectZoneAdapter extends ArrayAdapter<Zone> implements AdapterView.OnItemSelectedListener {

    private final List<Zone> items;
    private int itemLayoutResource;
    private Context context;

    public SelectZoneAdapter(Context context, int itemLayoutResource, List<Zone> items) {
        super(context, itemLayoutResource,items);
        this.itemLayoutResource = itemLayoutResource;
        this.context = context;
        this.items = items;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = convertView;

        // Inflation happens only when there is no recycled view to refill, and the new row is
        // built without a parent.
        if (itemView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = layoutInflater.inflate(itemLayoutResource, null);
        }
        Zone item = getItem(position);

        TextView txtName = itemView.findViewById(R.id.name);
        CheckedTextView chkBox = itemView.findViewById(R.id.cbox);
        chkBox.setText(item.getName());
        // Both branches are needed because a reused row may still be checked from the zone it
        // showed before. Each bind must set the state explicitly.
        if (item.isSelected()) {
            chkBox.setChecked(true);
        } else {
            chkBox.setChecked(false);
        }

        return itemView;
    }



    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
