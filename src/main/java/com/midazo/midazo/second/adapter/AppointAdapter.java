/*
 * Feeds a list view exactly ten rows inflated from item_appoint, with no data bound to any row.
 * getItem returns null and getItemId returns 0. Each row's binding is stored in its view tag so
 * recycled rows skip inflation.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemAppointBinding;
import com.midazo.midazo.second.bean.BaseBean;

import java.util.ArrayList;

public class AppointAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<BaseBean> col=new ArrayList<>();
    private ItemAppointBinding binding;
    public AppointAdapter(Context context, ArrayList<BaseBean> col){
        this.context=context;
        this.col=col;
    }
    @Override
    public int getCount() {
        // The count is fixed at 10 whatever col holds, so the list always shows ten identical
        // rows.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list passes no recycled view; otherwise the binding
        // comes back from its tag.
        if(convertView==null){
            binding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.item_appoint,parent,false);
            convertView=binding.getRoot();
            convertView.setTag(binding);
        }else{
            binding=(ItemAppointBinding)convertView.getTag();
        }
        return convertView;
    }
}
