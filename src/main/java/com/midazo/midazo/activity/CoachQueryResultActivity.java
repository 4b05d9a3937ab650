/*
 * Lists courses for one coach, whose name and id come from the intent, in a pull-to-refresh
 * XListView that loads 10 rows per page. Each request sends page + 1. Every reply first stops both
 * list spinners in onLoadOver and then either appends the rows or shows the error text. Load-more
 * is enabled only while full pages keep arriving. Refresh resets the counter and empties the list
 * before asking again for page 1.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.CoachQueryResultAdapter;
import com.midazo.midazo.bean.Course;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class CoachQueryResultActivity extends BaseActivity implements XListView.IXListViewListener{

	@InjectView(R.id.tv_coach_name)
	private TextView tv_coach_name;
	@InjectView(R.id.lv_listView)
	private XListView lv_listView;
	/**
	 * Read from the "coachId" extra in setInfo; if the extra is absent this is 0 and that value is
	 * still sent as the filter.
	 */
	private int coachid;
	private Gson gson=new Gson();
	/**
	 * Holds the number of pages already received. For example, 0 means the next request asks for
	 * page 1, and after that reply arrives it becomes 1, so load-more asks for page 2.
	 */
	private int page = 0;
	private int rows = 10;
	private List<Course> dataList;
	private CoachQueryResultAdapter adapter;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// This runs before the switch, so the refresh and load-more indicators stop whether
			// the reply succeeded or failed.
			onLoadOver();
			switch (msg.what) {
			case 0:
				page++;
				List<Course> data;
				data =gson.fromJson(msg.obj.toString(), new TypeToken<List<Course>>() {}.getType());
				initValue(data);
				// A full page of 10 suggests more may follow, so load-more stays on. A page of 7
				// or 0 is treated as the last one, which disables it.
				if (data.size() == rows) {
					lv_listView.setPullLoadEnable(true);
				} else {
					lv_listView.setPullLoadEnable(false);
				}
				break;
			case 1:
				showToast(msg.obj.toString());
				lv_listView.setPullLoadEnable(false);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_coach_query_result);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.group_gymnastics);
		setInfo();
		lv_listView.setPullLoadEnable(false);
		lv_listView.setPullRefreshEnable(true);
		dataList = new ArrayList<Course>();
		adapter = new CoachQueryResultAdapter(this, dataList);
		lv_listView.setAdapter(adapter);
		lv_listView.setXListViewListener(this);
		obtainData(true);
	}

	private void initValue(List<Course> data) {
		for (Course c : data) {
			dataList.add(c);
			adapter.notifyDataSetChanged();
		}

	}
	/**
	 * The flag goes to HttpHelper unchanged. It is true only for the first load from initialise
	 * and false for refresh and load-more.
	 */
	private void obtainData(boolean b) {
		BMApplication app=(BMApplication) getApplication();
		String action = "mobi/opreate/opreate!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", page + 1 + "");
		params.addBodyParameter("rows", rows + "");
		params.addBodyParameter("coachid", coachid+"");
		// The application's current longitude and latitude are sent with every page, as text.
		params.addBodyParameter("lon", app.getLon()+"");
		params.addBodyParameter("lat", app.getLat()+"");
		new HttpHelper(action, params, this, b, handler);
	}

	@Override
	public void onRefresh() {
		// page goes back to 0 before the request, so the fresh request asks for page 1 and old
		// rows are cleared first to avoid duplicates.
		page = 0;
		dataList.clear();
		adapter.notifyDataSetChanged();
		lv_listView.setPullLoadEnable(false);
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		obtainData(false);
	}
	private void onLoadOver() {
		lv_listView.stopRefresh();
		lv_listView.stopLoadMore();
		lv_listView.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}
	private void setInfo(){
		Intent intent =getIntent();
		String name = intent.getStringExtra("name");
		coachid = intent.getIntExtra("coachId",0);
		String hint = getResources().getString(R.string.course_coach);
		tv_coach_name.setText(hint+name);
	}
}
