/*
 * Feeds a list view exactly two rows, each inflated from item_add with no data bound to it.
 * getItem returns null and getItemId returns 0 for every position. A row's binding is kept in its
 * view tag so recycled rows are reused instead of inflated again.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemAddBinding;
import com.midazo.midazo.second.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class AddAdapter extends BaseAdapter{
    private Context context;
    private List<BaseBean> col=new ArrayList<>();
    private ItemAddBinding binding;
    public AddAdapter(Context context,List<BaseBean> col) {
        this.context=context;
        this.col=col;
    }

    @Override
    public int getCount() {
        // The row count is fixed at 2 and does not depend on the size of col.
        return 2;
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
        // A recycled row already holds its binding in its tag, so inflation happens only when no
        // view is passed in.
        if(convertView==null){
            binding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_add,parent,false);
            convertView=binding.getRoot();
            convertView.setTag(binding);
        }else{
            binding=(ItemAddBinding)convertView.getTag();
        }
        return convertView;
    }
}
