/*
 * Shows a class or sport attendance summary for a date range: a round scale with a rate, a count
 * and a list of records. The intent's "category" picks class (0) or sport (any other value). Its
 * "isQuery" flag picks the source: when true, the records are fetched from the server and the rate
 * is computed in the reply handler. When false, the rate, count and records arrive ready in the
 * intent and updataValue shows them. The fields tag, rate, num and the two record lists are shared
 * between initialise, the handler and the display methods.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.SportOrClassesAdapter;
import com.midazo.midazo.bean.CourseRecord;
import com.midazo.midazo.bean.SportRecord;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.RoundScaleView;
import com.midazo.midazo.view.XListView;
import com.midazo.midazo.view.XListView.IXListViewListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 体育和团课次数的界面 体育和团课信息的查询
 *         <p>
 */
@SuppressLint({ "InflateParams", "SimpleDateFormat", "HandlerLeak" })
public class SportAndClassesActivity extends BaseActivity implements IXListViewListener, OnItemClickListener {

	@InjectView(R.id.roundScaleView)
	private RoundScaleView roundScaleView;
	@InjectView(R.id.lv_listView)
	private XListView lv_listView;
	@InjectView(R.id.tv_time_quantum)
	private TextView tv_time_quantum;
	@InjectView(R.id.tv_title_second)
	private TextView tv_title_second;
	@InjectView(R.id.tv_title_third)
	private TextView tv_title_third;
	@InjectView(R.id.tv_unit_hint)
	private TextView tv_unit_hint;
	@InjectView(R.id.tv_hours)
	private TextView tv_hours;
	
