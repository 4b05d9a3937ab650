/*
 * Shows the signed-in user's activity-join records for state 10602 in a pull-to-refresh list,
 * fetched ten at a time. Visibility, a resume after a pause and pull-to-refresh reset the list and
 * call obtainData, which sends the request through HttpHelper with a per-request reply handler.
 * That handler forwards to handler only while its captured sequence still matches requestSeq, so
 * replies from before a reset are ignored. handler parses the JSON into MyIndentShop rows, appends
 * them and enables load-more only when a full page came back.
 */
package com.midazo.midazo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.activity.MyIndentActivity;
import com.midazo.midazo.adapter.MyIndentShopAdapter;
import com.midazo.midazo.bean.MyIndentShop;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams", "HandlerLeak" })
public class MyIndentPayActivityFragment extends Fragment implements
		XListView.IXListViewListener {
	private XListView lv = null;
	// 数据相关
	private List<MyIndentShop> list;
	private MyIndentShopAdapter adapter;
	// Pages loaded so far; the request sends page + 1, so the first request asks for page 1.
	private int page = 0;
	private int rows = 10;
	private int requestSeq = 0;//每次清空列表时递增，旧的回复被丢弃
	private Gson gson = new Gson();

	private boolean isPrepared = false;
	// Cleared by onPause and by becoming hidden, so the next onResume refetches page one.
	private boolean isOnce = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			cleanList();
			// Does nothing until onCreateView has run and isPrepared is true.
			obtainData(true);
			if (isPrepared) {
				isOnce = true;
			}
		} else {
			isOnce = false;
		}
	}

	// Clears rows and bumps requestSeq so that any in-flight reply is thrown away; the adapter is
	// refreshed later by onLoadOver.
	private void cleanList() {
		if (isPrepared) {
			// 先清楚已加载的
			list.clear();
			page = 0;
			requestSeq++;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_my_indent_all_activity, null);
		lv = (XListView) view.findViewById(R.id.lv_my_indent_all_activity);
		list = new ArrayList<MyIndentShop>();
		adapter = new MyIndentShopAdapter(list, getActivity());
		lv.setAdapter(adapter);

		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		isPrepared = true;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isOnce) {
			cleanList();
			obtainData(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isOnce = false;
	}

	/**
	 * 请求数据
	 */
	private void obtainData(boolean isDialog) {
		// Both the visibility hint and a created list view are needed before a request is sent.
		if (getUserVisibleHint() && isPrepared) {
			int cid = BMApplication.getUserData().mUserInfo.getId();
			String url = "mobi/activejoin/activejoin!list.action";
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("app", "a");
			rp.addBodyParameter("page", "" + (page + 1));
			rp.addBodyParameter("rows", "" + rows);
			rp.addBodyParameter("cid", "" + cid);
			rp.addBodyParameter("state", "10602");
			// Captured per request; if onRefresh raises requestSeq from 5 to 6 before the reply,
			// the reply carrying 5 is dropped.
			final int seq = requestSeq;
			@SuppressLint("HandlerLeak")
			Handler replyHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (seq == requestSeq) {
						// Runs handler's logic in place instead of queuing another message.
						handler.handleMessage(msg);
					}
				}
			};
			new HttpHelper(url, rp, getActivity(), isDialog, replyHandler);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Indicators stop whether the request succeeded or failed.
			onLoadOver();
			switch (msg.what) {
			case 0:
				page++;
				Type type = new TypeToken<List<MyIndentShop>>() {
				}.getType();
				List<MyIndentShop> list_temp = gson.fromJson(
						msg.obj.toString(), type);
				init(list_temp);
				// A page of exactly ten rows leaves load-more on; nine rows or an empty array
				// means no further page.
				if (list_temp.size() == rows) {// 判断是否满足加载更多条件
					lv.setPullLoadEnable(true);
				} else {
					lv.setPullLoadEnable(false);
				}
				break;
			case 1:
				// Guards against a reply that lands after the fragment has left its activity.
				if (getActivity() != null) {
					((MyIndentActivity) getActivity()).showToast(msg.obj
							.toString());
				}
				// After an error, only pull-to-refresh can start a new request.
				lv.setPullLoadEnable(false);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 赋值
	 */
	protected void init(List<MyIndentShop> list_temp) {
		// Rows are appended to the list the adapter was built on, so paging accumulates.
		for (MyIndentShop item : list_temp) {
			list.add(item);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		list.clear();
		adapter.notifyDataSetChanged();
		page = 0;
		// Invalidates replies to requests sent before this refresh.
		requestSeq++;
		lv.setPullLoadEnable(false);
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		// Fetches page + 1 using the counter advanced by the last successful reply.
		obtainData(false);
	}

	private void onLoadOver() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}
}
