/*
 * Shows a course discussion screen with a video player, a reply input, a discussion list and a row
 * of six avatar slots for users who liked the course. On creation the course id is read from the
 * launching Intent and the views and list callbacks are wired. okGoodList then posts that id and
 * fills the avatar row from the response. Choosing to reply to a list item only changes the input
 * hint and stores the reply target in fields. Leaving the screen releases every video player, and
 * a matching activity result scrolls back to the top and reloads the avatars.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityDiscussVideoBinding;
import com.midazo.midazo.second.adapter.OneDiscussAdapter;
import com.midazo.midazo.second.bean.GoodListBean;
import com.midazo.midazo.second.bean.MarkListBean;
import com.midazo.midazo.second.bean.OneDiscussBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.zhy.http.okhttp.OkHttpUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class DiscussVideoAc extends NfmomoAc {
    private Context context;
    private ActivityDiscussVideoBinding binding;
    private OneDiscussAdapter adapter;
    private MarkListBean.DataBean.GoodlistBean content;
    /**
     * The six avatar slots in on-screen order; okGoodList indexes into this list, so the last
     * entry is the one that can become the more button.
     */
    private ArrayList<ImageView> goodImgs = new ArrayList<>();
    private ArrayList<MarkListBean.DataBean.GoodlistBean> markCol = new ArrayList<>();
    private List<OneDiscussBean.DataBean.ViewlistBean> col = new ArrayList<>();
    private String id = "";
    private int page = 1;
    private String num = "10";
    /**
     * Id and nickname of the comment being replied to, set by the adapter callback; both stay
     * empty until an item is chosen.
     */
    private String answerId = "";
    private String answerNickname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_discuss_video);
        context = this;
        initView();
        okGoodList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video so it does not keep playing once the screen is no
        // longer in front.
        JCVideoPlayer.releaseAllVideos();
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_discuss_title);
        binding.topbar.back.setOnClickListener(view -> finish());
        // getExtras() must be non-null and carry an id string, because the avatar request sends
        // this value as courseid.
        id = getIntent().getExtras().getString("id");
        initList();
        goodImgs.add(binding.goodImg1);
        goodImgs.add(binding.goodImg2);
        goodImgs.add(binding.goodImg3);
        goodImgs.add(binding.goodImg4);
        goodImgs.add(binding.goodImg5);
        goodImgs.add(binding.goodImg6);
    }

    private void initList() {
        adapter = new OneDiscussAdapter(context, col);
        // Choosing reply on an item shows its nickname in the hint, clears any draft text and
        // records who is being answered.
        adapter.setCallback((id, nickname) -> {
            binding.input.setHint("回复:" + nickname);
            binding.input.setText("");
            answerId = id;
            answerNickname = nickname;
        });
        binding.list.setAdapter(adapter);
        binding.refresh.setOnHeaderRefreshListener(view -> {
            // Both pulls only adjust page and then end both indicators at once; no request is
            // issued from these handlers.
            page = 1;
            closeRefreshOrLoad();
        });
        binding.refresh.setOnFooterLoadListener(view -> {
            page++;
            closeRefreshOrLoad();
        });
        binding.video.setFocusable(true);
        binding.video.setFocusableInTouchMode(true);
        // Puts initial focus on the video view.
        binding.video.requestFocus();
    }

    private void okGoodList() {
        // The request is tagged with the activity, so OkHttpUtils can cancel it by that tag.
        OkHttpUtils.post()
                .url(Urls.courseDiscussGoodList)
                .tag(this)
                .addParams("courseid", id)
                .build()
                .execute(new ResultCallback<GoodListBean>(this) {
                    @Override
                    public void onResponse(GoodListBean bean, int internetId) {
                        if (Block.verifyBean(context, bean)) {
                            // Slots 0 to 4 show avatars while data lasts, and slot 5 becomes a
                            // more button only when more than five users liked the course. With 3
                            // likers, slots 0-2 show faces and slots 3-5 are hidden. With 8
                            // likers, slots 0-4 show faces and slot 5 is the more button. With
                            // exactly 5, all five faces show and slot 5 stays hidden.
                            for (int i = 0; i < goodImgs.size(); i++) {
                                if (i != goodImgs.size() - 1 && i < bean.getData().size()) {
                                    goodImgs.get(i).setVisibility(View.VISIBLE);
                                    // The avatar skips the disk cache, shows a placeholder while
                                    // loading and the default face on failure.
                                    Glide.with(context)
                                            .load(Block.getFaceUrl(bean.getData().get(i).getHeadimg()))
                                            .dontTransform()
                                            .dontAnimate()
                                            .centerCrop()
                                            .placeholder(R.drawable.sec_pic_error)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .error(R.drawable.sec_def_face)
                                            .into(goodImgs.get(i));
                                    // An empty listener replaces any more-button listener this
                                    // view may still hold from an earlier load.
                                    goodImgs.get(i).setOnClickListener(view -> {});
                                } else if (i == goodImgs.size() - 1 && bean.getData().size() > goodImgs.size() - 1) {
                                    // last slot shows a "more" button leading to the full list
                                    goodImgs.get(i).setVisibility(View.VISIBLE);
                                    Glide.with(context)
                                            .load(R.drawable.sec_discuss_more)
                                            .into(goodImgs.get(i));
                                    goodImgs.get(i).setOnClickListener(view -> {
                                        Intent intent = new Intent(context, GoodListAc.class);
                                        intent.putExtra("id", id);
                                        startActivity(intent);
                                    });
                                } else {
                                    // INVISIBLE rather than GONE keeps the slot's space in the
                                    // layout, so the row does not shift.
                                    goodImgs.get(i).setVisibility(View.INVISIBLE);
                                    goodImgs.get(i).setOnClickListener(view -> {});
                                }
                            }
                            // The count is the full number of likers, not the number of avatars
                            // shown.
                            binding.goodAmount.setText("" + bean.getData().size());
                        }
                    }
                });
    }

    private void closeRefreshOrLoad() {
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 10 and result code 100 scrolls to the top, resets page
        // to 1 and refetches the avatar row.
        if (requestCode == 10 && resultCode == 100) {
            binding.scrollview.fullScroll(View.FOCUS_UP);
            page = 1;
            okGoodList();
        }
    }
}
