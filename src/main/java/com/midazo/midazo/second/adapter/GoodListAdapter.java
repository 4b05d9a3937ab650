/*
 * Shows the users who liked something, one row per GoodListBean.DataBean, with an avatar loaded
 * through Glide and the display name. Rows keep their binding in the view tag, so scrolling only
 * rebinds.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemGoodListBinding;
import com.midazo.midazo.second.bean.GoodListBean;
import com.midazo.midazo.second.util.Block;

import java.util.ArrayList;
import java.util.List;

public class GoodListAdapter extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor. getCount and getView index into that same
     * list.
     */
    private List<GoodListBean.DataBean> col = new ArrayList<>();

    private Context context;

    /**
     * Holds the binding of the row currently being filled and is overwritten on every getView
     * call.
     */
    private ItemGoodListBinding binding;

    public GoodListAdapter(Context context, List<GoodListBean.DataBean> col) {
        this.context = context;
        this.col = col;
    }

    @Override
    public int getCount() {
        return col.size();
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
        // Inflates the row layout on first use and keeps its binding in the tag for later reuse.
        if (contentView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_good_list,
                    vg, false);
            contentView = binding.getRoot();
            contentView.setTag(binding);
        } else {
            binding = (ItemGoodListBinding) contentView.getTag();
        }

        //头像
        Glide.with(context).load(Block.getFaceUrl(col.get(position).getHeadimg())).dontTransform()
                .dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.sec_def_face).error(R.drawable.sec_def_face).into(binding.face);

        //名字
        binding.name.setText(col.get(position).getStacey());

        // Before returning, the avatar was loaded with no disk cache, showing the default face
        // while loading and on error.
        return contentView;
    }
}
