/*
 * Binds each alarm entry to a row showing its time and label. The row's two text views are cached
 * in a Holder stored as the view's tag, so a recycled row skips the findViewById lookups.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.bean.ClockRemind;

import java.util.ArrayList;

/**
 * 闹钟列表：时间和标注
 */
public class ClockReminAdapter extends BaseAdapter {

    private ArrayList<ClockRemind.Clock> list;
    private LayoutInflater inflater;

    public ClockReminAdapter(ArrayList<ClockRemind.Clock> list, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        // A row and its Holder are created only when no recycled view is offered. A recycled view
        // must come from this adapter so that its tag is a Holder.
        if (view == null) {
            view = inflater.inflate(R.layout.item_clock_remind, parent, false);
            holder = new Holder();
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_label = (TextView) view.findViewById(R.id.tv_label);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Both fields are set on every bind, so no text from a recycled row's earlier item is left
        // behind.
        ClockRemind.Clock clock = list.get(position);
        holder.tv_time.setText(clock.getTime());
        holder.tv_label.setText(clock.getLabel());
        return view;
    }

    /**
     * Holds one row's text views, looked up once when the row is inflated.
     */
    class Holder {
        TextView tv_time, tv_label;
    }
}
