/*
 * Shows one cell per IntegerPoint with its time text, and marks the cell selected when that point
 * is checked.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.bean.IntegerPoint;

import java.util.ArrayList;

/**
 * 整点提醒的钟点格子，选中的整点高亮
 */
public class ClockAdapter extends BaseAdapter {

    private ArrayList<IntegerPoint> list;
    private LayoutInflater inflater;

    public ClockAdapter(ArrayList<IntegerPoint> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused when one is offered; a new cell is inflated only when none is.
        if (view == null) {
            view = inflater.inflate(R.layout.item_clock, parent, false);
        }
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        IntegerPoint point = list.get(position);
        tv_time.setText(point.getTime());
        // The selected state is set on every bind, so a recycled cell never keeps the previous
        // point's highlight.
        tv_time.setSelected(point.isChecked());
        return view;
    }
}
