/*
 * Shows one icon row per Integer in the list, passing each value to the row's ImageView as a
 * drawable resource id.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.midazo.midazo.R;

import java.util.ArrayList;

/**
 * 历史日志某一天的运动图标
 */
public class LogHistoryItmeAdapter extends BaseAdapter {

    private ArrayList<Integer> list;
    private LayoutInflater inflater;

    /**
     * The list holds drawable resource ids and is stored by reference, not copied.
     */
    public LogHistoryItmeAdapter(ArrayList<Integer> list, Context context) {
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
        // Each Integer is unboxed for setImageResource, so every entry has to be a real drawable
        // id.
        if (view == null) {
            view = inflater.inflate(R.layout.item_log_history_icon, parent, false);
        }
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(list.get(position));
        return view;
    }
}
