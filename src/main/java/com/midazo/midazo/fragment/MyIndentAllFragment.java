/*
 * Shows a paged, pull-to-refresh list of the user's shop orders with an empty state filter,
 * fetched from the order list endpoint and parsed with Gson into MyIndentAll rows. Loading is
 * triggered by becoming visible, by resuming after a pause or hide, by pull-down refresh and by
 * pull-up load-more. Every reply passes through a per-request handler that drops replies sent
 * before the last clear. Unlike the activity lists, page holds the page to request next, so
 * load-more raises it before sending and failures lower it again.
 */
package com.midazo.midazo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单 全部-商城
 * */
@SuppressLint("InflateParams")
public class MyIndentAllFragment extends Fragment implements XListView.IXListViewListener {

	private Context context;

	private XListView lv = null;// 列表产品

	private MyIndentAllAdapter adapter;
	private List<MyIndentAll> list;// 全部

	/**
	 * Page number sent with the next request, starting at 1; onLoadMore increments it up front,
	 * and replies with what 1 or 2 undo that.
	 */
	private int page = 1;// 页面
	private int rows = 10;// 行数
	private int requestSeq = 0;//每次清空列表时递增，旧的回复被丢弃

	private Gson gson = new Gson();

	private boolean isPrepared = false;
	/**
	 * False after onPause or after losing visibility, which makes onResume clear the list and
	 * reload.
	 */
	private boolean isOnce = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i("MyIndentAllFragment", "setUserVisibleHint--" + isPrepared + "--"
				+ isVisibleToUser);
		if (isVisibleToUser) {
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
			// Together with the sequence bump, this restarts paging at page 1 and makes replies to
			// earlier requests be ignored.
			page = 1;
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
			Log.i("MyIndentAllFragment", "onResume--" + isPrepared + "--getUserVisibleHint()" + getUserVisibleHint());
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
	 * 获取数据
	 * */
	private void obtainData(boolean isDialog) {
		// Does nothing until onCreateView has run and this page is the one shown.
		if (getUserVisibleHint() && isPrepared) {
			int userId = BMApplication.getUserData().mUserInfo.getId();
			String url = "mobi/order/order!list.action";
			RequestParams params = new RequestParams();
			params.addBodyParameter("app", "a");
			params.addBodyParameter("page", page + "");
			params.addBodyParameter("rows", rows + "");
			params.addBodyParameter("cid", userId + "");
			params.addBodyParameter("state", "");
			// Example: a load-more sent with seq 5 is discarded if a refresh raises requestSeq to
			// 6 before its reply arrives.
			final int seq = requestSeq;
			@SuppressLint("HandlerLeak")
			Handler replyHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (seq == requestSeq) {
						handler.handleMessage(msg);
					}
				}
			};
			new HttpHelper(url, params, getActivity(), isDialog, replyHandler);
			Log.i("MyIndentAllFragment", "obtainData--page--" + page
					+ "--rows--" + rows + "--cid--" + userId + "--state-- ");
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			onLoadOver();
			switch (msg.what) {
			case 0:
				List<MyIndentAll> indents = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<MyIndentAll>>() {
						}.getType());
				initValue(indents);
				if (indents.size() == rows) {
					lv.setPullLoadEnable(true);
				} else {
					lv.setPullLoadEnable(false);
				}
				break;
			case 1:
				// The toast goes through the hosting activity, which the cast assumes is
				// MyIndentActivity; the null check covers replies that arrive after the fragment
				// is detached.
				if (getActivity() != null) {
					((MyIndentActivity) getActivity()).showToast(msg.obj
							.toString());
				}
				lv.setPullLoadEnable(false);
				// Rolls back the increment from onLoadMore so a retry asks for the same page; for
				// example, a failed request for page 3 leaves page at 2, and page never drops
				// below 1.
				if (page > 1) {
					page--;
				}
				break;
			case 2:
				if (page > 1) {
					page--;
				}
				break;
			}
		};
	};

	private void initValue(List<MyIndentAll> indents) {
		for (MyIndentAll indent : indents) {
			list.add(indent);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		requestSeq++;
		lv.setPullLoadEnable(false);
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		// Raised before the request is sent; if the reply fails, the handler lowers it again.
		page++;
		obtainData(false);
	}

	/***
	 * 完成刷新数据
	 */
	private void onLoadOver() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}

}
