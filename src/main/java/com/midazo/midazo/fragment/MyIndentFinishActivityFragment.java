/*
 * Shows the same paged, pull-to-refresh activity-order list as the all-activities tab, but the
 * request carries a fixed state value, so only orders in that state come back. Loads run on
 * becoming visible, on resuming after a pause or hide, on refresh and on load-more. Replies go
 * through a per-request handler that discards any reply sent before the list was last cleared. On
 * a reply with what 1, the message text is shown as a toast by the hosting activity.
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
import android.widget.AdapterView;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单 完成-活动
 * */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class MyIndentFinishActivityFragment extends Fragment implements
		XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private XListView lv;
	private List<MyIndentShop> list;

	// Number of pages already loaded; the request asks for pages + 1 and only a reply with what 0
	// raises it, so a failed load-more asks for the same page again.
	private int pages = 0;// 页数
	private int rows = 10;// 行数
	private int requestSeq = 0;//每次清空列表时递增，旧的回复被丢弃

	private MyIndentShopAdapter adapter;

	private Gson gson = new Gson();

	private boolean isPrepared = false;
	private boolean isOnce = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Both calls do nothing until onCreateView sets isPrepared.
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
		// isOnce is false after a pause or after losing visibility, so returning to this page
		// reloads from page 1.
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
	 * 获取数据
	 * */
	private void obtainData(boolean isDialog) {
		if (getUserVisibleHint() && isPrepared) {
			int cid = BMApplication.getUserData().mUserInfo.getId();
			String url = "mobi/activejoin/activejoin!list.action";
			RequestParams params = new RequestParams();
			params.addBodyParameter("app", "a");
			params.addBodyParameter("page", (pages + 1) + "");
			params.addBodyParameter("rows", rows + "");
			params.addBodyParameter("cid", cid + "");
			// Fixed filter value sent to the server; it is the only difference in the request from
			// the all-activities list.
			params.addBodyParameter("state", "10603");
			// A reply is applied only if no clear or refresh has bumped requestSeq since it was
			// sent.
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
			onLoadOver();
			switch (msg.what) {
			case 0:
				pages++;
				List<MyIndentShop> mlist = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<MyIndentShop>>() {
						}.getType());
				init(mlist);
				// With rows at 10, exactly 10 results enable load-more, and 0 to 9 turn it off.
				if (mlist.size() == rows) {
					lv.setPullLoadEnable(true);
				} else {
					lv.setPullLoadEnable(false);
				}
				break;
			case 1:
				// Guards against a detached fragment; the cast assumes the host is
				// MyIndentActivity.
				if (getActivity() != null) {
					((MyIndentActivity) getActivity()).showToast(msg.obj
							.toString());
				}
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onRefresh() {
		list.clear();
		adapter.notifyDataSetChanged();
		// Reset to 0 so the next request asks for page 1.
		pages = 0;
		requestSeq++;
		lv.setPullLoadEnable(false);
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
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

}
