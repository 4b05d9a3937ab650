/*
 * Shows ten rows of the item_myself binding layout, each of whose order view opens
 * CourseTimetableAc; getCount is fixed at 10, and getItem and getItemId return null and 0 for any
 * position.
 */
package com.midazo.midazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemMyselfBinding;
import com.midazo.midazo.second.activity.CourseTimetableAc;
import com.midazo.midazo.second.bean.BaseBean;

import java.util.ArrayList;

public class MyselfAdapter extends BaseAdapter{
    private Context context;
    /**
     * Holds the binding of the row most recently built or recycled by getView.
     */
    private ItemMyselfBinding binding;
    private ArrayList<BaseBean> col=new ArrayList<>();

    public MyselfAdapter(Context context, ArrayList<BaseBean> col){
        this.context=context;
        this.col=col;
    }
    @Override
    public int getCount(){
        return 10;
    }

    @Override
    public Object getItem(int i){
        return null;
    }

    @Override
    public long getItemId(int i){
        return 0;
    }

    @Override
    public View getView(int pos,View v,ViewGroup vg){

        // The binding is stored as the view tag so a recycled row reuses it without inflating
        // again.
        if(v==null){
            binding=DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_myself,vg,false);
            v=binding.getRoot();
            v.setTag(binding);
        }else{
            binding=(ItemMyselfBinding)v.getTag();
        }

        // The listener is set on every call, replacing the one left from the row's previous use.
        binding.order.setOnClickListener(view -> {
            Intent i=new Intent(context, CourseTimetableAc.class);
            context.startActivity(i);
        });

        return v;
    }
}
