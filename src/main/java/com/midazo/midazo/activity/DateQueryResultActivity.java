/*
 * Shows a paged list of courses for one day, taken from the "date" extra and normalised to
 * yyyy-MM-dd before it is displayed and sent. Each request goes through HttpHelper, which reports
 * back to the handler field. A success appends the parsed courses to the adapter's list and
 * advances page, and the size of the reply decides whether pull-to-load stays on. Pull-to-refresh
 * resets page and the list before fetching again, so page always counts the pages already
 * appended.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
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
import com.midazo.midazo.adapter.DateQueryResultAdapter;
import com.midazo.midazo.bean.Course;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @一天所有可打团课内容界面
 * 
 */
@SuppressLint("SimpleDateFormat")
public class DateQueryResultActivity extends BaseActivity implements
		XListView.IXListViewListener {
	@InjectView(R.id.lv_listView)
	private XListView lv_listView;
	@InjectView(R.id.tv_date)
	private TextView tv_date;
	private DateQueryResultAdapter adapter;
	private List<Course> dataList;
	private Gson gson = new Gson();
	/**
	 * Zero-based count of pages already received; obtainData sends page + 1, so the first request
	 * asks for page 1.
	 */
	private int page = 0;
	/**
	 * Page size; a reply with exactly this many courses is taken as a sign that more may follow.
	 */
	private int rows = 10;
	private String begindate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_date_query_result);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.group_gymnastics);
		setInfo();
		lv_listView.setPullLoadEnable(false);
		lv_listView.setPullRefreshEnable(true);
		// dataList is shared with the adapter, so later adds and clears only show up after a
		// notify call.
		dataList = new ArrayList<Course>();
		adapter = new DateQueryResultAdapter(this, dataList);
		lv_listView.setAdapter(adapter);
		lv_listView.setXListViewListener(this);
		// handler is a field initialiser, so it already exists when this first request is sent.
		obtainData(true);
	}

	private void initValue(List<Course> list) {
		for (Course c : list) {
			dataList.add(c);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds a list request for the next page around the stored date and the application's current
	 * longitude and latitude; the result arrives later on handler.
	 */
	private void obtainData(boolean isDialog) {
		BMApplication app = (BMApplication) getApplication();
		String url = "mobi/opreate/opreate!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", String.valueOf(page + 1));
		params.addBodyParameter("rows", String.valueOf(rows));
		params.addBodyParameter("begindate", begindate);
		params.addBodyParameter("lon", String.valueOf(app.getLon()));
		params.addBodyParameter("lat", String.valueOf(app.getLat()));
		new HttpHelper(url, params, this, isDialog, handler);

	}

	@Override
	public void onRefresh() {
		// Reset before fetching so the reply is counted as page 1 and appended to an empty list.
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

	/**
	 * Called on every reply, success or failure, so whichever pull indicator is spinning stops.
	 */
	private void onLoadOver() {
		lv_listView.stopRefresh();
		lv_listView.stopLoadMore();
		lv_listView.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}

	/**
	 * If the extra cannot be parsed, d keeps the current date, so the label and request fall back
	 * to today; formatting it again gives the exact yyyy-MM-dd text that is sent.
	 */
	private void setInfo() {
		begindate = getIntent().getStringExtra("date");
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = new Date();
		try {
			d = sf.parse(begindate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		begindate = sf.format(d);
		tv_date.setText(begindate);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			onLoadOver();
			switch (msg.what) {
			case 0: {
				page++;
				List<Course> list = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<Course>>() {
						}.getType());
				initValue(list);
				// For example, with rows 10 a reply of 10 courses enables loading more, while 7 or
				// 0 marks the last page and disables it.
				if (list.size() == rows) {
					lv_listView.setPullLoadEnable(true);
				} else {
					lv_listView.setPullLoadEnable(false);
				}
				break;
			}
			// On failure page is not advanced, so a later refresh asks for the same page again.
			case 1:
				showToast(msg.obj.toString());
				lv_listView.setPullLoadEnable(false);
				break;
			}
		};
	};

}
