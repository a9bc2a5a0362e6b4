/*
 * Supplies Location rows to a list or spinner, showing each location's name in a text view styled
 * with a font loaded from the app's assets. Views handed back for reuse are refilled rather than
 * inflated again.
 */
package com.smart.electronics.Activity.Activity.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.smart.electronics.Activity.Activity.model.Location;
import com.smart.electronics.R;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationAdapter extends ArrayAdapter<Location> implements AdapterView.OnItemSelectedListener {

    private final List<Location> items;
    private int itemLayoutResource;
    private Context context;

    public SelectLocationAdapter(Context context, int itemLayoutResource, ArrayList<Location> items) {
        super(context, itemLayoutResource,items);
        this.itemLayoutResource = itemLayoutResource;
        this.context = context;
        this.items = items;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = convertView;

        // A recycled row already holds the layout, so inflation happens only when no old view is
        // passed in; the inflated row gets no parent.
        if (itemView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = layoutInflater.inflate(itemLayoutResource, null);
        }
        Location item = getItem(position);

        TextView txtName = itemView.findViewById(R.id.name);
        // The typeface is read from the assets on every call, once for each row that is bound.
        txtName.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/b_yekan.ttf"));
        txtName.setText(item.getName());

        return itemView;
    }



    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
