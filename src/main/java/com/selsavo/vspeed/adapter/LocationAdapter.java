/*
 * Supplies spinner rows from a list of TrainClass objects, showing each one's class name. The
 * closed spinner and its dropdown use one row builder that differs only in the platform layout
 * passed in. getItem returns the TrainClass itself. The list is stored by reference and indexed
 * directly by position.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.vspeed.entity.TrainClass;

import java.util.List;

/**
 * Spinner rows of the training classes on the class-location screen: each row shows the class
 * name; getItem returns the TrainClass.
 */
public class LocationAdapter extends BaseAdapter {
    private Context context;
    private List<TrainClass> dataList;

    public LocationAdapter(Context context, List<TrainClass> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * convertView is reused when it is given and a row is inflated only when it is null, without
     * attaching it to the parent. The TextView cast relies on both platform spinner layouts having
     * a TextView as their root view.
     */
    private View row(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(dataList.get(position).getClassName());
        return convertView;
    }
}
