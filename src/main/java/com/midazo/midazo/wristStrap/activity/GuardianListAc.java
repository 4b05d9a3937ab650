/*
 * Lists the user's guardians in pages of 10 fetched from wristUrls.personList. It supports
 * pull-down refresh, pull-up loading of the next page, and delete requests that come from the
 * adapter's callback. A request for page 1 replaces the list, and later pages are appended. A
 * successful delete, or a return to this screen (for example after adding a guardian in
 * GuardianAddAc), reloads from page 1.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.bean.BaseBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.view.PullToRefreshView;
import com.midazo.midazo.wristStrap.adapter.GuardianListAdapter;
import com.midazo.midazo.wristStrap.bean.PersonListBean;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 监护人列表
 *
 */

public class GuardianListAc extends BaseActivity implements View.OnClickListener {
	private Context context;
	private GuardianListAdapter guardianListAdapter;
	private ArrayList<PersonListBean.DataBean> data;
	/**
	 * The current page, counted from 1. Pull-up raises it; refresh, delete and restart set it back
	 * to 1.
	 */
	private int page = 1;
	private String num = "10";

	@InjectView(R.id.list)
	private ListView list;
	@InjectView(R.id.refresh)
	private PullToRefreshView refresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.activity_guardian_list);
		Injector.get(this).inject();
		initialise();
		okList();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		page = 1;
		okList();
	}

	private void okList() {
		// The page is captured when the request is sent, so the reply clears the list based on the
		// page it asked for, even if page has changed since.
		final int requestedPage = page;
		OkHttpUtils.post().url(wristUrls.personList).tag(this)
				.addParams("userId", "" + BMApplication.getUserData().getmUserInfo().getId())
				.addParams("pageIndex", "" + page)
				.addParams("pageSize", num)
				.build().execute(new wristResultCallback<PersonListBean>(this) {
			@Override
			public void onResponse(PersonListBean bean, int internetId) {
				if (requestedPage == 1) {
					data.clear();
				}
				// A null body leaves the list unchanged, apart from the clearing already done for
				// page 1.
				if(bean != null){
					data.addAll(bean.getData());
				}
				guardianListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				if (page > 1) {
					page = page - 1;
				}
			}
		});
	}

	@Override
	public void initialise() {
		context = this;
		setTitle(R.string.guardian_add_title);// 添加监护人
		setBt_rightText("添加");
		Bt_rightOnClickListener(view -> {
			Intent i = new Intent(context, GuardianAddAc.class);
			startActivity(i);
		});

		data = new ArrayList<>();
		guardianListAdapter = new GuardianListAdapter(data, this);
		// A delete posts the id supplied by the adapter as sosid; the adapter decides when this
		// callback runs.
		guardianListAdapter.setCallback(id -> {
			okDelete(id);
		});
		list.setAdapter(guardianListAdapter);

		refresh.setOnHeaderRefreshListener(view -> {
			page = 1;
			okList();
			// The refresh indicators close right after the request is sent, not when its reply
			// arrives.
			closeRefreshOrLoad();
		});
		refresh.setOnFooterLoadListener(view -> {
			// The page number advances; a failed request steps it back.
			page++;
			okList();
			closeRefreshOrLoad();
		});
	}

	private void okDelete(String id) {
		OkHttpUtils.post()
				.url(wristUrls.personListDelete).tag(this)
				.addParams("sosid", id)
				.build().execute(new wristResultCallback<BaseBean>(this) {
			@Override
			public void onResponse(BaseBean bean, int internetId) {
				if (Block.verifyBean(context, bean)) {
					page = 1;
					okList();
				}
			}
		});
	}

	private void closeRefreshOrLoad() {
		refresh.onFooterLoadFinish();
		refresh.onHeaderRefreshFinish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;
		}
	}
}
