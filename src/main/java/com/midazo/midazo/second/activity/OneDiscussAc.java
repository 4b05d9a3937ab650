/*
 * Shows one top-level comment with its replies below it, and lets the user like it, reply to it,
 * or reply to a reply; the reply list reloads page by page. The launching intent supplies the
 * comment id, course id, type and the parceled comment. initTopMark fills the header from that
 * parcel, while okList, okSendNewMark and okGoodClick post to the server and update views in their
 * callbacks. The page counter, the shared reply list col and the reply target fields are the state
 * these callbacks read and change. initList must run before okList because each list response
 * calls adapter.notifyDataSetChanged.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityOneDiscussBinding;
import com.midazo.midazo.second.adapter.DiscussPicAdapter;
import com.midazo.midazo.second.adapter.OneDiscussAdapter;
import com.midazo.midazo.second.bean.BaseBean;
import com.midazo.midazo.second.bean.MarkListBean;
import com.midazo.midazo.second.bean.MarkListGoodBean;
import com.midazo.midazo.second.bean.OneDiscussBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.zhy.http.okhttp.OkHttpUtils;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个评论
 */
public class OneDiscussAc extends NfmomoAc {
    private ActivityOneDiscussBinding binding;
    private Context context;
    /**
     * Next page to request, starting at 1. Header refresh and a successful send reset it to 1,
     * footer load adds 1, and okList compares it with the page each response asked for.
     */
    private int page = 1;
    /**
     * Page size sent as numPerPage, kept as a string because the request parameters are strings.
     */
    private String num = "10";
    private String markid, type, courseid;
    /**
     * The comment shown in the header, read once from the extras and used only by initTopMark.
     */
    private MarkListBean.DataBean.GoodlistBean content;
    private OneDiscussAdapter adapter;
    /**
     * Backing list handed to OneDiscussAdapter, so replies are shown by changing this list in
     * place and then notifying the adapter.
     */
    private List<OneDiscussBean.DataBean.ViewlistBean> col = new ArrayList<>();
    /**
     * Reply target set by the adapter callback. Both fields are cleared when the answer view is
     * tapped, and only the nickname goes into the send request.
     */
    private String answerId = "";
    private String answerNickname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden when the screen opens, even
        // though the screen has an input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_one_discuss);
        context = this;
        initView();
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_discuss_title);
        binding.topbar.back.setOnClickListener(view -> {
            // Hands back the launching intent with result code 200 before closing; in the shown
            // code only this title-bar path sets that result.
            setResult(200, getIntent());
            finish();
        });

        // The extras must be present and type must be non-null, because every request calls
        // type.equals. Type "1" is sent as detailtype 1 and any other value as 2.
        markid = getIntent().getExtras().getString("markid");
        courseid = getIntent().getExtras().getString("courseid");
        content = (MarkListBean.DataBean.GoodlistBean) getIntent().getExtras().getParcelable("content");
        type = getIntent().getExtras().getString("type");
        Log.e("type", type);

        binding.modelGood.setOnClickListener(view -> okGoodClick());

        // initList creates the adapter that the response from okList notifies, so it has to come
        // first.
        initList();
        initContent();
        okList();
        initSendNewMark();
    }

    private void initContent() {
        initTopMark(content);
        binding.answer.setOnClickListener(view -> {
            // Tapping the answer area switches back to replying to the top comment: default hint,
            // empty input and cleared reply target.
            binding.input.setHint("说点什么吧");
            binding.input.setText("");
            answerId = "";
            answerNickname = "";
        });
    }

    private void initSendNewMark() {
        binding.send.setOnClickListener(view -> {
            // Empty text is refused locally with a toast and no request is sent; text made only of
            // spaces still passes.
            if (binding.input.getText().toString().isEmpty()) {
                toast("请输入内容");
            } else {
                okSendNewMark();
            }
        });
    }

    private void okSendNewMark() {
        Log.e("type", type);
        OkHttpUtils.post().url(Urls.sendNewMark).tag(this)
                .addParams("plid", markid)
                .addParams("erpuserid", Block.getUserId(context))
                .addParams("content", binding.input.getText().toString())
                .addParams("detailtype", type.equals("1") ? "1" : "2")
                .addParams("nickname",answerNickname)
                .build().execute(new ResultCallback<BaseBean>(this) {
            @Override
            public void onResponse(BaseBean bean, int internetId) {
                // On success the input is emptied, the scroll view jumps to the top and page 1 is
                // reloaded, so the list is rebuilt from the first page. The reply nickname is not
                // cleared here, so the next send keeps the same target until the answer view is
                // tapped.
                if (Block.verifyBean(context, bean)) {
                    toast("评论成功");
                    binding.input.setText("");
                    binding.scrollview.fullScroll(ScrollView.FOCUS_UP);
                    page = 1;
                    okList();
                }
            }
        });
    }

    private void okList() {
        // Captures the page this request asks for, because page may change before the response
        // arrives.
        final int requestPage = page;
        OkHttpUtils.post().url(Urls.oneMarkList).tag(this)
                .addParams("plid", markid)
                .addParams("pageNum", "" + page)
                .addParams("numPerPage", num)
                .addParams("erpuserid", BMApplication.getUserData().getmUserInfo().getId() + "")
                .addParams("detailtype", type.equals("1") ? "1" : "2")
                .build()
                .execute(new ResultCallback<OneDiscussBean>(this) {
                    @Override
                    public void onResponse(OneDiscussBean bean, int internetId) {
                        if (Block.verifyBean(context, bean)) {
                            // A later page answered after the list was reset to page 1 no longer belongs.
                            if (requestPage > page) return;
                            // A page-1 response replaces the list and later pages append to it.
                            // Example: after pages 1 and 2 with 10 replies each, col holds 20, and
                            // a refresh that answers page 1 leaves 10.
                            if (requestPage == 1) col.clear();
                            col.addAll(bean.getData().getViewlist());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Fills the header from the parceled comment. Photos, operType and ischoice must be non-null
     * because they are dereferenced outside the try block.
     */
    private void initTopMark(MarkListBean.DataBean.GoodlistBean bean) {
        Glide.with(context).load(Block.getFaceUrl(bean.getHeadimg())).dontTransform()
                .dontAnimate().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.sec_pic_error).error(R.drawable.sec_def_face)
                .into(binding.face);
        binding.name.setText(bean.getStacey());
        binding.content.setText("评论:  " + bean.getContent());
        // The photo grid appears only when the photo list has entries; otherwise GONE removes it
        // from the layout.
        if (!bean.getPhotos().isEmpty()) {
            binding.gridview.setVisibility(View.VISIBLE);
            binding.gridview.setAdapter(new DiscussPicAdapter(context, bean.getPhotos()));
        } else binding.gridview.setVisibility(View.GONE);
        // Any exception while setting up the video is only logged, so the like state, time and hot
        // badge below are still filled.
        try {
            if (!bean.getVideoUrl().isEmpty()) {
                binding.video.setVisibility(View.VISIBLE);
                //更改视频链接这里
                if (bean.getVideoUrl().equals("http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4")) {
                    binding.video.backButton.setVisibility(View.GONE);
                    Glide.with(context).load("http://p.qpic.cn/videoyun/0/2449_43b6f696980311e59ed467f22794e792_1/640").into(binding.video.thumbImageView);
                    binding.video.thumbImageView.setOnClickListener(view -> {
                        JCFullScreenActivity.startActivity(context, "http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4", JCVideoPlayerStandard.class, "小视频");
                    });
                    binding.video.startButton.setOnClickListener(view -> {
                        JCFullScreenActivity.startActivity(context, "http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4", JCVideoPlayerStandard.class, "小视频");
                    });
                } else {
                    binding.video.backButton.setVisibility(View.GONE);
                    Glide.with(context).load(Block.getImgUrl(bean.getVideoCover())).into(binding.video.thumbImageView);
                    Log.e("封面图片",bean.getVideoCover());
                    binding.video.thumbImageView.setOnClickListener(view -> {
                        JCFullScreenActivity.startActivity(context, Block.getImgUrl(bean.getVideoUrl()), JCVideoPlayerStandard.class, "小视频");
                    });
                    binding.video.startButton.setOnClickListener(view -> {
                        JCFullScreenActivity.startActivity(context, Block.getImgUrl(bean.getVideoUrl()), JCVideoPlayerStandard.class, "小视频");
                    });
                }
            } else binding.video.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("示例健身", "视频崩溃");
        }

        // operType "Y" picks the orange like icon, the same value okGoodClick treats as liked.
        if (bean.getOperType().equals("Y"))
            binding.goodPic.setImageResource(R.drawable.sec_good_orange);
        else binding.goodPic.setImageResource(R.drawable.sec_good);
        binding.goodNum.setText(Block.setNumber(bean.getCount()));
        binding.time.setText(Block.parseTime(bean.getCreateTime()));
        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift.
        binding.hot.setVisibility(bean.getIschoice().equals("Y") ? View.VISIBLE : View.INVISIBLE);
    }

    private void okGoodClick() {
        OkHttpUtils.post().url(Urls.listGoodClick).tag(this).addParams("plid", markid)
                .addParams("erpuserid", BMApplication.getUserData().getmUserInfo().getId() + "")
                .addParams("detailtype", type.equals("1") ? "1" : "2")
                .build().execute(new ResultCallback<MarkListGoodBean>(this) {
            @Override
            public void onResponse(MarkListGoodBean bean, int internetId) {
                if (Block.verifyBean(context, bean)) {
                    // The new count comes from the displayed text rather than the bean, with empty
                    // text counting as 0, and the server's operType decides the direction.
                    // Example: text "5" becomes 6 with operType "Y" and 4 with any other value.
                    String num = binding.goodNum.getText().toString();
                    int number = num.isEmpty() ? 0 : Integer.parseInt(num);
                    if (bean.getData().getOperType().equals("Y")) {
                        binding.goodPic.setImageResource(R.drawable.sec_good_orange);
                        binding.goodNum.setText(++number + "");
                    } else {
                        binding.goodPic.setImageResource(R.drawable.sec_good);
                        binding.goodNum.setText(--number + "");
                    }
                }
            }
        });
    }

    private void initList() {
        adapter = new OneDiscussAdapter(context, col);
        // Tapping a reply in the list makes it the target: the hint shows its nickname and the
        // input is emptied.
        adapter.setCallback((id, nickname) -> {
            binding.input.setHint("回复:" + nickname);
            binding.input.setText("");
            answerId = id;
            answerNickname=nickname;
        });
        binding.list.setAdapter(adapter);
        // A header pull restarts at page 1 and a footer pull asks for the next page. Both
        // indicators are closed right after the request is sent, not when it answers.
        binding.refresh.setOnHeaderRefreshListener(view -> {
            page = 1;
            okList();
            closeRefreshOrLoad();
        });
        binding.refresh.setOnFooterLoadListener(view -> {
            page++;
            okList();
            closeRefreshOrLoad();
        });
    }

    private void closeRefreshOrLoad() {
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }

    /**
     * 视频停止播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player, so playback stops when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
