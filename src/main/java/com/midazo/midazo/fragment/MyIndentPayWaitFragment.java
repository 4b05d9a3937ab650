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

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MyIndentPayWaitFragment extends Fragment implements XListView.IXListViewListener {

	private XListView lv = null;

	private List<MyIndentAll> list;
	private MyIndentAllAdapter adapter;

	private int page = 0;
	private int rows = 10;
	private int requestSeq = 0;//每次清空列表时递增，旧的回复被丢弃
	
	private static final String AWAIT_PAY = "1";//待付款
	
	private Context context;
	private Gson gson = new Gson();

	private boolean isPrepared = false;//是否已经进行过对控件初始化
	private boolean isOnce = true;//是否是第一次可见
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs before the switch so the refresh header and load-more footer stop on failure as
			// well as on success.
			onLoadOver();
			switch (msg.what) {
			case 0:
				// page counts pages already appended and rises only on success. After the first
				// page arrives page is 1, so the next request sends page 2. A page shorter than
				// rows turns off load-more.
				page++;
				// Parse the return object through gson
				List<MyIndentAll> indents = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<MyIndentAll>>() {
						}.getType());
				// Start filling the data
				initValue(indents);
				// Judging whether or not loading
				if (indents.size() == rows) {
					/* Can load more */
					lv.setPullLoadEnable(true);
				} else {
					/* Can not load */
					lv.setPullLoadEnable(false);
				}
				break;
			case 1:
				if (getActivity() != null) {
					((MyIndentActivity) getActivity()).showToast(msg.obj
							.toString());
				}
				// After a failed request, load-more stays off until a refresh or a reload on
				// becoming visible.
				lv.setPullLoadEnable(false);
				break;
			}
		};
	};
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can run before onCreateView. cleanList and obtainData both check isPrepared, so
		// nothing happens then.
		if (isVisibleToUser) {
			//防止同一数据加载两次
			//如果不希望重新加载数据--注释掉下面两句，以前拉动的数据即显示
			cleanList();
			obtainData(true);
			
			if (isPrepared) {
				isOnce = true;
			}
		}else {
			isOnce = false;
		}
	}

	/**
	 * 防止同一数据加载两次
	 * 
	 */
	private void cleanList() {
		if (isPrepared) {
			list.clear();
			page = 0;
			requestSeq++;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_my_indent_all, null);

		context = getActivity();

		lv = (XListView) view.findViewById(R.id.lv_my_indent_all);
		// initialization layout,in preparation for the next page's operation
		list = new ArrayList<MyIndentAll>();
		// Create a adapter and fill the data
		adapter = new MyIndentAllAdapter(list, context);
		// Binding control lv and adapter
		lv.setAdapter(adapter);

		// ListView loading enables
		lv.setPullLoadEnable(false);
		// The release loading is enabled.
		lv.setPullRefreshEnable(true);
		// Setting up property listener
		lv.setXListViewListener(this);
		
		isPrepared = true;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// isOnce is false after onPause or after being hidden. Resuming then reloads from page 1
		// rather than keeping the old rows.
		if (!isOnce) {
			// 如果不希望重新加载数据--注释掉下面两句，以前拉动的数据即显示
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
	 * 
	 * @param isDialog
	 *            是否需要弹出进度框
	 */
	private void obtainData(boolean isDialog) {
		// 已经初始化了Fragment，并且这个Fragment可见
		if (getUserVisibleHint() && isPrepared) {
			
			int userId = BMApplication.getUserData().mUserInfo.getId();
			// JSON String address
			String url = "mobi/order/order!list.action";
			// Setting request parameters
			RequestParams params = new RequestParams();
			params.addBodyParameter("app", "a");
			// The current page number
			params.addBodyParameter("page", (page + 1) + "");
			// The number of data per page
			params.addBodyParameter("rows", rows + "");
			// User id
			params.addBodyParameter("cid", userId + "");
			// State
			params.addBodyParameter("state", AWAIT_PAY);
			// Call helper class to access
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
		}

	}

	/**
	 * Filled data
	 * 
	 * @param indents
	 */
	private void initValue(List<MyIndentAll> indents) {
		for (MyIndentAll indent : indents) {
			list.add(indent);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The list is emptied and page reset before the request, so the response replaces the rows
	 * rather than adding to them.
	 */
	@Override
	public void onRefresh() {
		// Delete and fill data
		list.clear();
		adapter.notifyDataSetChanged();
		// Set the page
		page = 0;
		requestSeq++;
		// Prohibit loading
		lv.setPullLoadEnable(false);
		// To call asynchronous task
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		// To call asynchronous task
		obtainData(false);
	}

	/**
	 * Reset header or footer information
	 */
	private void onLoadOver() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}

}
