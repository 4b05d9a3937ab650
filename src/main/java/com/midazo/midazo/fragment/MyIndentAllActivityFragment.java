/*
 * Shows a paged, pull-to-refresh list of the user's activity orders with an empty state filter,
 * fetched from the activejoin list endpoint and parsed with Gson into MyIndentShop rows. A load
 * happens when the fragment becomes visible, when it resumes after being paused or hidden, on
 * pull-down refresh and on pull-up load-more. Each load either clears the list or appends the next
 * page. Replies pass through a per-request handler that drops any reply whose request was sent
 * before the list was last cleared, so stale pages never mix into fresh results.
 */
package com.midazo.midazo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.MyIndentShopAdapter;
import com.midazo.midazo.bean.MyIndentShop;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单 全部-活动
 * */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class MyIndentAllActivityFragment extends Fragment implements
		XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private XListView lv;
	private List<MyIndentShop> list;

	// Count of pages already loaded; requests ask for pages + 1 and only a successful reply
	// increments it, so a failed load-more retries the same page.
	private int pages = 0;// 页数
	private int rows = 10;// 行数
	private int requestSeq = 0;//每次清空列表时递增，旧的回复被丢弃

	private MyIndentShopAdapter adapter;

	private Gson gson = new Gson();

	private boolean isPrepared = false;
	// Set false by onPause and by losing visibility; onResume reloads only while it is false, and
	// becoming visible after the view exists sets it back to true.
	private boolean isOnce = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i("MyIndentAllActivityFragment", "setUserVisibleHint--"
				+ isPrepared + "--" + isVisibleToUser);
		if (isVisibleToUser) {
			// Before onCreateView, isPrepared is false, so both cleanList and obtainData do
			// nothing here.
			cleanList();
			obtainData(true);
			if (isPrepared) {
				isOnce = true;
			}
		} else {
			isOnce = false;
		}
	}

	private void cleanList() {
		if (isPrepared) {
			list.clear();
			pages = 0;
			// Bumping the sequence invalidates any reply still in flight; see the check in
			// obtainData.
			requestSeq++;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fg_my_indent_all_activity, null);
		initView(view);
		Log.i("MyIndentAllActivityFragment", "onCreateView");
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.i("MyIndentAllActivityFragment", "onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("MyIndentAllActivityFragment", "onCreate");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("MyIndentAllActivityFragment", "onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("MyIndentAllActivityFragment", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("MyIndentAllActivityFragment", "onStop");
	}

	/**
	 * 初始化控件
	 * */
	private void initView(View view) {
		lv = (XListView) view.findViewById(R.id.lv_my_indent_all_activity);
		list = new ArrayList<MyIndentShop>();
		adapter = new MyIndentShopAdapter(list, getActivity());
		lv.setAdapter(adapter);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		isPrepared = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isOnce) {
			Log.i("MyIndentAllActivityFragment", "onResume--" + isPrepared
					+ "--" + getUserVisibleHint());
			cleanList();
			obtainData(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isOnce = false;
		Log.i("MyIndentAllActivityFragment", "onPause");
	}

	/**
	 * 获取数据
	 * */
	private void obtainData(boolean isDialog) {
		// Needs the view to exist and this page to be the one shown; otherwise no request is sent.
		if (getUserVisibleHint() && isPrepared) {
			int cid = BMApplication.getUserData().mUserInfo.getId();
			String url = "mobi/activejoin/activejoin!list.action";
			RequestParams params = new RequestParams();
			params.addBodyParameter("app", "a");
			// Example: after two successful loads, pages is 2 and this asks for page 3.
			params.addBodyParameter("page", (pages + 1) + "");
			params.addBodyParameter("rows", rows + "");
			params.addBodyParameter("cid", cid + "");
			params.addBodyParameter("state", "");
			Log.i("MyIndentAllActivityFragment", "obtainData--page--" + pages
					+ "--rows--" + rows + "--cid--" + cid + "--state-- ");
			// Captures the sequence at send time; if cleanList or onRefresh moves requestSeq from
			// 3 to 4 before the reply lands, 3 differs from 4 and the reply is dropped before it
			// can touch the list.
			final int seq = requestSeq;
			Handler replyHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (seq == requestSeq) {
						handler.handleMessage(msg);
					}
				}
			};
			new HttpHelper(url, params, getActivity(), isDialog, replyHandler);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Stops the refresh and load-more spinners for every reply that gets through, whether
			// it succeeded or not.
			onLoadOver();
			switch (msg.what) {
			case 0:
				pages++;
				List<MyIndentShop> mlist = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<MyIndentShop>>() {
						}.getType());
				init(mlist);
				// A full page of 10 rows means more may follow, so load-more is enabled; a shorter
				// page ends paging.
				if (mlist.size() == rows) {
					lv.setPullLoadEnable(true);
				} else {
					lv.setPullLoadEnable(false);
				}
				break;
			// On what 1, load-more is turned off and pages is left as it was.
			case 1:
				lv.setPullLoadEnable(false);
				break;
			default:
				break;
			}
		};
	};

	private void init(List<MyIndentShop> mlist) {
		for (MyIndentShop shop : mlist) {
			list.add(shop);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// Clears and redraws before sending, so the old rows vanish at once; resetting pages to 0
		// makes the request ask for page 1.
		list.clear();
		adapter.notifyDataSetChanged();
		pages = 0;
		requestSeq++;
		lv.setPullLoadEnable(false);
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		// Uses pages as left by the last successful reply, so no counter change is needed here.
		obtainData(false);
	}

	/**
	 * 完成刷新数据
	 * */
	private void onLoadOver() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onClick(View v) {
	}

}