	private SportOrClassesAdapter adapter;
	private String beginDate;
	private String endDate;
	private List<CourseRecord> courseRecord = new ArrayList<CourseRecord>();
	private List<SportRecord> sportRecord = new ArrayList<SportRecord>();
	// Attendance ratio fed to the round scale; taken from the intent or computed by
	// initCourseValue or initSportValue.
	private float rate;
	private int num;
	// 0 for classes, any other value for sport; it chooses the endpoint, the JSON element type and
	// which record list the adapter gets.
	private int tag;
	private Gson gson = new Gson();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_frequency_sport_or_classes);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		
		Intent intent = getIntent();
		// Falls back to a server query when the extra is absent.
		boolean isQuery = intent.getBooleanExtra("isQuery", true);
		tag = intent.getIntExtra("category", 0);
		if(isQuery){
			if(tag == 0){
				setTitle(R.string.sport_classes);
				tv_unit_hint.setText(R.string.sport_hint4);
				tv_title_second.setText(R.string.sport_classes_date);
				tv_title_third.setText(R.string.sport_classes_times);
			}else{
				setTitle(R.string.sport_sport);
				tv_unit_hint.setText(R.string.sport_hint3);
				tv_title_second.setText(R.string.sport_sport_date);
				tv_title_third.setText(R.string.sport_sport_times);
			}
		}else{
			if(tag == 0){
				rate = intent.getFloatExtra("rate", 0);
				num = intent.getIntExtra("num", 0);
				courseRecord = (List<CourseRecord>) intent.getSerializableExtra("data");
				setTitle(R.string.sport_classes);
				tv_unit_hint.setText(R.string.sport_hint4);
				tv_title_second.setText(R.string.sport_classes_date);
				tv_title_third.setText(R.string.sport_classes_times);
			}else{
				rate = intent.getFloatExtra("rate", 0);
				num = intent.getIntExtra("num", 0);
				sportRecord = (List<SportRecord>) intent.getSerializableExtra("data");
				setTitle(R.string.sport_sport);
				tv_unit_hint.setText(R.string.sport_hint3);
				tv_title_second.setText(R.string.sport_sport_date);
				tv_title_third.setText(R.string.sport_sport_times);
			}
		}
		// Both dates are expected as yyyy-MM-dd; they are sent to the server as given and
		// reformatted below for the header.
		beginDate = intent.getStringExtra("begin");
		endDate = intent.getStringExtra("end");
		// The request is asynchronous, so in query mode the list and scale stay empty until the
		// handler receives a reply.
		if(isQuery){
			obtainData(beginDate, endDate);
		}else{
			updataValue();
		}
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Date begin = new Date();
		Date end = new Date();
		// If begin fails to parse, end is never parsed and both show today's date; if only end
		// fails, only end shows today.
		try {
			begin = sf.parse(beginDate);
			end = sf.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat sf1 = new SimpleDateFormat("yyyy/MM/dd");
		tv_time_quantum.setText(sf1.format(begin) + "-" + sf1.format(end));
		// Paging and pull-to-refresh are off because the whole range arrives in one reply, which
		// is why the listener callbacks below are empty.
		lv_listView.setPullLoadEnable(false);
		lv_listView.setPullRefreshEnable(false);
		lv_listView.setXListViewListener(this);
		lv_listView.setOnItemClickListener(this);
	}
	
	/**
	 * 更新UI界面
	 */
	public void updataValue() {
		// Display path for when the intent already carries the records, rate and count, so nothing
		// is computed here.
		if(tag == 0){
			adapter = new SportOrClassesAdapter(SportAndClassesActivity.this, courseRecord, tag);
			lv_listView.setAdapter(adapter);
		}else{
			adapter = new SportOrClassesAdapter(SportAndClassesActivity.this, sportRecord, tag);
			lv_listView.setAdapter(adapter);
		}
		MyUtil.setListViewHeightforFour(lv_listView);
		roundScaleView.setScale(rate);
		roundScaleView.invalidate();
		tv_hours.setText(num + "");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
	/**
	 * 从网络获取信息
	 * @param beginDate 开始时间
	 * @param endData 结束时间
	 */
	public void obtainData(String beginDate, String endData) {
		String url;
		// tag picks the class-rate or sport-rate endpoint; the user is identified by the ERP user
		// id field rather than the numeric id.
		if(tag == 0){
			url = "mobi/customer/customer!getCourseRate.action";			
		}else{
			url = "mobi/customer/customer!getSportsRate.action";				
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("userid", BMApplication.getUserData().getmUserInfo().getErp_userid());
		params.addBodyParameter("begin", beginDate);
		params.addBodyParameter("end", endData);
		new HttpHelper(url, params, this, true, handler);
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On success the reply text is parsed with Gson as a JSON array of the record type
			// that tag selects. On status 1 or 2 the message is toasted and the scale and count
			// are reset to zero.
			case 0:// 返回成功
				if(tag == 0){
					courseRecord = gson.fromJson(msg.obj.toString(), new TypeToken<List<CourseRecord>>() {}.getType());
					initCourseValue(courseRecord);
				}else{
					sportRecord = gson.fromJson(msg.obj.toString(), new TypeToken<List<SportRecord>>() {}.getType());
					initSportValue(sportRecord);
				}
				MyUtil.setListViewHeightforFour(lv_listView);
				break;
			case 1:
				showToast(msg.obj.toString());
				initializeView();
				break;
			case 2:
				showToast(msg.obj.toString());
				initializeView();
				break;
			}
		};
	};
	/**
	 * 为课程设置对象
	 * @param courseRecord
	 */
	private void initCourseValue(List<CourseRecord> courseRecord) {
		// Every record counts as one attended class.
		float practicalCount = courseRecord.size();
		String timeSpan = MyUtil.getTwoTime(beginDate + " 00:00:00", endDate + " 00:00:00");// 获取两个时间的间隔
		String[] split = timeSpan.split("-");// 以-为分隔符分割
		// Only the part before the first '-' of the interval text is used, read as a whole number.
		int parseInt = Integer.parseInt(split[0]);
		// Integer division drops partial weeks, so 13 days gives 1 week and an expected count of
		// 2.
		int i = parseInt / 7;// 周期的数量
		float rightCount = i * 2;// 应该参加的课程，每周两次
		// For example, a 30-day span gives 4 weeks and 8 expected courses, so 6 records give 0.75,
		// and attending more than twice a week goes above 1. A span under 7 days makes rightCount
		// 0, so the rate is left at 0.
		rate = rightCount > 0 ? practicalCount / rightCount : 0;
		num = courseRecord.size();
		roundScaleView.setScale(rate);
		roundScaleView.invalidate();
		tv_hours.setText(courseRecord.size() + "");
		tv_unit_hint.setText(R.string.sport_hint4);
		adapter = new SportOrClassesAdapter(SportAndClassesActivity.this, courseRecord, tag);
		lv_listView.setAdapter(adapter);
		Log.i("rightCount", rightCount + "");
	}
	/**
	 * 为体育设置对象
	 * @param sportRecord
	 */
	private void initSportValue(List<SportRecord> sportRecord) {
		// Attendance is counted by distinct begin dates, so several records on the same day count
		// once; for example, records dated A, A and B give 2.
		List<String> list = new ArrayList<String>();
		for (SportRecord s : sportRecord) {
			list.add(s.getBegindate());
		}// 去除重复的
		HashSet<String> hashSet = new HashSet<String>(list);
		list.clear();
		list.addAll(hashSet);
		int practicalCount = list.size();
		String timeSpan = MyUtil.getTwoTime(beginDate + " 00:00:00", endDate + " 00:00:00");// 获取两个时间的间隔
		String[] split = timeSpan.split("-");// 以-为分隔符分割
		// Unlike classes, this rate is distinct days over the whole interval, with no weekly
		// target.
		float parseInt = Integer.parseInt(split[0]);
		// For example, 5 distinct dates over a 20-day span give 0.25. A span of 0 leaves the rate
		// at 0.
		rate = parseInt > 0 ? practicalCount / parseInt : 0;
		num = list.size();
		roundScaleView.setScale(rate);
		roundScaleView.invalidate();
		tv_hours.setText(list.size() + "");
		tv_unit_hint.setText(R.string.sport_hint3);
		// The list still shows every record, including those that share a date, while the count
		// shows only distinct dates.
		adapter = new SportOrClassesAdapter(SportAndClassesActivity.this, sportRecord, tag);
		lv_listView.setAdapter(adapter);
		Log.i("rightCount", parseInt + "");
	}
	/**
	 * 初始化界面
	 */
	private void initializeView() {
		// Clears the scale and count after a failed request; the list and titles are left as they
		// were.
		roundScaleView.setScale(0);
		roundScaleView.invalidate();
		tv_hours.setText("0");
		if(tag == 0){
			tv_unit_hint.setText(R.string.sport_hint4);
		}else{
			tv_unit_hint.setText(R.string.sport_hint3);
		}
		
	}
}
