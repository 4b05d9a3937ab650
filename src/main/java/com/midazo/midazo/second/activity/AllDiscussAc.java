/*
 * Paged discussion lists, with the mode chosen by the launching intent's "type" extra. Mode "0"
 * shows two tabs, a course list and an open list, each in its own pull-to-refresh container and
 * adapter. Mode "1" shows only the chosen-course list. A single page counter is shared across
 * everything. Header pulls and tab switches reset it to 1, and footer pulls advance it.
 * okCourseChoosenList then picks the endpoint from type and tab and either replaces or extends the
 * matching list.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityAllDiscussBinding;
import com.midazo.midazo.second.adapter.AllDiscussAdapter;
import com.midazo.midazo.second.adapter.AllDiscussAdapter2;
import com.midazo.midazo.second.bean.CourselistBean;
import com.midazo.midazo.second.bean.OpenListBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部讨论
 */
public class AllDiscussAc extends NfmomoAc {
    private Context context;
    private ActivityAllDiscussBinding binding;
    /**
     * This is a one-based page number shared by both lists. setTab and header refresh set it to 1;
     * footer load adds 1 before requesting.
     */
    private int page = 1;
    /**
     * Page size, sent as numPerPage with every list request.
     */
    private String num = "10";
    /**
     * Items for the course tab, shown through adapter. Both modes use this list for course
     * results.
     */
    private List<CourselistBean.DataBean> col = new ArrayList<>();
    private List<OpenListBean.DataBean.OperlistBean> col2 = new ArrayList<>();
    private AllDiscussAdapter adapter;
    private AllDiscussAdapter2 adapter2;
    /**
     * Read from the intent in initView. Only "0" and "1" change the UI or trigger any request.
     */
    private String type;
    private String tab = "1";//tab=1课程列表,tab=2公开列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_all_discuss);
        context = this;
        initView();
        // In two-tab mode this applies the first tab's styling and requests page 1 of the course
        // list. initView has already sent one such request.
        if (type.equals("0")) {
            setTab("0");
        }
    }

    /**
     * "0" selects the course tab and any other value selects the open-list tab. Each branch styles
     * the two buttons as a segmented pair, stores tab as "1" or "2", resets page so the fetch
     * replaces the list, and shows only the matching refresh container.
     */
    private void setTab(String s) {
        if (s.equals("0")) {
            binding.tab1.setTextColor(getResources().getColor(R.color.white));
            binding.tab1.setBackgroundResource(R.drawable.sec_leftround_full);
            binding.tab2.setTextColor(getResources().getColor(R.color.word_orange));
            binding.tab2.setBackgroundResource(R.drawable.sec_rightround_empty);
            tab = "1";
            page = 1;
            binding.refresh.setVisibility(View.VISIBLE);
            binding.refresh2.setVisibility(View.GONE);
            okCourseChoosenList();
        } else {
            binding.tab1.setTextColor(getResources().getColor(R.color.word_orange));
            binding.tab1.setBackgroundResource(R.drawable.sec_leftround_empty);
            binding.tab2.setTextColor(getResources().getColor(R.color.white));
            binding.tab2.setBackgroundResource(R.drawable.sec_rightround_full);
            tab = "2";
            page = 1;
            binding.refresh2.setVisibility(View.VISIBLE);
            binding.refresh.setVisibility(View.GONE);
            okCourseChoosenList();
        }
    }

    private void initView() {
        // The launching intent must carry extras containing "type". Tab click handlers are
        // installed only in mode "0".
        type = getIntent().getExtras().getString("type");
        if (type.equals("0")) {
            binding.topbar.title.setText(R.string.sec_discuss_title);
            binding.modelTab.setVisibility(View.VISIBLE);
            binding.tab1.setOnClickListener(view -> {
                setTab("0");
            });
            binding.tab2.setOnClickListener(view -> {
                setTab("1");
            });
        } else if (type.equals("1")) {
            binding.topbar.title.setText(R.string.sec_choosediscuss_title);
            binding.modelTab.setVisibility(View.GONE);
        }
        binding.topbar.back.setOnClickListener(view -> {
            finish();
        });
        initList();
        okCourseChoosenList();
    }

    private void initList() {
        adapter = new AllDiscussAdapter(context, col);
        adapter2 = new AllDiscussAdapter2(context, col2);
        binding.list.setAdapter(adapter);
        binding.list2.setAdapter(adapter2);
        // All four listeners follow the same order: change page, send the request, then call
        // closeRefreshOrLoad at once. The indicator therefore finishes before the response
        // arrives, not when it does.
        binding.refresh.setOnHeaderRefreshListener(view -> {
            page = 1;
            okCourseChoosenList();
            closeRefreshOrLoad("0");
        });
        binding.refresh.setOnFooterLoadListener(view -> {
            page++;
            okCourseChoosenList();
            closeRefreshOrLoad("0");
        });
        binding.refresh2.setOnHeaderRefreshListener(view -> {
            page = 1;
            okCourseChoosenList();
            closeRefreshOrLoad("1");
        });
        binding.refresh2.setOnFooterLoadListener(view -> {
            page++;
            okCourseChoosenList();
            closeRefreshOrLoad("1");
        });
    }

    /**
     * "0" ends the indicators of refresh and any other tag ends those of refresh2. Both footer and
     * header are finished, so one helper serves both pull directions.
     */
    private void closeRefreshOrLoad(String tag) {
        if (tag.equals("0")) {
            binding.refresh.onFooterLoadFinish();
            binding.refresh.onHeaderRefreshFinish();
        } else {
            binding.refresh2.onFooterLoadFinish();
            binding.refresh2.onHeaderRefreshFinish();
        }
    }

    /**
     * Mode "0" posts to courseList or openList with the current user's id. Mode "1" posts to
     * courseChoosenList without a user id. Any other type sends nothing.
     */
    private void okCourseChoosenList() {
        // The page is captured when the request is sent, because page can change before the reply
        // arrives. If the user refreshes (page 1) and then loads more (page 2), the page-1 reply
        // still clears the list.
        final int requestedPage = page;
        if (type.equals("0")) {
            // tab is only ever assigned the literals "1" and "2", and equal literals are the same
            // object in Java, so this comparison matches when the course tab is active.
            if (tab == "1") {
                OkHttpUtils.post().url(Urls.courseList).tag(this)
                        .addParams("pageNum", "" + page)
                        .addParams("numPerPage", num)
                        .addParams("userid", "" + BMApplication.getUserData().getmUserInfo().getId())
                        .build().execute(new ResultCallback<CourselistBean>(this) {
                    @Override
                    public void onResponse(CourselistBean bean, int internetId) {
                        if (Block.verifyBean(context, bean)) {
                            // Page 1 replaces the list and later pages append to it. With 10 items
                            // per page, loading page 1 and then page 2 leaves 20 items.
                            if (requestedPage == 1) {
                                col.clear();
                            }
                            col.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                OkHttpUtils.post().url(Urls.openList).tag(this)
                        .addParams("pageNum", "" + page)
                        .addParams("numPerPage", num)
                        .addParams("userid", "" + BMApplication.getUserData().getmUserInfo().getId())
                        .build().execute(new ResultCallback<OpenListBean>(this) {
                    @Override
                    public void onResponse(OpenListBean bean, int internetId) {
                        if (Block.verifyBean(context, bean)) {
                            if (requestedPage == 1) {
                                col2.clear();
                            }
                            // Open-list items are nested one level deeper, under data.operlist.
                            col2.addAll(bean.getData().getOperlist());
                            adapter2.notifyDataSetChanged();
                        }
                    }
                });
            }
        } else if (type.equals("1")) {
            OkHttpUtils.post().url(Urls.courseChoosenList).tag(this)
                    .addParams("pageNum", "" + page)
                    .addParams("numPerPage", num)
                    .build().execute(new ResultCallback<CourselistBean>(this) {
                @Override
                public void onResponse(CourselistBean bean, int internetId) {
                    if (Block.verifyBean(context, bean)) {
                        if (requestedPage == 1) {
                            col.clear();
                        }
                        col.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
