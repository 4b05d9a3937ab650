/*
 * Shows the discussion page for one course, either a regular course or an open class, chosen by
 * the "id" and "type" intent extras. The page has a detail header, a row of up to six liker
 * avatars, a like toggle for the course, and a paged comment list with likes on each comment.
 * Every load is an OkHttp POST whose callback checks the bean with Block.verifyBean before
 * touching the views. The page field is shared by the first load, pull-to-refresh, load-more and
 * the results returned by the upload screens. okMarkList appends pages, while okUpdateList reloads
 * every loaded row in one request.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityDiscussBinding;
import com.midazo.midazo.second.adapter.DiscussAdapter;
import com.midazo.midazo.second.bean.ClickGoodBean;
import com.midazo.midazo.second.bean.CourseDiscussDetailBean;
import com.midazo.midazo.second.bean.GoodListBean;
import com.midazo.midazo.second.bean.MarkListBean;
import com.midazo.midazo.second.bean.MarkListGoodBean;
import com.midazo.midazo.second.bean.OpenDetailBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.second.view.AlertDialog;
import com.midazo.midazo.second.view.ItemDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;

public class DiscussAc extends NfmomoAc {
    private ActivityDiscussBinding binding;
    private Context context;
    private DiscussAdapter adapter;
    /**
     * Current comment page, starting at 1. Load-more increments it, and pull-to-refresh and a new
     * comment reset it to 1.
     */
    private int page = 1;
    /**
     * Page size kept as a string because it is sent as a request parameter; okUpdateList also
     * parses it to build a combined size.
     */
    private String num = "10";
    private String id = "", type = "";//课程id或者公开课流水orderno，type: 1-常规，0-公开课
    /**
     * Six avatar slots in layout order; okGoodList uses the last one as the "more" button.
     */
    private ArrayList<ImageView> goodImgs = new ArrayList<>();
    /**
     * This backing list is shared with DiscussAdapter, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private ArrayList<MarkListBean.DataBean.GoodlistBean> markCol = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_discuss);
        context = this;

        // initView must run first because it reads id and type from the intent and creates the
        // adapter that the request callbacks use.
        initView();
        okCourseDetail();
        okGoodList();
        okMarkList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video the player library is playing, so videos in the comment list do not
        // keep playing after the page leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 初始化显示
     */
    private void initView() {
        binding.topbar.title.setText(R.string.sec_discuss_title);
        binding.topbar.back.setOnClickListener(view -> finish());

        // Both values must be set before initList, because the adapter and every request read
        // them.
        id = getIntent().getExtras().getString("id");
        type = getIntent().getExtras().getString("type");
        initList();//列表
        newComment();//新增评论
        // A type other than "0" or "1" still shows the open-class section and is logged. The other
        // requests send it as an open class, but okCourseDetail loads nothing for it.
        if (type.equals("0")) {//公开课时才显示公开课详情
            binding.modelType.setVisibility(View.VISIBLE);
        } else if (type.equals("1")) {//常规课
            binding.modelType.setVisibility(View.GONE);
        } else {
            binding.modelType.setVisibility(View.VISIBLE);
            Log.e("示例健身", "跳转DiscussAc的type不正确");
        }

        goodImgs.add(binding.goodImg1);
        goodImgs.add(binding.goodImg2);
        goodImgs.add(binding.goodImg3);
        goodImgs.add(binding.goodImg4);
        goodImgs.add(binding.goodImg5);
        goodImgs.add(binding.goodImg6);
        // Tapping the like icon toggles the course like on the server; the icon and the avatar row
        // are then refreshed from the responses.
        binding.goodContent.setOnClickListener(view -> okCourseGoodClick());
        initDetail();//详情
    }

    /**
     * 删除评论后刷新
     */
    private void okUpdateList() {
        OkHttpUtils.post()
                .url(Urls.markList)
                .tag(this)
                .addParams("pageNum", "1")
                .addParams("numPerPage", Integer.parseInt(num) * page + "")
                .addParams("courseid", id)
                .addParams("erpuserid", BMApplication.getUserData().getmUserInfo().getId() + "")
                .addParams("detailtype", type.equals("1") ? "1" : "2")
                .build()
                .execute(new ResultCallback<MarkListBean>(DiscussAc.this) {
                    @Override
                    public void onResponse(MarkListBean bean, int internetId) {
                        if (Block.verifyBean(context, bean)) {
                            // All loaded rows come back in one response, so it always replaces the list.
                            markCol.clear();
                            markCol.addAll(bean.getData().getGoodlist());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 评论列表、补充评论列表
     */
    private void okMarkList() {
        // The page is captured when the request is sent, because refresh or load-more can change
        // the field before the response arrives. Only a response for page 1 clears the list; later
        // pages are appended.
        final int requestedPage = page;
        OkHttpUtils.post()
                .url(Urls.markList)
                .tag(this)
                .addParams("pageNum", page + "")
                .addParams("numPerPage", num)
                .addParams("courseid", id)
                .addParams("erpuserid", BMApplication.getUserData().getmUserInfo().getId() + "")
                .addParams("detailtype", type.equals("1") ? "1" : "2")
                .build()
                .execute(new ResultCallback<MarkListBean>(DiscussAc.this) {
                    @Override
                    public void onResponse(MarkListBean bean, int internetId) {
                        if (Block.verifyBean(context, bean)) {
                            if (requestedPage == 1) {//只有第一页时重新刷新
                                markCol.clear();
                            }
                            markCol.addAll(bean.getData().getGoodlist());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 点击评论的赞
     *
     * @param id       评论的表id
     * @param position 评论的位置
     */
    private void okGoodClick(String id, int position) {
        OkHttpUtils.post()
                .url(Urls.listGoodClick)
                .tag(this)
                .addParams("plid", id)
                .addParams("erpuserid", BMApplication.getUserData().getmUserInfo().getId() + "")
                .addParams("detailtype", type.equals("1") ? "1" : "2")
                .build()
                .execute(new ResultCallback<MarkListGoodBean>(DiscussAc.this) {
                    @Override
                    public void onResponse(MarkListGoodBean bean, int internetId) {
                        if (Block.verifyBean(context, bean)) {
                            // The like count is stored as a string and parsed here; a count that
                            // is not a number would throw NumberFormatException.
                            Integer number = Integer.parseInt(markCol.get(position).getCount());
                            // The server reports the new like state, and the count changes locally
                            // by one instead of reloading the list. This relies on position still
                            // pointing at the same comment in markCol.
                            if (bean.getData().getOperType().equals("Y")) {//已点赞
                                markCol.get(position).setOperType("Y");
                                markCol.get(position).setCount((number + 1) + "");
                            } else {//已取消点赞
                                markCol.get(position).setOperType("N");
                                markCol.get(position).setCount((number - 1) + "");
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 获取课程/公开课详情
     */
    private void okCourseDetail() {
        // Open classes and regular courses use different endpoints and beans; the detail is always
        // requested as page 1 with size 10.
        if (type.equals("0")) {//公开课
            OkHttpUtils.post()
                    .url(Urls.oneCourseDiscussDetail)
                    .tag(this)
                    .addParams("opid", id)
                    .addParams("erpuserid", BMApplication.getUserData().getmUserInfo().getId() + "")
                    .addParams("pageNum", "1")
                    .addParams("numPerPage", "10")
                    .build()
                    .execute(new ResultCallback<OpenDetailBean>(DiscussAc.this) {
                        @Override
                        public void onResponse(OpenDetailBean bean, int internetId) {
                            if (Block.verifyBean(context, bean)) {
                                // An empty detail list means no such open class was found; the
                                // dialog's only button closes the page.
                                if (bean.getData().getDetaillist().size() != 0) {
                                    binding.title.setText(bean.getData().getDetaillist().get(0).getCoursename());
                                    // Course level maps "" to 0 stars, "A" to 1, "B" to 2 and "C"
                                    // to 3; any other value leaves the previous rating unchanged.
                                    if (bean.getData().getDetaillist().get(0).getCourselevel().equals("")) {
                                        binding.level.setRating(0);
                                    } else if (bean.getData().getDetaillist().get(0).getCourselevel().equals("A")) {
                                        binding.level.setRating(1);
                                    } else if (bean.getData().getDetaillist().get(0).getCourselevel().equals("B")) {
                                        binding.level.setRating(2);
                                    } else if (bean.getData().getDetaillist().get(0).getCourselevel().equals("C")) {
                                        binding.level.setRating(3);
                                    }
                                    binding.level.setOnTouchListener((view, motionEvent) -> true);//禁用手势
                                    binding.explain.setText(bean.getData().getDetaillist().get(0).getCoursedesc());
                                    // okGoodList also writes goodAmount, using the size of the
                                    // liker list, so whichever response arrives last sets the
                                    // number shown.
                                    binding.goodAmount.setText(bean.getData().getCount());
                                    // "G" from the server means the current user has liked this
                                    // course; any other value shows the unliked icon.
                                    if (bean.getData().getOperType().equals("G")) {
                                        binding.goodContent.setImageResource(R.drawable.sec_good_orange);
                                    } else {
                                        binding.goodContent.setImageResource(R.drawable.sec_good);
                                    }
                                    binding.coach.setText(bean.getData().getDetaillist().get(0).getCoachname());
                                    binding.length.setText(bean.getData().getDetaillist().get(0).getDuation());
                                    binding.time.setText(bean.getData().getDetaillist().get(0).getBegindate());
                                    binding.address.setText(bean.getData().getDetaillist().get(0).getClubname());

                                    if (bean.getData().getDetaillist().get(0).getErpisdiscuss().equals("Y")) {//是否允许有补充评论的权限
                                        binding.newComment.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.newComment.setVisibility(View.GONE);
                                    }
                                } else {
                                    AlertDialog alert = new AlertDialog.Builder(context)
                                            .setContent("暂无该课程信息")
                                            .setPositiveButton("确定", (mdialog, which) -> {
                                                mdialog.dismiss();
                                                finish();
                                            })
                                            .create();
                                    alert.show();
                                }
                            }
                        }
                    });
        } else if (type.equals("1")) {//常规课
            OkHttpUtils.post()
                    .url(Urls.courseDiscussDetail)
                    .tag(this)
                    .addParams("courseid", id)
                    .addParams("erpuserid", BMApplication.getUserData().getmUserInfo().getId() + "")
                    .addParams("pageNum", "1")
                    .addParams("numPerPage", "10")
                    .build()
                    .execute(new ResultCallback<CourseDiscussDetailBean>(DiscussAc.this) {
                        @Override
                        public void onResponse(CourseDiscussDetailBean bean, int internetId) {
                            if (Block.verifyBean(context, bean)) {
                                // For regular courses only the title, level and description depend
                                // on the detail list. The like count and icon below are set even
                                // when the list is empty, and no dialog is shown.
                                if (bean.getData().getDetaillist().size() != 0) {
                                    binding.title.setText(bean.getData().getDetaillist().get(0).getName());
                                    if (bean.getData().getDetaillist().get(0).getCourselevel().equals("")) {
                                        binding.level.setRating(0);
                                    } else if (bean.getData().getDetaillist().get(0).getCourselevel().equals("A")) {
                                        binding.level.setRating(1);
                                    } else if (bean.getData().getDetaillist().get(0).getCourselevel().equals("B")) {
                                        binding.level.setRating(2);
                                    } else if (bean.getData().getDetaillist().get(0).getCourselevel().equals("C")) {
                                        binding.level.setRating(3);
                                    }
                                    binding.explain.setText(bean.getData().getDetaillist().get(0).getDesc());
                                }
                                binding.level.setOnTouchListener((view, motionEvent) -> true);//禁用手势
                                binding.goodAmount.setText(bean.getData().getCount());
                                if (bean.getData().getOperType().equals("G")) {
                                    binding.goodContent.setImageResource(R.drawable.sec_good_orange);
                                } else {
                                    binding.goodContent.setImageResource(R.drawable.sec_good);
                                }
                            }
                        }
                    });
        } else {
            // Unknown types send no detail request, so the header keeps the values from the
            // layout.
            Log.e("示例健身", "intent的type错误");
        }
    }

    /**
     * 课程/公开课的赞的列表
     */
    private void okGoodList() {
        OkHttpUtils.post()
                .url(Urls.courseDiscussGoodList)
                .tag(this)
                .addParams("courseid", id)
                .addParams("goodtype", type.equals("1") ? "1" : "2")
                .build()
                .execute(new ResultCallback<GoodListBean>(DiscussAc.this) {
                    @Override
                    public void onResponse(GoodListBean bean, int internetId) {
                        if (Block.verifyBean(context, bean)) {
                            // Slots 0 to 4 show the first five likers' avatars. Slot 5 shows the
                            // "more" image only when there are more than five likers, and unused
                            // slots become invisible. With 3 likers, slots 0 to 2 show faces and
                            // slots 3 to 5 are hidden. With 5 likers, only slot 5 is hidden. With
                            // 7 likers, slots 0 to 4 show faces and slot 5 opens GoodListAc.
                            for (int i = 0; i < goodImgs.size(); i++) {
                                if (i != goodImgs.size() - 1 && i < bean.getData().size()) {
                                    goodImgs.get(i).setVisibility(View.VISIBLE);
                                    Glide
                                            .with(context)
                                            .load(Block.getFaceUrl(bean.getData().get(i).getHeadimg()))
                                            .dontTransform()//不进行裁剪操作
                                            .dontAnimate()
                                            .centerCrop()
                                            .placeholder(R.drawable.sec_pic_error)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .error(R.drawable.sec_def_face)
                                            .into(goodImgs.get(i));
                                    goodImgs.get(i).setOnClickListener(view -> {
                                    });
                                } else if (i == goodImgs.size() - 1 && bean.getData().size() > goodImgs.size() - 1) {
                                    goodImgs.get(i).setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.drawable.sec_discuss_more).into(goodImgs.get(i));
                                    goodImgs.get(i).setOnClickListener(view -> {
                                        Intent intent = new Intent(context, GoodListAc.class);
                                        intent.putExtra("id", id);
                                        intent.putExtra("type", type);
                                        startActivity(intent);
                                    });
                                } else {
                                    goodImgs.get(i).setVisibility(View.INVISIBLE);
                                    // Clearing the listener matters for slot 5, which may still
                                    // hold the "more" action from an earlier response that had
                                    // more likers.
                                    goodImgs.get(i).setOnClickListener(view -> {
                                    });
                                }
                            }
                            // The number shown is the count of likers returned, which replaces the
                            // count set by the detail response.
                            binding.goodAmount.setText(bean.getData().size() + "");
                        }
                    }
                });
    }

    /**
     * 点击课程/公开课的赞
     */
    private void okCourseGoodClick() {
        OkHttpUtils.post()
                .url(Urls.clickGood)
                .tag(this)
                .addParams("courseid", id)
                .addParams("erpuserid", BMApplication.getUserData().getmUserInfo().getId() + "")
                .addParams("goodtype", type.equals("1") ? "1" : "2")
                .build()
                .execute(new ResultCallback<ClickGoodBean>(DiscussAc.this) {
                    @Override
                    public void onResponse(ClickGoodBean bean, int internetId) {
                        if (Block.verifyBean(context, bean)) {
                            if (bean.getData().getOperType().equals("G")) {//已点赞
                                binding.goodContent.setImageResource(R.drawable.sec_good_orange);
                            } else {//已取消点赞
                                binding.goodContent.setImageResource(R.drawable.sec_good);
                            }
                            // Reloads the avatar row and count so that they add or drop the
                            // current user.
                            okGoodList();
                        }
                    }
                });
    }

    private void initDetail() {
        binding.jumpDetail.setOnClickListener(view -> {
            //到查看课程详情界面
            Intent i = new Intent(context, WebAc.class);
            // WebAc receives the same type and id pair, so it can tell a regular course from an
            // open class.
            i.putExtra("type", type);
            i.putExtra("id", id);//课程id或者公开课流水orderno
            startActivity(i);
        });
    }

    /**
     * 新增评论
     */
    private void newComment() {
        //弹出dialog供用户选择图片评论或者视频评论
        binding.newComment.setOnClickListener(view -> {
            ItemDialog alert = new ItemDialog.Builder(context)
                    .setPic((dialog, i) -> {
                        Intent intent = new Intent(context, UploadPicAc.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", type);
                        // Both upload screens use request code 10; onActivityResult treats result
                        // code 100 from either one as a new comment.
                        startActivityForResult(intent, 10);
                        dialog.dismiss();
                    }).setVideo((dialog, i) -> {
                        Intent intent = new Intent(context, UploadVideoAc.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", type);
                        startActivityForResult(intent, 10);
                        dialog.dismiss();
                    })
                    .create();
            alert.show();
        });
    }

    /**
     * 评论列表
     */
    private void initList() {
        adapter = new DiscussAdapter(DiscussAc.this, markCol, type);
        // The adapter passes a comment's id and its index in markCol, which okGoodClick uses to
        // update that row.
        adapter.setCallback((id, position) -> {
            okGoodClick(id, position);
        });
        binding.list.setAdapter(adapter);

        // Pull-to-refresh resets to page 1 and reloads the header, the likers and the comments;
        // the page-1 response clears the old comments.
        binding.refresh.setOnHeaderRefreshListener(view -> {
            page = 1;
            okCourseDetail();
            okGoodList();
            okMarkList();
            // The indicators are closed right after the requests are sent, not when they complete.
            closeRefreshOrLoad();
        });
        binding.refresh.setOnFooterLoadListener(view -> {
            // Load-more advances the page before okMarkList reads it, so the next page is
            // appended; the header and likers are reloaded as well.
            page++;
            okCourseDetail();
            okGoodList();
            okMarkList();
            closeRefreshOrLoad();
        });

        //  为了防止布局初始化时焦点在listview上
        binding.title.setFocusable(true);
        binding.title.setFocusableInTouchMode(true);
        binding.title.requestFocus();
    }

    /**
     * Finishes both the footer and the header indicator, because either one may be active.
     */
    private void closeRefreshOrLoad() {
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10 && resultCode == 100) {//评论成功
            // Scrolls to the top and reloads from page 1, so the new comment shows in a list
            // rebuilt from the first page.
            binding.scrollview.fullScroll(ScrollView.FOCUS_UP);//滚回顶部
            page = 1;
            okCourseDetail();
            okGoodList();
            okMarkList();
        } else if (requestCode == 20 && resultCode == 200) {//删除评论成功
            // After a deletion the page stays as it is, and all loaded rows are reloaded in one
            // request.
            okUpdateList();
        }
    }

}
