/*
 * Lists the signed-in user's orders whose state is the paid code, in pages of ten behind a
 * pull-to-refresh list. Showing the fragment, resuming it after a pause and pulling to refresh all
 * clear the rows and call obtainData, which posts the request via HttpHelper. Each request gets
 * its own reply handler that forwards to handler only if requestSeq has not changed since sending.
 * handler decodes the JSON into MyIndentAll rows, appends them and lets the user load more only
 * after a full page of ten.
 */
package com.midazo.midazo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.midazo.midazo.adapter.MyIndentAllAdapter;
import com.midazo.midazo.bean.MyIndentAll;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MyIndentPayFragment extends Fragment implements XListView.IXListViewListener {
	private XListView lv = null;

	// 数据相关
	private List<MyIndentAll> list;
	private MyIndentAllAdapter adapter;
	/**
	 * Number of pages received; obtainData requests page + 1, so pages are numbered from 1 on the
	 * server.
	 */
	private int page = 0;
	private int rows = 10;
	private int requestSeq = 0;//每次清空列表时递增，旧的回复被丢弃
	private Gson gson = new Gson();
	private Context context;
	private static final String ALREADY_PAY = "2"; // 已付款

	private boolean isPrepared = false;
	/**
	 * Set false on pause or when hidden; onResume then clears the list and reloads.
	 */
	private boolean isOnce = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Before onCreateView, isPrepared is false and this call, like obtainData below, has
			// no effect.
			cleanList();
			obtainData(true);
			if (isPrepared) {
				isOnce = true;
			}
		} else {
			isOnce = false;
		}
	}

	/**
	 * Does not notify the adapter; the view refreshes when onLoadOver handles the next reply.
	 */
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
		View view = inflater.inflate(R.layout.fg_my_indent_all, null);
		context = getActivity();
		lv = (XListView) view.findViewById(R.id.lv_my_indent_all);
		list = new ArrayList<MyIndentAll>();
		adapter = new MyIndentAllAdapter(list, context);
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
		// No request is sent while the fragment is hidden or its view has not been built.
		if (getUserVisibleHint() && isPrepared) {
			int userId = BMApplication.getUserData().mUserInfo.getId();
			String url = "mobi/order/order!list.action";
			RequestParams params = new RequestParams();
			params.addBodyParameter("app", "a");
			params.addBodyParameter("page", "" + (page + 1));
			params.addBodyParameter("rows", "" + rows);

			params.addBodyParameter("cid", "" + userId);
			params.addBodyParameter("state", MyIndentPayFragment.ALREADY_PAY);

			// Copy of requestSeq for this request; with seq 2 captured and requestSeq later bumped
			// to 3, the reply is ignored.
			final int seq = requestSeq;
			@SuppressLint("HandlerLeak")
			Handler replyHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (seq == requestSeq) {
						// Delegates by direct call, so handler's logic runs on the reply handler's
						// thread.
						handler.handleMessage(msg);
					}
				}
			};
			new HttpHelper(url, params, getActivity(), isDialog, replyHandler);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Ends the refresh and load-more animations for every reply type.
			onLoadOver();
			switch (msg.what) {
			case 0:
				// Advanced only on success, so a failed page is asked for again by the next load.
				page++;
				Type type = new TypeToken<List<MyIndentAll>>() {
				}.getType();
				List<MyIndentAll> list_temp = gson.fromJson(msg.obj.toString(),
						type);
				initValue(list_temp);
				// Ten rows may mean more exist; three rows or zero rows ends paging by hiding
				// load-more.
				if (list_temp.size() == rows) {// 判断是否满足加载更多条件
					lv.setPullLoadEnable(true);
				} else {
					lv.setPullLoadEnable(false);
				}
				break;

			case 1:
				// getActivity() is null when the reply arrives after detachment, so the toast is
				// skipped.
				if (getActivity() != null) {
					((MyIndentActivity) getActivity())
							.showToast(msg.obj.toString());
				}
				// Failure hides load-more; the user must pull to refresh to retry.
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
	private void initValue(List<MyIndentAll> list_temp) {
		for (MyIndentAll item : list_temp) {
			// Appending to the list shared with the adapter is what shows the new rows.
			list.add(item);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		list.clear();
		adapter.notifyDataSetChanged();
		page = 0;
		// Makes replies to requests sent before this refresh stale.
		requestSeq++;
		lv.setPullLoadEnable(false);
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		// Loads the next page, page + 1, without a progress dialog.
		obtainData(false);
	}

	private void onLoadOver() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}
}
