/*
 * Fills each row of a discussion list from a MarkListBean goodlist item: avatar, nickname, comment
 * text, an optional photo grid, an optional video preview, the like state and count, the time, the
 * reply count and a featured badge. Each row keeps its data binding in its view tag, so recycled
 * rows skip inflation and only rebind. Tapping the row body asks the hosting DiscussAc to open
 * OneDiscussAc for a result. Tapping the like area passes the item id and position to the
 * GoodClick set through setCallback. A new DiscussPicAdapter is built for the photo grid each time
 * a row is bound.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemDiscussBinding;
import com.midazo.midazo.second.activity.DiscussAc;
import com.midazo.midazo.second.activity.OneDiscussAc;
import com.midazo.midazo.second.bean.MarkListBean;
import com.midazo.midazo.second.util.Block;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

public class DiscussAdapter extends BaseAdapter {

    /**
     * Rows are read straight from this list. The constructor stores the caller's list itself, so
     * the caller's later changes appear after notifyDataSetChanged.
     */
    private ArrayList<MarkListBean.DataBean.GoodlistBean> col = new ArrayList<>();

    private Context context;

    /**
     * Holds the binding of the row that getView is filling right now and is overwritten on every
     * call, so the click listeners below read col and position instead of this field.
     */
    private ItemDiscussBinding binding;

    /**
     * Sent unchanged to OneDiscussAc as its "type" extra.
     */
    private String type = "";

    public DiscussAdapter(Context context, ArrayList<MarkListBean.DataBean.GoodlistBean> col,
                          String type) {
        this.context = context;
        this.col = col;
        this.type = type;
    }

    private GoodClick goodClick;

    public void setCallback(GoodClick goodClick) {
        this.goodClick = goodClick;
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
        // With no view to recycle, the row layout is inflated without attaching it to vg, and its
        // binding is stored as the tag. A recycled view gives that binding back, which avoids
        // inflating again.
        if (contentView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_discuss,
                    vg, false);
            contentView = binding.getRoot();
            contentView.setTag(binding);
        } else {
            binding = (ItemDiscussBinding) contentView.getTag();
        }

        {
            //头像
            Glide.with(context).load(Block.getFaceUrl(col.get(position).getHeadimg())).dontTransform()
                    .dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).
                    placeholder(R.drawable.sec_def_face).error(R.drawable.sec_def_face).into(binding.face);
        }

        //昵称
        binding.name.setText(col.get(position).getStacey());
        //评论
        binding.content.setText("评论:  " + col.get(position).getContent());

        //图片
        if (col.get(position).getPhotos().isEmpty()) {
            // With an empty photo string the grid is removed from the layout with GONE, so it
            // takes up no space.
            binding.gridview.setVisibility(View.GONE);
        } else {
            binding.gridview.setVisibility(View.VISIBLE);
            // DiscussPicAdapter splits the photo string on commas, giving one grid cell per
            // picture.
            binding.gridview.setAdapter(new DiscussPicAdapter(context, col.get(position).getPhotos()));
        }

        // Any exception in the video block is logged and swallowed, so the rest of the row (likes,
        // time, badge) is still bound.
        try {

            //视频
            if (col.get(position).getVideoUrl().isEmpty()) {
                binding.video.setVisibility(View.GONE);
            } else  {
                binding.video.setVisibility(View.VISIBLE);
                // When the video URL matches this exact address, the thumbnail and the full-screen
                // URL are fixed strings. Any other URL goes through Block.getImgUrl for both the
                // cover and the video.
                if (col.get(position).getVideoUrl().equals
                        ("http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4")) {
                    // The player's back button is hidden in both branches because the preview is
                    // only a thumbnail. Both the thumbnail and the start button open the same
                    // full-screen player.
                    binding.video.backButton.setVisibility(View.GONE);
                    Glide.with(context).load
                            ("http://p.qpic.cn/videoyun/0/2449_43b6f696980311e59ed467f22794e792_1/640")
                            .into(binding.video.thumbImageView);
                    binding.video.thumbImageView.setOnClickListener(view -> {
                        JCFullScreenActivity.startActivity(context, "http://2449" +
                                        ".vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4",
                                JCVideoPlayerStandard.class, "小视频");
                    });
                    binding.video.startButton.setOnClickListener(view -> {
                        JCFullScreenActivity.startActivity(context, "http://2449" +
                                        ".vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4",
                                JCVideoPlayerStandard.class, "小视频");
                    });
                } else {
                    binding.video.backButton.setVisibility(View.GONE);
                    Glide.with(context).load(Block.getImgUrl(col.get(position).getVideoCover()))
                            .into(binding.video.thumbImageView);
                    binding.video.thumbImageView.setOnClickListener(view -> {
                        JCFullScreenActivity.startActivity(context, Block.getImgUrl(col.get(position).getVideoUrl()),
                                JCVideoPlayerStandard.class, "小视频");
                    });
                    binding.video.startButton.setOnClickListener(view -> {
                        JCFullScreenActivity.startActivity(context, Block.getImgUrl(col.get(position).getVideoUrl()),
                                JCVideoPlayerStandard.class, "小视频");
                    });
                }
            }
        } catch (Exception e) {
            Log.e("一兆韦德", "视频崩溃");
        }

        {
            //点赞
            if (col.get(position).getOperType().equals("Y")) {
                binding.goodPic.setImageResource(R.drawable.sec_good_orange);
            } else {
                binding.goodPic.setImageResource(R.drawable.sec_good);
            }

            binding.goodAmount.setText(col.get(position).getCount());
        }

        // The Intent is built once per bind, but its extras are filled only on click. They include
        // the whole item bean under "content".
        final Intent i = new Intent(context, OneDiscussAc.class);
        // Casts context to DiscussAc, so this adapter must be built with a DiscussAc. The result
        // comes back to that activity with request code 20.
        binding.modelDiscuss.setOnClickListener(view -> {
            i.putExtra("markid", col.get(position).getId());
            i.putExtra("courseid", col.get(position).getCourseId());
            i.putExtra("content", col.get(position));
            i.putExtra("type", type);
            ((DiscussAc) context).startActivityForResult(i, 20);
        });

        binding.modelGood.setOnClickListener(view -> {
            // Does nothing until setCallback has supplied a GoodClick.
            if (goodClick != null) {
                goodClick.call(col.get(position).getId(), position);
            }
        });

        //时间
        binding.time.setText(Block.parseTime(col.get(position).getCreateTime()));
        //讨论量
        binding.discussAmount.setText(col.get(position).getPlcount());

        //是否精选
        binding.hot.setVisibility(col.get(position).getIschoice().equals("Y") ?
                View.VISIBLE : View.INVISIBLE);

        return contentView;
    }

    /**
     * Receives the tapped item's id and its list position.
     */
    public interface GoodClick {
        void call(String markId, int position);
    }
}
