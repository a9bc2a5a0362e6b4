/*
 * Supplies Report rows to a list, filling in time, date, description and number text views. The
 * base adapter is built with no data, so getCount and getItem read straight from the list passed
 * to the constructor.
 */
package com.smart.electronics.Activity.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.smart.electronics.Activity.Activity.model.Report;
import com.smart.electronics.R;

import java.util.ArrayList;
import java.util.List;

public class ShowReportAdapter extends ArrayAdapter<Report>{

    private final List<Report> items;
    private int itemLayoutResource;
    private Context context;

    public ShowReportAdapter(Context context, int itemLayoutResource, ArrayList<Report> items) {
        // No list is given to the superclass, so its own item count stays zero.
        super(context, itemLayoutResource);
        this.itemLayoutResource = itemLayoutResource;
        this.context = context;
        this.items = items;
    }
    /**
     * Without this override the list would show no rows, because the base adapter holds nothing.
     */
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = layoutInflater.inflate(itemLayoutResource, null);
        }
        Report item = getItem(position);



        TextView txtTime = itemView.findViewById(R.id.txt_time);
        TextView txtDate = itemView.findViewById(R.id.txt_date);
        TextView txtDescription = itemView.findViewById(R.id.txt_description);
        TextView txtnumber = itemView.findViewById(R.id.txt_number);

        txtDescription.setText(item.getDescription());
        txtDate.setText(item.getDate());
        txtTime.setText(item.getTime());
        // Appending an empty string turns the number into text for setText.
        txtnumber.setText(item.getNumber() + "");

        return itemView;
    }
    /**
     * Reads from the constructor's list, not from the base adapter's empty storage. The base
     * adapter would fail for any position.
     */
    @Override
    public Report getItem(int position) {
        return items.get(position);
    }
}
