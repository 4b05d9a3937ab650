/*
 * Shows the pictures of one discussion entry as grid cells, taking them from one comma-separated
 * string. Tapping a cell opens FangDaImgActivity with the full array and the tapped index.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemDiscussPicBinding;
import com.midazo.midazo.second.activity.FangDaImgActivity;
import com.midazo.midazo.second.util.Block;

public class DiscussPicAdapter extends BaseAdapter {

    /**
     * Stays an empty array when the constructor gets null, so getCount returns 0.
     */
    private String[] pics = new String[0];

    private Context context;

    private ItemDiscussPicBinding binding;

    public DiscussPicAdapter(Context context, String pics) {
        this.context = context;
        if (pics != null) {
            // For example, "a.jpg,b.jpg" gives two cells. Java's split drops trailing empty
            // pieces, so "a.jpg," gives one.
            this.pics = pics.split(",");
        }
    }

    @Override
    public int getCount() {
        return pics.length;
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
        if (contentView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_discuss_pic,
                    vg, false);
            contentView = binding.getRoot();
            // The binding is stored under a resource-id key instead of the plain tag, so the read
            // below must use the same key.
            contentView.setTag(R.string.app_name, binding);
        } else {
            binding = (ItemDiscussPicBinding) contentView.getTag(R.string.app_name);
        }

        Glide.with(context).load(Block.getImgUrl(pics[position])).dontTransform().dontAnimate().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sec_pic_error)
                .error(R.drawable.sec_pic_error).into(binding.pic);

        // The listener captures position and the array, so the viewer receives the index under
        // "pic_position" and every picture under "img".
        binding.pic.setOnClickListener(view -> {
            final Intent intent = new Intent(context, FangDaImgActivity.class);
            intent.putExtra("pic_position", position);
            Bundle b = new Bundle();
            b.putStringArray("img", pics);
            intent.putExtras(b);
            context.startActivity(intent);
        });

        return contentView;
    }
}
