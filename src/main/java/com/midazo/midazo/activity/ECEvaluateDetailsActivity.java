/*
 * Lists the evaluations of one product, identified by the "proId" extra, with pull-to-refresh and
 * pull-to-load. Each request asks for the page after pagesLoaded, and handler appends a successful
 * reply, advances the counter and keeps loading more on only when the reply filled a whole page.
 * Refreshing clears the list and the counter before fetching again.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.ECEvaluateDetailsAdapter;
import com.midazo.midazo.bean.Evaluate;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @E商城商品的的评价详情界面
 * 
 */
public class ECEvaluateDetailsActivity extends BaseActivity implements
		XListView.IXListViewListener {
	@InjectView(R.id.lv_listView)
	private XListView lv_listView;
	private ECEvaluateDetailsAdapter adapter;
	private List<Evaluate> dataList;
	private Gson gson = new Gson();
	/**
	 * Number of pages loaded. Requests send pagesLoaded + 1.
	 */
	private int pagesLoaded = 0;
	/**
	 * Page size; a reply with exactly this many evaluations leaves pull-to-load on.
	 */
	private int rows = 10;

	/**
	 * Product code, sent as the "code" parameter of each request.
	 */
	private String proId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_evaluate_details);
		Injector.get(this).inject();
		initialise();

	}

	@Override
	public void initialise() {
		setTitle(R.string.evaluateDetails);
		proId = getIntent().getStringExtra("proId");
		lv_listView.setPullLoadEnable(false);
		lv_listView.setPullRefreshEnable(true);
		lv_listView.setXListViewListener(this);
		dataList = new ArrayList<Evaluate>();
		adapter = new ECEvaluateDetailsAdapter(this, dataList);
		lv_listView.setAdapter(adapter);
		obtainData(true);
	}

	/**
	 * The result arrives later on handler, a field initialised before initialise runs.
	 */
	public void obtainData(boolean isDialog) {
		String url = "mobi/evaluation/evaluation!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page",
				String.valueOf(pagesLoaded + 1));
		params.addBodyParameter("rows", String.valueOf(rows));
		params.addBodyParameter("code", proId);
		new HttpHelper(url, params, this, isDialog, handler);

	}

	/**
	 * Appends each evaluation to the list the adapter shows, notifying after every item.
	 */
	private void initAttribute(List<Evaluate> list) {
		for (Evaluate e : list) {
			dataList.add(e);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		dataList.clear();
		adapter.notifyDataSetChanged();
		// Reset before the request so the reply is counted as the first page.
		pagesLoaded = 0;
		lv_listView.setPullLoadEnable(false);
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		obtainData(false);
	}

	/**
	 * Runs on every reply so both pull indicators stop, whichever one started the load.
	 */
	private void onLoadOver() {
		lv_listView.stopRefresh();
		lv_listView.stopLoadMore();
		lv_listView.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			onLoadOver();
			switch (msg.what) {
			case 0: {
				pagesLoaded++;
				List<Evaluate> list = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<Evaluate>>() {
						}.getType());
				initAttribute(list);
				// For example, 10 evaluations keep loading more on, while 4 mark the last page and
				// turn it off.
				if (list.size() == rows) {
					lv_listView.setPullLoadEnable(true);
				} else {
					lv_listView.setPullLoadEnable(false);
				}
				break;
			}
			case 1:
				// A failure leaves pagesLoaded unchanged and turns off loading more until a
				// refresh.
				showToast(msg.obj.toString());
				lv_listView.setPullLoadEnable(false);
				break;
			}
		};
	};

}
