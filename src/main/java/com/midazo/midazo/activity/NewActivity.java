/*
 * Shows a paged news list in an XListView with pull-to-refresh and load-more. Each request posts
 * the page number and a page size of 10, and the reply goes to handler, which parses a JSON list
 * of News and appends it to the adapter's list. Refresh clears the list and restarts at page 1,
 * while load-more increments page before it asks. Tapping an item opens NewDetailsActivity with
 * that item's id.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.NewAdapter;
import com.midazo.midazo.bean.News;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class NewActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	@InjectView(R.id.lv_new)
	private XListView lv_listView;

	private List<News> list;
	private NewAdapter adapter;

	private Gson gson = new Gson();

	/**
	 * One-based page number sent to the server. onLoadMore raises it before the request, and
	 * handler lowers it again when the request fails.
	 */
	private int page = 1;
	private int rows = 10;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_new);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.new_press);

		list = new ArrayList<News>();
		adapter = new NewAdapter(list, this);
		lv_listView.setAdapter(adapter);
		lv_listView.setPullLoadEnable(true);
		lv_listView.setPullRefreshEnable(true);
		lv_listView.setXListViewListener(this);
		lv_listView.setOnItemClickListener(this);
		obtainData(true);
	}

	private void obtainData(boolean isDialog) {
		String url = "mobi/news/news!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("rows", "" + rows);
		new HttpHelper(url, params, this, isDialog, handler);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Both refresh and load-more indicators are stopped on every reply, success or not.
			onLoadOver();
			// On any reply other than success, the load-more step is undone so the next load asks
			// for the same page again. Example: a failure on page 3 sets page back to 2, and the
			// next load-more requests page 3 again. Page 1 is never lowered.
			if(msg.what != 0 && page > 1) {
				page--;
			}
			switch(msg.what) {
			case 0:
				List<News> data = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<News>>() {
				}.getType());
				initNews(data);
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};

	private void initNews(List<News> data) {
		for(News n : data) {
			list.add(n);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, NewDetailsActivity.class);
		// The click position is shifted down by one before indexing the list, so list index 0
		// corresponds to position 1.
		intent.putExtra("id", list.get(position - 1).getId());
		AnimationUtil.startActivityAnimation(this, intent);
	}

	@Override
	public void onRefresh() {
		// The list is cleared before the request is sent, so it stays empty if the refresh fails.
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		page++;
		obtainData(false);
	}

	private void onLoadOver() {
		lv_listView.stopRefresh();
		lv_listView.stopLoadMore();
		lv_listView.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}
}
