/*
 * Lists the signed-in user's orders whose state is the completed code, ten per request, in a
 * pull-to-refresh list. Becoming visible, resuming after a pause and pulling to refresh each clear
 * the list and call obtainData, which posts a request through HttpHelper. The reply passes through
 * a per-request handler to handler, which parses the JSON, appends the rows and turns load-more on
 * only after a full page. requestSeq is shared by the clearing paths and the reply filter, so
 * answers to requests made before a clear are dropped.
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
public class MyIndentFinishFragment extends Fragment implements XListView.IXListViewListener {
	private XListView lv = null;

	// 数据相关
	private List<MyIndentAll> list;
	private MyIndentAllAdapter adapter;
	/**
	 * Count of pages already loaded; requests ask for page + 1, so server pages start at 1.
	 */
	private int page = 0;
	private int rows = 10;
	private int requestSeq = 0;//每次清空列表时递增，旧的回复被丢弃
	private Gson gson = new Gson();
	private Context context;
	private static final String COMPLETED = "3"; // 已完成

	private boolean isPrepared = false;
	/**
	 * Becomes false when the fragment is paused or hidden, which makes the next onResume reload
	 * from page one.
	 */
	private boolean isOnce = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Before onCreateView sets isPrepared, both this call and obtainData do nothing.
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
	 * Resets paging and invalidates pending replies without notifying the adapter; onLoadOver
	 * notifies once the new reply arrives.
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
		// Skips the request when the fragment is hidden or its list view does not exist yet.
		if (getUserVisibleHint() && isPrepared) {
			int userId = BMApplication.getUserData().mUserInfo.getId();
			String url = "mobi/order/order!list.action";
			RequestParams params = new RequestParams();
			params.addBodyParameter("app", "a");
			params.addBodyParameter("page", "" + (page + 1));
			params.addBodyParameter("rows", "" + rows);

			params.addBodyParameter("cid", "" + userId);
			params.addBodyParameter("state", MyIndentFinishFragment.COMPLETED);

			// Snapshot of requestSeq at send time; a reply sent with seq 3 that arrives after a
			// clear raised requestSeq to 4 is discarded.
			final int seq = requestSeq;
			@SuppressLint("HandlerLeak")
			Handler replyHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (seq == requestSeq) {
						// Calls handler's method directly on this handler's thread rather than
						// posting a second message.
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
			// Stops the refresh and load-more indicators for success and error alike.
			onLoadOver();
			switch (msg.what) {
			case 0:
				// Counted before parsing, so the next onLoadMore asks for the following page.
				page++;
				Type type = new TypeToken<List<MyIndentAll>>() {
				}.getType();
				List<MyIndentAll> list_temp = gson.fromJson(msg.obj.toString(),
						type);
				initValue(list_temp);
				// Exactly ten rows means another page may exist; seven rows, or none, marks the
				// last page and hides load-more.
				if (list_temp.size() == rows) {// 判断是否满足加载更多条件
					lv.setPullLoadEnable(true);
				} else {
					lv.setPullLoadEnable(false);
				}
				break;

			case 1:
				// A reply can arrive after the fragment is detached, when getActivity() is null.
				if (getActivity() != null) {
					((MyIndentActivity) getActivity())
							.showToast(msg.obj.toString());
				}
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
			list.add(item);
			// The adapter wraps the same list, so appending here is what it displays.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// Unlike cleanList, this notifies the adapter at once so the old rows vanish while the
		// request runs.
		list.clear();
		adapter.notifyDataSetChanged();
		page = 0;
		requestSeq++;
		lv.setPullLoadEnable(false);
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		// Reuses the current page counter, so it fetches page + 1 without a progress dialog.
		obtainData(false);
	}

	private void onLoadOver() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}
}
