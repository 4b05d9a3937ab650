/*
 * Builds rows of a finished-items list from the item_finish layout. Each row has a judge area that
 * opens MarkingAc.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemFinishBinding;
import com.midazo.midazo.second.activity.MarkingAc;
import com.midazo.midazo.second.bean.BaseBean;

import java.util.ArrayList;

public class FinishAdapter extends BaseAdapter {

    private ArrayList<BaseBean> col = new ArrayList<>();

    private Context context;

    private ItemFinishBinding binding;

    public FinishAdapter(Context context, ArrayList<BaseBean> col) {
        this.context = context;
        this.col = col;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View contentView, ViewGroup vg) {
        // Inflates the row once and keeps its binding in the view tag, so recycled rows only
        // reattach the listener.
        if (contentView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_finish,
                    vg, false);
            contentView = binding.getRoot();
            contentView.setTag(binding);
        } else {
            binding = (ItemFinishBinding) contentView.getTag();
        }

        // MarkingAc is started with id, courseid and coachid extras, all set to empty strings
        // here.
        binding.modelJudge.setOnClickListener(view -> {
            Intent i = new Intent(context, MarkingAc.class);
            i.putExtra("id", "");
            i.putExtra("courseid", "");
            i.putExtra("coachid", "");
            context.startActivity(i);
        });

        return contentView;
    }
}
