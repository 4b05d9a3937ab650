/*
 * Shows the replies under one discussion, one row per ViewlistBean, with the avatar, name, text
 * and time. A row addressed to someone (a non-empty nickname) is drawn as a two-colour reply
 * through TextUtil. Other rows show plain comment text. Tapping a row reports its id and name to
 * the Callback set through setCallback, unless the row belongs to the signed-in user. ToDBC is a
 * standalone helper that converts full-width characters to half-width.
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
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemDiscussOneBinding;
import com.midazo.midazo.second.bean.OneDiscussBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class OneDiscussAdapter extends BaseAdapter {

    private List<OneDiscussBean.DataBean.ViewlistBean> col = new ArrayList<>();

    private Context context;

    private ItemDiscussOneBinding binding;

    public OneDiscussAdapter(Context context, List<OneDiscussBean.DataBean.ViewlistBean> col) {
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
        if (contentView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_discuss_one,
                    vg, false);
            contentView = binding.getRoot();
            contentView.setTag(binding);
        } else {
            binding = (ItemDiscussOneBinding) contentView.getTag();
        }

        //头像
        Glide.with(context).load(Block.getFaceUrl(col.get(position).getHeadimg())).dontTransform()
                .dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.sec_def_face).error(R.drawable.sec_def_face).into(binding.face);

        //名字
        binding.name.setText(col.get(position).getStacey());

        // getNickname must not return null, because isEmpty is called on it below.
        String nickname = col.get(position).getNickname();
        ArrayList<String> str_list = new ArrayList<>();
        ArrayList<Integer> color_list = new ArrayList<>();

        //回复
        if (!nickname.isEmpty()) {
            // The two lists are built in step, so each text piece is paired with the colour at the
            // same index: "回复" in dark orange, then "nickname: content" in black.
            str_list.add("回复");
            str_list.add(col.get(position).getNickname() + ": " + col.get(position).getContent());
            color_list.add(context.getResources().getColor(R.color.darkorange));
            color_list.add(context.getResources().getColor(R.color.black));
            TextUtil.setText(context, binding.content, str_list, color_list, null);
        } else {
            //评论
            binding.content.setText("评论: " + col.get(position).getContent());
        }

        //时间单位转换
        binding.time.setText(Block.parseTime(col.get(position).getCreateTime()));

        //时间
        binding.time.setText(col.get(position).getCreateTime());

        // Compares the row's ErpUserid with the current user's id turned into a string. Taps on
        // the user's own rows do nothing.
        binding.item.setOnClickListener(view -> {
            if (!col.get(position).getErpUserid().equals("" +
                    BMApplication.getUserData().getmUserInfo().getId())) {
                // Does nothing until setCallback has supplied a handler.
                if (callback != null) {
                    callback.onItemClick(col.get(position).getId(), col.get(position).getStacey());
                }
            }

        });

        return contentView;
    }

    //全角转半角
    public static String ToDBC(String input) {
        // Works on a copy of the characters, so input itself is not changed. input must not be
        // null.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is U+3000, the ideographic space, which becomes an ordinary space (32).
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // The range 65281 to 65374 (U+FF01 to U+FF5E) maps onto ASCII 33 to 126 by subtracting
            // 65248. For example, full-width 'Ａ' (65313) becomes 'A' (65).
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives the tapped row's id and display name.
     */
    public interface Callback {
        void onItemClick(String erpid, String name);
    }
}
