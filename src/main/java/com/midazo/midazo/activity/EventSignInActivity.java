/*
 * Lists the user's event sign-in records ten at a time, filtered by one of three tabs. A tab click
 * sets flag to 0, 1 or 2, which is sent as types 1 to 3. Pull-to-refresh and tab changes both
 * clear the list and restart at page 1, while load-more advances the page. Each request captures
 * requestSeq, and its own reply handler forwards to handler only if no reset has happened since,
 * so a slow reply for an old tab cannot append to the new list. handler ends the loading state,
 * appends rows and turns off load-more after a short page.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.EventForSignAdapter;
import com.midazo.midazo.bean.EventForSign;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动签到列表
 */
public class EventSignInActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.rg_group)
	private LinearLayout rg_group;
	@InjectView(R.id.rb_no_sign_in)
	private RadioButton rb_no_sign_in;
	@InjectView(R.id.rb_sign_in)
	private RadioButton rb_sign_in;
	@InjectView(R.id.rb_overdue)
	private RadioButton rb_overdue;
	@InjectView(R.id.lv_listView)
	private XListView lv_listView;
	private EventForSignAdapter adapter;
	private List<EventForSign> dataList;
	/**
	 * Last page requested, starting at 1; handler steps it back after a failed load-more so the
	 * same page is requested again.
	 */
	private int page = 1;
	private Gson gson = new Gson();
	private int checkedID = -1;
	/**
	 * Tab index: 0 not signed in, 1 signed in, 2 overdue; obtainData sends flag + 1 as types.
	 */
	private int flag = 0;
	/**
	 * Incremented whenever the list is reset, so replies to earlier requests are ignored.
	 */
	private int requestSeq = 0;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onLoadOver();
			// A failed reply for page 3 leaves page at 2, so the next load-more requests page 3
			// again; page 1 is never decremented.
			if (msg.what != 0 && page > 1)
				page--;
			switch (msg.what) {
			case 0:
				List<EventForSign> data = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<EventForSign>>() {
						}.getType());
				if (data != null) {
					initData(data);
					// Fewer than 10 rows, the page size sent as rows, means the last page was
					// reached, so load-more stays off until a reset turns it back on.
					if (data.size() < 10)
						lv_listView.setPullLoadEnable(false);
				}
				break;
			case 1: // 无数据
				showToast(getResources().getString(R.string.no_data));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_acticity_sign_in);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.info_mine_activity_signin);
		lv_listView.setPullLoadEnable(true);
		lv_listView.setPullRefreshEnable(true);
		dataList = new ArrayList<EventForSign>();
		adapter = new EventForSignAdapter(this, dataList);
		lv_listView.setAdapter(adapter);
		lv_listView.setXListViewListener(this);
		lv_listView.setOnItemClickListener(this);
		rb_no_sign_in.setOnClickListener(this);
		rb_sign_in.setOnClickListener(this);
		rb_overdue.setOnClickListener(this);
		rb_no_sign_in.setChecked(true);
		// setChecked does not fire the click listener, so checkedID is set here by hand to match
		// the first tab.
		checkedID = rb_no_sign_in.getId();
		obtainData(page, true);
	}

	/**
	 * 初始化数据
	 */
	private void initData(List<EventForSign> data) {
		for (EventForSign e : data) {
			dataList.add(e);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取数据
	 */
	@SuppressLint("HandlerLeak")
	private void obtainData(int pageNum, boolean isDialog) {
		// Read before the request goes out; any reset that increments requestSeq before the reply
		// arrives causes this reply to be dropped.
		final int seq = requestSeq;
		String url = "mobi/active/active!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", "" + pageNum);
		params.addBodyParameter("rows", "" + 10);
		params.addBodyParameter("types", "" + (flag + 1));
		params.addBodyParameter("cId", ""
				+ BMApplication.getUserData().getmUserInfo().getId());
		Handler replyHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A dropped reply never reaches onLoadOver, so the loading indicators are stopped
				// by the newer request's reply.
				if (seq == requestSeq)
					handler.handleMessage(msg);
			}
		};
		new HttpHelper(url, params, this, isDialog, replyHandler);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		dataList.clear();
		adapter.notifyDataSetChanged();
		// Incrementing before the new request makes every pending reply stale, so only this
		// refresh fills the cleared list.
		requestSeq++;
		page = 1;
		lv_listView.setPullLoadEnable(true);
		obtainData(page, false);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		page++;
		obtainData(page, false);
	}

	/**
	 * 加载结束
	 */
	private void onLoadOver() {
		lv_listView.stopRefresh();
		lv_listView.stopLoadMore();
		lv_listView.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_no_sign_in: // 未签到
			// Clicking the tab that is already selected does nothing, so the list is not reloaded
			// for the same filter.
			if (checkedID != R.id.rb_no_sign_in) {
				rb_no_sign_in.setChecked(true);
				rb_sign_in.setChecked(false);
				rb_overdue.setChecked(false);
				flag = 0;
				reLoadData();
				checkedID = R.id.rb_no_sign_in;
			}
			break;
		case R.id.rb_sign_in: // 已签到
			if (checkedID != R.id.rb_sign_in) {
				rb_no_sign_in.setChecked(false);
				rb_sign_in.setChecked(true);
				rb_overdue.setChecked(false);
				flag = 1;
				reLoadData();
				checkedID = R.id.rb_sign_in;
			}
			break;
		case R.id.rb_overdue: // 过期
			if (checkedID != R.id.rb_overdue) {
				rb_no_sign_in.setChecked(false);
				rb_sign_in.setChecked(false);
				rb_overdue.setChecked(true);
				flag = 2;
				reLoadData();
				checkedID = R.id.rb_overdue;
			}
			break;
		}
	}

	/**
	 * 点击选项时，重新加载数据
	 */
	private void reLoadData() {
		dataList.clear();
		adapter.notifyDataSetChanged();
		requestSeq++;
		page = 1;
		lv_listView.setPullLoadEnable(true);
		obtainData(page, true);
	}

	/**
	 * ListView条目
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, MatchEventActivity.class);
		// position runs one ahead of the dataList index, so position 1 opens the event of the
		// first row.
		intent.putExtra("id", dataList.get(position - 1).getId());
		AnimationUtil.startActivityAnimation(this, intent);
	}
}
