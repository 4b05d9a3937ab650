/*
 * Shows the user's donation history with calorie and money totals, loaded from the server page by
 * page. Pull-to-refresh resets to page 1 and load-more advances the page; both call okHistory. Its
 * response replaces the list for page 1 and appends to it otherwise, then redraws through the
 * adapter that shares the col list. A failed load-more steps the page back, and the refresh
 * indicators are closed when each request ends.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.view.PullToRefreshView;
import com.midazo.midazo.wristStrap.adapter.DonateListAdapter;
import com.midazo.midazo.wristStrap.bean.DonateHistoryBean;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;

/*
 * 捐赠历史
 * */
public class DonateRecordAc extends BaseActivity {

    private Context context;

    @InjectView(R.id.tv_donate_ka)
    private TextView tv_donate_ka;

    @InjectView(R.id.tv_donate_money)
    private TextView tv_donate_money;

    @InjectView(R.id.list)
    private ListView list;

    @InjectView(R.id.refresh)
    private PullToRefreshView refresh;

    /**
     * Changed by the refresh handlers and sent by the request below. The request does not
     * read num.
     */
    private int page = 1;

    private String num = "10";


    /*
     * 捐赠历史记录
     * */
    private ArrayList<DonateHistoryBean.DataBean.ListBean> col = new ArrayList<>();

    private DonateListAdapter donateListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_donate_record);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        context = this;
        setTitle(R.string.donate_record);

        //提前吧适配器放上
        donateListAdapter = new DonateListAdapter(col, this);
        list.setAdapter(donateListAdapter);

        // Pull-down resets to the first page, whose response replaces the list instead of
        // appending.
        refresh.setOnHeaderRefreshListener(view -> {
            //开始刷新
            page = 1;
            okHistory();
        });

        // Load-more advances page before the request, and onError steps it back so a failed page
        // is requested again next time.
        refresh.setOnFooterLoadListener(view -> {
            //开始加载更多
            page++;
            okHistory();
        });
        // Initial load, with page still at 1.
        okHistory();
    }

    private void closeRefreshOrLoad() {
        refresh.onFooterLoadFinish();
        refresh.onHeaderRefreshFinish();
    }

    private void okHistory() {
        // Captured at send time, so the response clears or appends according to the page it asked
        // for, even if a refresh or load changes page before it returns.
        final int requestedPage = page;
        // pageIndex comes from page, and pageSize is fixed at 100 for every request.
        OkHttpUtils.post()
                .url(wristUrls.donateHistory)
                .tag(this)
                .addParams("userId", ""+BMApplication.getUserData().getmUserInfo().getId())
                .addParams("pageIndex", String.valueOf(page))
                .addParams("pageSize", "100")
                .build()
                .execute(new wristResultCallback<DonateHistoryBean>(this) {
                    @Override
                    public void onResponse(DonateHistoryBean response, int id) {
                        // The first page replaces the list; later pages are appended. Both totals
                        // are replaced.
                        if (requestedPage == 1) {
                            col.clear();
                        }
                        // Both totals are overwritten on every response, whichever page it is.
                        tv_donate_ka.setText(response.getData().getSum_calorie());
                        tv_donate_money.setText(response.getData().getSum_money());
                        col.addAll(response.getData().getList());
                        donateListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Example: a load-more moves page from 1 to 2; if that fails, page returns
                        // to 1 and the next load-more asks for 2 again. Page never drops below 1.
                        if (page > 1) {
                            page = page - 1;
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Stops both the header and the footer indicator, whichever one started
                        // the request.
                        closeRefreshOrLoad();
                    }
                });
    }
}
