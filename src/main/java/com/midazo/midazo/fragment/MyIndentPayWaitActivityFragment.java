/*
 * Shows the signed-in user's activity-join records for state 10601 as a pull-to-refresh list
 * loaded ten rows per request, logging visibility, resume and request events. Visibility, resuming
 * after a pause and pull-to-refresh clear the rows and call obtainData, which sends the request
 * through HttpHelper. The request's own handler passes the reply to handler only while requestSeq
 * still equals the value captured at send time. handler turns the JSON into MyIndentShop rows,
 * appends them and enables load-more only when a full page arrived.
 */
package com.midazo.midazo.fragment;

import android.annotation.SuppressLint;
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
import com.midazo.midazo.adapter.MyIndentShopAdapter;
import com.midazo.midazo.bean.MyIndentShop;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class MyIndentPayWaitActivityFragment extends Fragment implements
		XListView.IXListViewListener {
	private XListView lv;

	// 数据相关
	private List<MyIndentShop> list;
	private MyIndentShopAdapter adapter;
	private Gson gson = new Gson();
	// Pages already received; each request asks for page + 1, so the first one asks for page 1.
	private int page = 0;
	private int rows = 10;
	private int requestSeq = 0;//每次清空列表时递增，旧的回复被丢弃

	private boolean isPrepared = false;
	// Starts true so the first onResume does not fetch; pausing or hiding sets it false so the
	// next resume reloads.
	private boolean isOnce = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i("MyIndentPayWaitActivityFragment", "setUserVisibleHint--"
				+ isPrepared + "--" + isVisibleToUser);
		if (isVisibleToUser) {
			// While isPrepared is false, before onCreateView, neither this nor obtainData touches
			// the list or the network.
			cleanList();
			obtainData(true);
			if (isPrepared) {
				isOnce = true;
			}
		} else {
			isOnce = false;
		}
	}

	// Bumping requestSeq here makes replies to earlier requests stale; the adapter is notified
	// later by onLoadOver.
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
	}

	private void obtainData(boolean isDialog) {
		// Requires the fragment to be visible and its list view created before anything is sent.
		if (getUserVisibleHint() && isPrepared) {
			Log.i("MyIndentPayWaitActivityFragment", "obtainData--" + isPrepared
					+ "--" + getUserVisibleHint());
			int cid = BMApplication.getUserData().mUserInfo.getId();
			String url = "mobi/activejoin/activejoin!list.action";
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("app", "a");
			rp.addBodyParameter("page", "" + (page + 1));
			rp.addBodyParameter("rows", "" + rows);
			rp.addBodyParameter("state", "10601");
			rp.addBodyParameter("cid", "" + cid);
			// Captured at send time; a request sent with seq 4 is ignored if a refresh has moved
			// requestSeq to 5.
			final int seq = requestSeq;
			@SuppressLint("HandlerLeak")
			Handler replyHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (seq == requestSeq) {
						// Direct call, so handler's body runs on this reply handler's thread with
						// no second message.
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
			// Stops the pull indicators on success and on error.
			onLoadOver();
			switch (msg.what) {
			case 0:
				// Incremented only on success, so a failed load retries the same page.
				page++;
				Type type = new TypeToken<List<MyIndentShop>>() {
				}.getType();
				List<MyIndentShop> list_temp = gson.fromJson(
						msg.obj.toString(), type);
				init(list_temp);
				// Exactly ten rows keeps load-more available; eight rows or an empty array marks
				// the end.
				if (list_temp.size() == rows) {// 判断是否满足加载更多条件
					lv.setPullLoadEnable(true);
				} else {
					lv.setPullLoadEnable(false);
				}
				break;
			case 1:
				// Skips the toast when the reply outlives the fragment's attachment.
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

	/**
	 * 赋值
	 */
	protected void init(List<MyIndentShop> list_temp) {
		for (MyIndentShop item : list_temp) {
			// The adapter holds this same list, so appended rows appear after notification.
			list.add(item);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// Cleared and notified at once so stale rows disappear before the reply.
		list.clear();
		adapter.notifyDataSetChanged();
		page = 0;
		requestSeq++;
		lv.setPullLoadEnable(false);
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		// Asks for page + 1 with no dialog, relying on page having been advanced by the last
		// success.
		obtainData(false);
	}

	private void onLoadOver() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}
}
