/*
 * Supplies a list view with rows inflated from the item_test_result layout through data binding,
 * reusing the binding kept in a recycled row's view tag. No row is filled with data, so each row
 * shows the layout exactly as inflated.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemTestResultBinding;
import com.midazo.midazo.second.bean.BaseBean;

import java.util.ArrayList;

public class TestResultAdapter extends BaseAdapter {

    private ArrayList<BaseBean> beanList = new ArrayList<>();
    private ItemTestResultBinding binding;
    private Context context;

    public TestResultAdapter(Context context, ArrayList<BaseBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        // Fixed at five rows, independent of the size of the list given to the constructor.
        return 5;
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
    public View getView(int position, View contentView, ViewGroup vg) {

        // A row is inflated only when no recycled view is offered; storing the binding in the tag
        // lets reuse skip inflation.
        if (contentView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_test_result, vg, false);
            contentView = binding.getRoot();
            contentView.setTag(binding);
        } else {
            binding = (ItemTestResultBinding) contentView.getTag();
        }

        return contentView;
    }

}
