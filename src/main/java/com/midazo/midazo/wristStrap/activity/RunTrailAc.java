/*
 * Lists the user's recorded runs page by page from the server and opens a GPS detail screen for a
 * tapped run. getRuningList posts the current page index, a page size of 10 and the user id, then
 * appends the returned rows to data, which runTrailAdapter displays. Pulling down clears data and
 * reloads page 1; pulling up advances pages and appends the next page. A failed request steps
 * pages back, so the next pull-up asks for the same page again.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshBase;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshListView;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.adapter.RunTrailAdapter;
import com.midazo.midazo.wristStrap.bean.BaseBean;
import com.midazo.midazo.wristStrap.bean.RuningList;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 运动轨迹页面
 */

public class RunTrailAc extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * 1-based page index sent as pageIndex. onError decrements it only when it is above 1, so it
     * never drops below the first page.
     */
    private int pages = 1;
    private RunTrailAdapter runTrailAdapter;
    @InjectView(R.id.lv)
    private PullToRefreshListView lv;
    private ArrayList<RuningList.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_run_trail);
        //注入
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.mine_his_runing_title);
        lv.setOnItemClickListener(this);
        lv.setOnRefreshListener(this);
        // BOTH enables pull-down and pull-up, which route to the two refresh callbacks below.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        runTrailAdapter = new RunTrailAdapter(data, this);
        lv.setAdapter(runTrailAdapter);
        getRuningList();

    }

    private void getRuningList() {
        showProgress();
        OkHttpUtils.post().url(wristUrls.runingList).tag(this)
                .addParams("pageIndex", "" + pages)
                .addParams("pageSize", "10")
                .addParams("userId",String.valueOf(BMApplication.getUserData().getmUserInfo().getId()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
                if (pages > 1) {
                    pages = pages - 1;
                }
                // The refresh indicator is ended on both failure and success, so the list can be
                // pulled again.
                lv.onRefreshComplete();
                showToast(getString(R.string.http_error));
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgress();
                lv.onRefreshComplete();
                Gson gson = new Gson();
                // The response is parsed first as BaseBean to check for code "0" and non-null
                // data, then again as RuningList for the rows. Rows are appended, so page 2's rows
                // follow page 1's.
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                if (baseBean.getCode().equals("0") && baseBean.getData() != null) {
                    System.out.print("response " + response);
                    RuningList runingList = gson.fromJson(response, RuningList.class);
                    data.addAll(runingList.getData());
                    if (data == null || data.size() < 1) {
                        showToast(getString(R.string.net_no_data));
                    } else {
                        runTrailAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(getString(R.string.net_no_data));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position is one ahead of the row's index in data, hence i-1. The run's id,
        // distance, calorie, duration and title go to GPSAc with tag "run".
        RuningList.DataBean dataBean =data.get(i-1);
        Intent intent = new Intent(this, GPSAc.class);
        intent.putExtra("tag", "run");
        intent.putExtra("Run_id",dataBean.getRun_id());
        intent.putExtra("Distance",dataBean.getDistance());
        intent.putExtra("Calorie",dataBean.getCalorie());
        intent.putExtra("Howlong",dataBean.getHowlong());
        intent.putExtra("title",data.get(i-1).getRun_title());
        AnimationUtil.startActivityAnimation(this, intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clears and notifies before the request so stale rows vanish at once, then restarts
        // paging at 1.
        data.clear();
        runTrailAdapter.notifyDataSetChanged();
        pages = 1;
        getRuningList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pages = pages + 1;
        getRuningList();
    }
}
