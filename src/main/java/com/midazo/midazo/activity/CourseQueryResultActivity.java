/*
 * Lists places offering one course, whose name and id come from the intent, in a pull-to-refresh
 * XListView of 10 rows per page. It uses the same list action and paging as the coach screen, but
 * filters by courseid. Every reply first stops both list spinners, then either appends rows or
 * shows the error text, and load-more stays on only while full pages arrive. Tapping the course
 * name opens WebAc for that course.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.CourseQueryResultAdapter;
import com.midazo.midazo.bean.Course;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.activity.WebAc;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程查询结果
 */
@SuppressWarnings("ALL")
public class CourseQueryResultActivity extends BaseActivity implements XListView.IXListViewListener{

	@InjectView(R.id.tv_course_name)
	private TextView tv_course_name;
	@InjectView(R.id.lv_listView)
	private XListView lv_listView;
	/**
	 * Read from the "courseId" extra in setInfo; if the extra is absent this is 0. The value is
	 * used both as the request filter and as the id for WebAc.
	 */
	private int courseid;
	private Gson gson=new Gson();
	private int page = 0;
	private int rows = 10;
	private List<Course> dataList;
	private CourseQueryResultAdapter adapter;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Stopping the spinners comes first, so they end on both success and error replies.
			onLoadOver();
			switch (msg.what) {
			case 0:
				// The counter rises only on success, so a failed request leaves page unchanged and
				// the same page is asked for again next time.
				page++;
				List<Course> data;
				data =gson.fromJson(msg.obj.toString(), new TypeToken<List<Course>>() {}.getType());
				initValue(data);
				// Exactly 10 results keep load-more enabled. Any shorter page, including an empty
				// one, is treated as the last.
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
		addChildView(R.layout.ac_course_query_result);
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
		adapter = new CourseQueryResultAdapter(this, dataList);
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
	 * and false for pull actions.
	 */
	private void obtainData(boolean b) {
		BMApplication app=(BMApplication) getApplication();
		String action = "mobi/opreate/opreate!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", page + 1 + "");
		params.addBodyParameter("rows", rows + "");
		params.addBodyParameter("courseid", courseid+"");
		params.addBodyParameter("lon", app.getLon()+"");
		// Logs the longitude each time a page is requested.
		Log.e("经纬度", app.getLon());
		params.addBodyParameter("lat", app.getLat()+"");
		new HttpHelper(action, params, this, b, handler);
	}

	@Override
	public void onRefresh() {
		// page goes back to 0 and the list is emptied before the request, so refresh asks for page
		// 1 again without duplicating old rows.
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
		courseid = intent.getIntExtra("courseId",0);
		tv_course_name.setText(name);
		// The listener reads courseid when tapped, which is after it was set from the intent
		// above. It passes "1" as type and the id as a string.
		tv_course_name.setOnClickListener(v->{
			Intent i=new Intent(BMApplication.context,WebAc.class);
			i.putExtra("type","1");
			i.putExtra("id",courseid + "");
			startActivity(i);
		});
	}
}
