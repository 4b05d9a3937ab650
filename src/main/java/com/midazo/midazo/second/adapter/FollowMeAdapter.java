/*
 * Builds rows of a follow list from the item_follow_me layout. Each row is only inflated or
 * recycled, and no item data is bound into it.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemFollowMeBinding;
import com.midazo.midazo.second.bean.BaseBean;

import java.util.ArrayList;

public class FollowMeAdapter extends BaseAdapter {

    private ArrayList<BaseBean> col = new ArrayList<>();

    private Context context;

    /**
     * Reassigned on every getView call to the binding of the row being returned.
     */
    private ItemFollowMeBinding binding;

    public FollowMeAdapter(Context context, ArrayList<BaseBean> col) {
        this.context = context;
        this.col = col;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View contentView, ViewGroup vg) {
        // Inflates without attaching to vg and stores the binding as the tag. Recycled views give
        // that binding back instead of being inflated again.
        if (contentView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_follow_me,
                    vg, false);
            contentView = binding.getRoot();
            contentView.setTag(binding);
        } else {
            binding = (ItemFollowMeBinding) contentView.getTag();
        }

        return contentView;
    }
}
