/*
 * Lists discussion items for one course, paged from the server with pull-to-refresh and load-more.
 * The course id and type come from the launching intent's extras. okGoodList posts the current
 * page. Its callback clears the shared list only for page 1, otherwise appends, and then notifies
 * the adapter that wraps that same list.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityGoodListBinding;
import com.midazo.midazo.second.adapter.GoodListAdapter;
import com.midazo.midazo.second.bean.GoodListBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodListAc extends NfmomoAc {
    private ActivityGoodListBinding binding;
    private Context context;
    private int page = 1;
    private String num = "10";
    private String id;
    private List<GoodListBean.DataBean> col = new ArrayList<>();
    private GoodListAdapter adapter;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_good_list);
        context = this;
        initView();
        okGoodList();
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_discuss_title);
        binding.topbar.back.setOnClickListener(view -> {
            finish();
        });
        // Requires the intent to carry extras holding "id" and "type".
        id = getIntent().getExtras().getString("id");
        type = getIntent().getExtras().getString("type");
        initList();
    }

    private void initList() {
        adapter = new GoodListAdapter(context, col);
        binding.list.setAdapter(adapter);
        binding.refresh.setOnHeaderRefreshListener(view -> {
            page = 1;
            okGoodList();
            // The indicator closes right after the request is sent, not when the asynchronous
            // response arrives.
            closeRefreshOrLoad();
        });
        binding.refresh.setOnFooterLoadListener(view -> {
            page++;
            okGoodList();
            closeRefreshOrLoad();
        });
    }

    private void closeRefreshOrLoad() {
        //关闭刷新
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }

    private void okGoodList() {
        // The page is captured before the asynchronous call. The callback then chooses between
        // replacing and appending by the page this request asked for, even if page changes
        // meanwhile.
        final int requestPage = page;
        OkHttpUtils
                .post()
                .url(Urls.courseDiscussGoodList)
                .tag(this)
                .addParams("courseid", id)
                .addParams("pageNum", "" + page)
                .addParams("numPerPage", num)
                .addParams("goodtype", type .equals( "1") ? "1" : "2")
                .build()
                .execute(new ResultCallback<GoodListBean>(this) {
                    @Override
                    public void onResponse(GoodListBean bean, int internetId) {
                        // The list changes only when Block.verifyBean accepts the response. A type
                        // of "1" sent goodtype 1, and any other value sent 2.
                        if (Block.verifyBean(context, bean)) {
                            if (requestPage == 1)
                                col.clear();
                            col.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
