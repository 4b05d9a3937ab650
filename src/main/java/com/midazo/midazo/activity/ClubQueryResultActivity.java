/*
 * Shows one club's course timetable for a chosen day and lets the user open a course's sign-up
 * screen. The day comes from a row of seven tabs or from a two-month wheel in a popup. Either path
 * resets paging, clears dataList and calls obtainData, which posts a paged request and passes only
 * the newest response on to handler. handler parses the course JSON, appends it to dataList (the
 * list the adapter shows) and decides whether pull-to-load-more stays on. Tapping a row or its
 * button checks a reservation rule over HTTP and, on a Y flag, starts CourseSignupAc with the
 * course's ids.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.ClubQueryResultAdapter1;
import com.midazo.midazo.bean.Course;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.activity.CourseSignupAc;
import com.midazo.midazo.second.activity.WebAc;
import com.midazo.midazo.second.bean.ErpBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ErpCallback;
import com.midazo.midazo.second.util.ErpUrls;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.second.view.AlertDialog;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.DateUtils;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.ArrayWheelAdapter;
import com.midazo.midazo.view.OnWheelChangedListener;
import com.midazo.midazo.view.OnWheelScrollListener;
import com.midazo.midazo.view.WheelView;
import com.midazo.midazo.view.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own list, click, pull and row-button listener, so the view callbacks below all share
 * the fields page, date, dataList and requestSeq.
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class ClubQueryResultActivity extends BaseActivity implements
		XListView.IXListViewListener , View.OnClickListener, AdapterView.OnItemClickListener, ClubQueryResultAdapter1.ClickButton{
	 
	@InjectView(R.id.iv_phone)
	private ImageView iv_phone;
	@InjectView(R.id.tv_name)
	private TextView tv_name;
	@InjectView(R.id.tv_adress)
	private TextView tv_adress;
	@InjectView(R.id.tv_date)
	private TextView tv_date;
	@InjectView(R.id.ll_calendar)
	private LinearLayout ll_calendar;
	@InjectView(R.id.lv_listView)
	private XListView lv_listView;
	// Built in initialise over dataList and told to redraw by initValue, onRefresh and onLoadOver.
	private ClubQueryResultAdapter1 adapter;
	// Backing list of the adapter. initialise replaces it once, before the adapter is built; after
	// that the code only clears and appends to it, so the adapter keeps seeing the same instance.
	private List<Course> dataList = new ArrayList<Course>();

	private Gson gson = new Gson();
	// Zero-based page index. The request sends page + 1, so page 0 asks for page 1. handler steps
	// it back after a failed answer.
	private int page = 0; 
	// Page size sent to the server and the test for more data: a response of exactly 10 courses
	// turns load-more on, and anything shorter turns it off.
	private int rows = 10;
	// Number of the latest course request. Only its response is applied to dataList.
	private int requestSeq = 0;
	// Selected day, in the yyyy-MM-dd form the request sends. While it is empty, obtainData sends
	// nothing.
	private String date = "";
	// Day picked on the wheel but not yet applied; only the btn_confirm case copies it into date.
	private String tempDate = "";
	// Pattern shared by the query date, tempDate and every dateArray entry.
	private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
	// Rebuilt on every calendar tap; btn_confirm and btn_cancel dismiss whichever popup was built
	// last.
	private PopupWindow popupWindow;
	// Filled lazily by dateChooseWindows on first use and then reused.
	private String[] dateArray;  // 存放日期的数组
	// Stays 0 when the launching intent has no clubId extra, and is sent as-is in that case.
	private int clubid;
	private String name; 
	private String clubAdd;
	private String clubTel;
	private String mSourceId;
	
	// Seven day tabs, index 0 to 6. Tab N pairs time_dataN with time_weekN and is wired to date
	// offset N.
	@InjectView(R.id.time_model0)private LinearLayout time_model0;
	@InjectView(R.id.time_model1)private LinearLayout time_model1;
	@InjectView(R.id.time_model2)private LinearLayout time_model2;
	@InjectView(R.id.time_model3)private LinearLayout time_model3;
	@InjectView(R.id.time_model4)private LinearLayout time_model4;
	@InjectView(R.id.time_model5)private LinearLayout time_model5;
	@InjectView(R.id.time_model6)private LinearLayout time_model6;
	@InjectView(R.id.time_right)private ImageView time_right;
	@InjectView(R.id.time_data0)private TextView time_data0;
	@InjectView(R.id.time_data1)private TextView time_data1;
	@InjectView(R.id.time_data2)private TextView time_data2;
	@InjectView(R.id.time_data3)private TextView time_data3;
	@InjectView(R.id.time_data4)private TextView time_data4;
	@InjectView(R.id.time_data5)private TextView time_data5;
	@InjectView(R.id.time_data6)private TextView time_data6;
	@InjectView(R.id.time_week0)private TextView time_week0;
	@InjectView(R.id.time_week1)private TextView time_week1;
	@InjectView(R.id.time_week2)private TextView time_week2;
	@InjectView(R.id.time_week3)private TextView time_week3;
	@InjectView(R.id.time_week4)private TextView time_week4;
	@InjectView(R.id.time_week5)private TextView time_week5;
	@InjectView(R.id.time_week6)private TextView time_week6;
	@InjectView(R.id.time_left)private ImageView time_left;
	
	private Long choosed;
	private ArrayList<Long> times = new ArrayList<Long>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_club_query_result);
		Injector.get(this).inject();
		// initialise runs first, while date is still empty, so its obtainData call only detaches
		// the tab listeners. initTime then sets today's date and sends the first real request.
		initialise();
		
		initTime();
		
	}
	
	// Resets to the first page and empties the list before fetching, so the new day's results
	// replace the old ones instead of being appended.
	private void changeTime(String time) {
		date = time;
		page = 0;
		dataList.clear();
		obtainData(true);
	}
	
	/**
	 * 初始化日期
	 */
	private void initTime() {
		// Loads offset 0 and highlights tab 0, so at start-up the list and the orange tab refer to
		// the same day.
		changeTime(DateUtils.getDateYyyyMMdd(0));
		setTimeView(0);
		initTimeView();
	}
	/**
	 * 初始化日期栏
	 */
	private void initTimeView() {
		// Tab N is labelled with DateUtils offset N, the same offset its click handler in
		// initTimeClick passes to changeTime, so each label names the day that tab queries.
		time_data0.setText(DateUtils.getDateMMdd(0)); 
		time_week0.setText(DateUtils.getWeek(DateUtils
				.getDateYyyyMMdd(0)));
		time_data1.setText(DateUtils.getDateMMdd(1)); 
		time_week1.setText(DateUtils.getWeek(DateUtils
				.getDateYyyyMMdd(1)));
		time_data2.setText(DateUtils.getDateMMdd(2)); 
		time_week2.setText(DateUtils.getWeek(DateUtils
				.getDateYyyyMMdd(2)));
		time_data3.setText(DateUtils.getDateMMdd(3)); 
		time_week3.setText(DateUtils.getWeek(DateUtils
				.getDateYyyyMMdd(3)));
		time_data4.setText(DateUtils.getDateMMdd(4)); 
		time_week4.setText(DateUtils.getWeek(DateUtils
				.getDateYyyyMMdd(4)));
		time_data5.setText(DateUtils.getDateMMdd(5)); 
		time_week5.setText(DateUtils.getWeek(DateUtils
				.getDateYyyyMMdd(5)));
		time_data6.setText(DateUtils.getDateMMdd(6)); 
		time_week6.setText(DateUtils.getWeek(DateUtils
				.getDateYyyyMMdd(6)));
	}
	
	/**
	 * 初始化日期点击事件
	 */

	private void initTimeClick() {
		// Called from handler after every answered request, not at start-up, so the tabs respond
		// only once the first load returns. Each tab queries its own day and then recolours the
		// row.
		time_model0.setOnClickListener(view -> {
            changeTime(DateUtils.getDateYyyyMMdd(0));
            setTimeView(0);
        });
		time_model1.setOnClickListener(view -> {
            changeTime(DateUtils.getDateYyyyMMdd(1));
            setTimeView(1);
        });
		time_model2.setOnClickListener(view -> {
            changeTime(DateUtils.getDateYyyyMMdd(2));
            setTimeView(2);
        });
		time_model3.setOnClickListener(view -> {
            changeTime(DateUtils.getDateYyyyMMdd(3));
            setTimeView(3);
        });
		time_model4.setOnClickListener(view -> {
            changeTime(DateUtils.getDateYyyyMMdd(4));
            setTimeView(4);
        });
		time_model5.setOnClickListener(view -> {
            changeTime(DateUtils.getDateYyyyMMdd(5));
            setTimeView(5);
        });
		time_model6.setOnClickListener(view -> {
            changeTime(DateUtils.getDateYyyyMMdd(6));
            setTimeView(6);
        });
	}

	/**
	 * 选项卡点击效果
	 */
	private void setTimeView(int vaule) {
		// Colours the chosen tab's two labels orange and the other six tabs' labels white. A value
		// outside 0 to 6 falls to default and changes nothing.
		switch (vaule) {
		case 0:
			time_week0.setTextColor(getResources().getColor(
					R.color.orange));
			time_data0.setTextColor(getResources().getColor(
					R.color.orange));
			time_week1.setTextColor(getResources().getColor(
					R.color.white));
			time_data1.setTextColor(getResources().getColor(
					R.color.white));
			time_week2.setTextColor(getResources().getColor(
					R.color.white));
			time_data2.setTextColor(getResources().getColor(
					R.color.white));
			time_week3.setTextColor(getResources().getColor(
					R.color.white));
			time_data3.setTextColor(getResources().getColor(
					R.color.white));
			time_week4.setTextColor(getResources().getColor(
					R.color.white));
			time_data4.setTextColor(getResources().getColor(
					R.color.white));
			time_week5.setTextColor(getResources().getColor(
					R.color.white));
			time_data5.setTextColor(getResources().getColor(
					R.color.white));
			time_week6.setTextColor(getResources().getColor(
					R.color.white));
			time_data6.setTextColor(getResources().getColor(
					R.color.white));
			
			break;
		case 1:
			time_week0.setTextColor(getResources().getColor(
					R.color.white));
			time_data0.setTextColor(getResources().getColor(
					R.color.white));
			time_week1.setTextColor(getResources().getColor(
					R.color.orange));
			time_data1.setTextColor(getResources().getColor(
					R.color.orange));
			time_week2.setTextColor(getResources().getColor(
					R.color.white));
			time_data2.setTextColor(getResources().getColor(
					R.color.white));
			time_week3.setTextColor(getResources().getColor(
					R.color.white));
			time_data3.setTextColor(getResources().getColor(
					R.color.white));
			time_week4.setTextColor(getResources().getColor(
					R.color.white));
			time_data4.setTextColor(getResources().getColor(
					R.color.white));
			time_week5.setTextColor(getResources().getColor(
					R.color.white));
			time_data5.setTextColor(getResources().getColor(
					R.color.white));
			time_week6.setTextColor(getResources().getColor(
					R.color.white));
			time_data6.setTextColor(getResources().getColor(
					R.color.white));
			break;
		case 2:
			time_week0.setTextColor(getResources().getColor(
					R.color.white));
			time_data0.setTextColor(getResources().getColor(
					R.color.white));
			time_week1.setTextColor(getResources().getColor(
					R.color.white));
			time_data1.setTextColor(getResources().getColor(
					R.color.white));
			time_week2.setTextColor(getResources().getColor(
					R.color.orange));
			time_data2.setTextColor(getResources().getColor(
					R.color.orange));
			time_week3.setTextColor(getResources().getColor(
					R.color.white));
			time_data3.setTextColor(getResources().getColor(
					R.color.white));
			time_week4.setTextColor(getResources().getColor(
					R.color.white));
			time_data4.setTextColor(getResources().getColor(
					R.color.white));
			time_week5.setTextColor(getResources().getColor(
					R.color.white));
			time_data5.setTextColor(getResources().getColor(
					R.color.white));
			time_week6.setTextColor(getResources().getColor(
					R.color.white));
			time_data6.setTextColor(getResources().getColor(
					R.color.white));
			break;
		case 3:
			time_week0.setTextColor(getResources().getColor(
					R.color.white));
			time_data0.setTextColor(getResources().getColor(
					R.color.white));
			time_week1.setTextColor(getResources().getColor(
					R.color.white));
			time_data1.setTextColor(getResources().getColor(
					R.color.white));
			time_week2.setTextColor(getResources().getColor(
					R.color.white));
			time_data2.setTextColor(getResources().getColor(
					R.color.white));
			time_week3.setTextColor(getResources().getColor(
					R.color.orange));
			time_data3.setTextColor(getResources().getColor(
					R.color.orange));
			time_week4.setTextColor(getResources().getColor(
					R.color.white));
			time_data4.setTextColor(getResources().getColor(
					R.color.white));
			time_week5.setTextColor(getResources().getColor(
					R.color.white));
			time_data5.setTextColor(getResources().getColor(
					R.color.white));
			time_week6.setTextColor(getResources().getColor(
					R.color.white));
			time_data6.setTextColor(getResources().getColor(
					R.color.white));
			break;
		case 4:
			time_week0.setTextColor(getResources().getColor(
					R.color.white));
			time_data0.setTextColor(getResources().getColor(
					R.color.white));
			time_week1.setTextColor(getResources().getColor(
					R.color.white));
			time_data1.setTextColor(getResources().getColor(
					R.color.white));
			time_week2.setTextColor(getResources().getColor(
					R.color.white));
			time_data2.setTextColor(getResources().getColor(
					R.color.white));
			time_week3.setTextColor(getResources().getColor(
					R.color.white));
			time_data3.setTextColor(getResources().getColor(
					R.color.white));
			time_week4.setTextColor(getResources().getColor(
					R.color.orange));
			time_data4.setTextColor(getResources().getColor(
					R.color.orange));
			time_week5.setTextColor(getResources().getColor(
					R.color.white));
			time_data5.setTextColor(getResources().getColor(
					R.color.white));
			time_week6.setTextColor(getResources().getColor(
					R.color.white));
			time_data6.setTextColor(getResources().getColor(
					R.color.white));
			break;
		case 5:
			time_week0.setTextColor(getResources().getColor(
					R.color.white));
			time_data0.setTextColor(getResources().getColor(
					R.color.white));
			time_week1.setTextColor(getResources().getColor(
					R.color.white));
			time_data1.setTextColor(getResources().getColor(
					R.color.white));
			time_week2.setTextColor(getResources().getColor(
					R.color.white));
			time_data2.setTextColor(getResources().getColor(
					R.color.white));
			time_week3.setTextColor(getResources().getColor(
					R.color.white));
			time_data3.setTextColor(getResources().getColor(
					R.color.white));
			time_week4.setTextColor(getResources().getColor(
					R.color.white));
			time_data4.setTextColor(getResources().getColor(
					R.color.white));
			time_week5.setTextColor(getResources().getColor(
					R.color.orange));
			time_data5.setTextColor(getResources().getColor(
					R.color.orange));
			time_week6.setTextColor(getResources().getColor(
					R.color.white));
			time_data6.setTextColor(getResources().getColor(
					R.color.white));
			break;
		case 6:
			time_week0.setTextColor(getResources().getColor(
					R.color.white));
			time_data0.setTextColor(getResources().getColor(
					R.color.white));
			time_week1.setTextColor(getResources().getColor(
					R.color.white));
			time_data1.setTextColor(getResources().getColor(
					R.color.white));
			time_week2.setTextColor(getResources().getColor(
					R.color.white));
			time_data2.setTextColor(getResources().getColor(
					R.color.white));
			time_week3.setTextColor(getResources().getColor(
					R.color.white));
			time_data3.setTextColor(getResources().getColor(
					R.color.white));
			time_week4.setTextColor(getResources().getColor(
					R.color.white));
			time_data4.setTextColor(getResources().getColor(
					R.color.white));
			time_week5.setTextColor(getResources().getColor(
					R.color.white));
			time_data5.setTextColor(getResources().getColor(
					R.color.white));
			time_week6.setTextColor(getResources().getColor(
					R.color.orange));
			time_data6.setTextColor(getResources().getColor(
					R.color.orange));
			break;
		default:
			break;
		}

	}

	@Override
	public void initialise() {
		setTitle(R.string.club_classes_timetable);
		setInfo();
		iv_phone.setOnClickListener(this);
		tv_name.setOnClickListener(this);
		ll_calendar.setOnClickListener(this);
		// Load-more starts off and is switched on only by handler, after a full page arrives.
		lv_listView.setPullLoadEnable(false);
		lv_listView.setPullRefreshEnable(true);
		// Must be assigned before the adapter is created, because the adapter is bound to this
		// instance.
		dataList = new ArrayList<Course>();
		adapter = new ClubQueryResultAdapter1(this, dataList);
		lv_listView.setAdapter(adapter);
		lv_listView.setXListViewListener(this);
		lv_listView.setOnItemClickListener(this);
		adapter.setClickButton(this);
		findViewById(R.id.btn_select_club).setOnClickListener(this);
		findViewById(R.id.btn_select_course).setOnClickListener(this);

		// On first creation date is still empty here, so this call sends no request.
		obtainData(true);
	}

	private void setInfo() {
		Intent intent = getIntent();
		// Missing extras give null strings and a clubid of 0.
		name = intent.getStringExtra("name");
		clubid = intent.getIntExtra("clubId", 0);
		clubAdd = intent.getStringExtra("clubAdd");
		clubTel = intent.getStringExtra("clubTel");
		Log.i("--接收的clubId--", clubid + "");
		tv_name.setText(name);
		getResources().getString(R.string.vip_binding_site);
		String hint = "";
		tv_adress.setText(hint + clubAdd);
		// This local sf and the local date below shadow the fields of the same names, so assigning
		// date here leaves the query date untouched. The header shows today as MM-dd.
		SimpleDateFormat sf = new SimpleDateFormat("MM-dd");
		Date d = new Date();

		String date = sf.format(d);
		tv_date.setText(date);
		((TextView)findViewById(R.id.textView1)).setText(name);
		((TextView)findViewById(R.id.textView2)).setText("全部课程");
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Stops both pull indicators and redraws the list before the answer is read.
			onLoadOver();
			// Re-enables the seven day tabs that obtainData detached, whatever the answer.
			initTimeClick();
			// Undoes the page++ of a failed load-more so the same page is requested again. For
			// example, after a request for page 2 (page 1) fails, page returns to 0, and the next
			// load-more sets it to 1 and asks for page 2 again. This applies to any what other
			// than 0.
			if (msg.what != 0 && page > 0) {
				page--;
			}
			switch (msg.what) {
			case 0:
				List<Course> courses = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<Course>>() {
						}.getType());
				// A full page of 10 means more may follow, so load-more is enabled; 0 to 9 courses
				// ends paging for this day. If the day holds exactly 10 courses, the next
				// load-more returns an empty list, which then turns paging off.
				if (courses.size() == rows) {
					initValue(courses);
					lv_listView.setPullLoadEnable(true);
				} else {
					initValue(courses);
					lv_listView.setPullLoadEnable(false);
				}
				break;
			case 1:
				showToast(msg.obj.toString());
				lv_listView.setPullLoadEnable(false);
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("SimpleDateFormat")
	private void initValue(List<Course> courses) {
		// Appends in server order after whatever is already listed, notifying the adapter after
		// each course.
		for (Course c : courses) {
			dataList.add(c);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载数据
	 */
	private void obtainData(boolean isDialog) {
		// Detaches all seven tab listeners so no other day can be chosen while a request is in
		// flight; handler reattaches them when the newest answer arrives.
		time_model0.setOnClickListener(null);
		time_model1.setOnClickListener(null);
		time_model2.setOnClickListener(null);
		time_model3.setOnClickListener(null);
		time_model4.setOnClickListener(null);
		time_model5.setOnClickListener(null);
		time_model6.setOnClickListener(null);

			// With an empty date no request is made, and the tabs stay detached until some later
			// request is answered.
			if (!TextUtils.isEmpty(date)) {
				String url = Urls.getCoursesByName;
				RequestParams params = new RequestParams();
				params.addBodyParameter("app", "a");
				// The server page is one-based, so it receives page + 1.
				params.addBodyParameter("page", "" + (page + 1));
				params.addBodyParameter("rows", "" + rows);
				params.addBodyParameter("clubid", "" + clubid);
				params.addBodyParameter("date", date);
				// The course name is always sent empty.
				params.addBodyParameter("coursename", "");
				// Each request takes a new number. The wrapper Handler forwards an answer to
				// handler only if no newer request has started since, so a slow answer for an
				// earlier day or page cannot be appended to the current list. Dropped answers also
				// skip onLoadOver and initTimeClick, which the newest answer runs.
				final int seq = ++requestSeq;
				// isDialog is passed through to HttpHelper. Start-up, tab and calendar loads pass
				// true; pull-refresh and load-more pass false. Returning true from the callback
				// marks the message as handled.
				new HttpHelper(url, params, this, isDialog, new Handler(m -> {
					if (seq == requestSeq) {
						handler.handleMessage(m);
					}
					return true;
				}));
			} 
	}

	@Override
	public void onRefresh() {
		// Restarts from the first page with an empty, redrawn list, without the isDialog flag.
		page = 0;
		dataList.clear();
		adapter.notifyDataSetChanged();
		// Load-more stays off until the refreshed first page shows whether more courses exist.
		lv_listView.setPullLoadEnable(false);
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page and leaves dataList as it is, so new results are appended.
		page++;
		obtainData(false);
	}

	private void onLoadOver() {
		// Runs for every answer handler receives, success or failure, so neither pull indicator is
		// left spinning.
		lv_listView.stopRefresh();
		lv_listView.stopLoadMore();
		// Stamps the pull header with the time of this answer.
		lv_listView.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_select_club:
			Intent intent = new Intent(this, UseClubQueryActivity.class);

			AnimationUtil.startActivityAnimation(this, intent);
			break;
		case R.id.btn_select_course:
			Intent intent1 = new Intent(this, UseCourseQueryActivity.class);
			AnimationUtil.startActivityAnimation(this, intent1);
			break;
		case R.id.iv_phone:
			// Dials only when the intent supplied a non-null, non-empty phone number.
			if ((clubTel != null) && !clubTel.equals("")) {
				MyUtil.dialTel(this, clubTel);
			}
			break;
		case R.id.tv_name:
			Intent intent2 = new Intent(this, WebAc.class);
			// Opens WebAc with type "4" and the club id converted to a string.
			intent2.putExtra("type", "4");
			intent2.putExtra("id", clubid + "");
			AnimationUtil.startActivityAnimation(this, intent2);
			break;
		case R.id.ll_calendar:
			// Starts the pending choice at today, in the same yyyy-MM-dd form as the dateArray
			// entries, so confirming without scrolling selects today.
			tempDate = sf.format(new Date());
			dateChooseWindows();
			break;
		// Applies the wheel choice: copies tempDate into date, shows it as MM-dd and reloads from
		// the first page. substring(5) drops the four-digit year and its dash from yyyy-MM-dd. The
		// tab colours are not changed here.
		case R.id.btn_confirm:
			popupWindow.dismiss();
			date = tempDate;
			Log.e("时间啊时间", date);
			tv_date.setText(tempDate.substring(5));
			page = 0;
			dataList.clear();
			obtainData(true);
			break;
		case R.id.btn_cancel:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}
	public void dateChooseWindows() {
		// 第一步实例化一个Calendar
		if (dateArray == null) {
			Calendar mintmonth = Calendar.getInstance();
			Calendar maxtmonth = Calendar.getInstance();
			Calendar tempDay = Calendar.getInstance();
			// 从今天起两个月内的日期
			maxtmonth.add(Calendar.MONTH, 2);

			mintmonth.setTime(new Date());
			// 当前日期

			List<String> list = new ArrayList<String>();

			// tempDay and maxtmonth both start at the current instant, so the loop adds one entry
			// per day, starting with today and stopping before the same day two months later.
			// Starting on the 1st of a 30-day month followed by a 31-day month, that gives 61
			// entries.
			while (tempDay.getTimeInMillis() < maxtmonth.getTimeInMillis()) {
				String date = sf.format(tempDay.getTime());
				list.add(date);
				tempDay.add(Calendar.DATE, 1);
			}
			dateArray = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				dateArray[i] = list.get(i);
			}
		}
		// LayoutInflater 对象获取view 找到View
		View view = LayoutInflater.from(this).inflate(
				R.layout.dg_date_choose, null);
		Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		WheelView v_WheelView = (WheelView) view
				.findViewById(R.id.v_WheelView);
		// Focusable, full width and as tall as its content; it is shown at the bottom of the
		// window through the list view.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// A colour int with zero alpha, so the background is fully transparent.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
		popupWindow.showAtLocation(lv_listView, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// Both buttons report to this activity's onClick, whose btn_confirm and btn_cancel cases
		// act on the popupWindow field.
		btn_confirm.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		// 设置Wheel相关属性
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
				dateArray);
		v_WheelView.setAdapter(adapter);
		// Scrolling past the last date wraps around to today.
		v_WheelView.setCyclic(true);
		// 设置滑动监听

		v_WheelView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
			}
		});
		// 设置改变后的监听
		v_WheelView.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only a wheel change updates tempDate; newValue indexes dateArray, the same array
				// given to the wheel adapter.
				ClubQueryResultActivity.this.tempDate = dateArray[newValue];
			}
		});
	}

	// Formats epoch milliseconds as MM-dd in the default time zone.
	private String toMonthDay(long time) {
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
		String dateStr = simpleDateFormat.format(date);
		return dateStr;
	}
	
	// Calendar numbers the days from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 for
	// Sunday through 6 for Saturday.
	private int toWeek(long time){
		Date date = new Date(time);
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.DAY_OF_WEEK)-1;
	}
	
	// Formats epoch milliseconds as yyyy-MM-dd, the same form as the query date.
	private String toYearMonthDay(long time){
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = simpleDateFormat.format(date);
		return dateStr;
	}

	@Override
	public void clickYuYue(Course courseEntity) {
		if(courseEntity != null){
			requestIsYuYue(courseEntity);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long l) {
		 // Reads the tapped course from the list's adapter; a null item is ignored.
		 Course courseEntity = (Course) adapterView
                 .getItemAtPosition(position);
		 if(courseEntity != null){
			 requestIsYuYue(courseEntity);
		 }
	}

	private void requestIsYuYue(final Course courseEntity) {
		// Nothing is sent unless MyUtil.judgeLoginState returns true.
		if(MyUtil.judgeLoginState(this)){
			Log.e("param", "url----->" + ErpUrls.courseReservationRule);
			Log.e("param", "member_code----->" + BMApplication.getUserData().getmUserInfo().getErp_userid());
			Log.e("param", "mobile----->" + BMApplication.getUserData().getmUserInfo().getTelephone());
			Log.e("param", "course_id---->" + courseEntity.getId());
            
			// Sends the member's ERP id, the member's phone and the course's sourceId as
			// course_id.
			OkHttpUtils.get().url(ErpUrls.courseReservationRule)
            .tag(this)
            .addParams("member_code", BMApplication.getUserData().getmUserInfo().getErp_userid())
            .addParams("mobile", BMApplication.getUserData().getmUserInfo().getTelephone())
            .addParams("course_id", courseEntity.getSourceId() + "")
            .build()
            .execute(new ErpCallback<ErpBean>(this) {
                @Override
                public void onResponse(ErpBean bean, int id) {
                	// Block.verifyBean gates the body. Only a success_flag of Y opens
                	// CourseSignupAc; any other flag shows p_msg in a dialog.
                	if(Block.verifyBean(ClubQueryResultActivity.this, bean)){
                		if (bean.getSuccess_flag().equals("Y")) {
							Intent i = new Intent(
									ClubQueryResultActivity.this,
									CourseSignupAc.class);
							// id and sourceid are passed as strings, and type is passed empty.
							i.putExtra("id", courseEntity.getId() + "");
							i.putExtra("sourceid", courseEntity.getSourceId() + "");
							i.putExtra("level", courseEntity.getCourselevel());
							i.putExtra("type", "");
							i.putExtra("can_new_cnt",
									courseEntity.getCan_new_cnt());
							startActivity(i);
						} else {
							final AlertDialog alert = new AlertDialog.Builder(ClubQueryResultActivity.this).setContent(bean.getP_msg()).setPositiveButton("确定", (mdialog, which) -> {
                                mdialog.dismiss();
                            }).create();
							alert.show();
						}
                	}
                }
            });
		}
	}
	
	private void okFree() {

		// Requests an appointment for mSourceId with the same member code and phone as the rule
		// check.
		OkHttpUtils.get().url(ErpUrls.appointment)
				.tag(this)
				.addParams("course_id", mSourceId)
				.addParams("member_code", BMApplication.getUserData().getmUserInfo().getErp_userid() + "")
				.addParams("mobile", BMApplication.getUserData().getmUserInfo().getTelephone()).build()
				.execute(new ErpCallback<ErpBean>(this) {
					@Override
					public void onResponse(ErpBean bean, int id) {
						if(Block.verifyBean(ClubQueryResultActivity.this, bean)){
							// This answer is judged by p_success_flag, not the success_flag the
							// rule check reads. Y shows a fixed success message; anything else
							// shows p_msg.
							if (bean.getP_success_flag().equals("Y")) {
								final AlertDialog alert = new AlertDialog.Builder(ClubQueryResultActivity.this).setContent("预约成功！").setPositiveButton("确定", (mdialog, which) -> {
                                    mdialog.dismiss();
                                }).create();
								alert.show();
							} else {
								final AlertDialog alert = new AlertDialog.Builder(ClubQueryResultActivity.this).setContent(bean.getP_msg()).setPositiveButton("确定", (mdialog, which) -> {
                                    mdialog.dismiss();
                                }).create();
								alert.show();
							}
						}
						
					}
				});
	}
}
