/*
 * Shows the user's class attendance or sport days over a date span, both as a dial and as a count,
 * and opens a detail screen with the matching records. The radio group sets the category in tag
 * and calls obtainData2, which posts the span to the server; handler3 parses the JSON reply, and
 * initCourseValue2 or initSportValue2 turns the records into a rate and a count. Two result sets
 * are kept apart: the default span of count months back to today (rate, num, courseRecord,
 * sportRecord), which drives the dial, and a custom span picked in a pop-up (rate2, num2 and the
 * ...2 lists), which is sent straight to the detail screen. The gear view and the horizontal
 * scroll view call back into each other to stay aligned and to choose count.
 * showDateDistanceWindow must create the pop-up date buttons before a custom query or the wheel
 * picker reads them.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.CourseRecord;
import com.midazo.midazo.bean.SportRecord;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBackForGear;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.ArrayWheelAdapter;
import com.midazo.midazo.view.GearView;
import com.midazo.midazo.view.MyHorizontalScrollView;
import com.midazo.midazo.view.OnWheelChangedListener;
import com.midazo.midazo.view.RoundScaleView;
import com.midazo.midazo.view.WheelView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 我的运动界面
 */
@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class MySportActivity extends BaseActivity implements OnCheckedChangeListener,OnClickListener,CallBackForGear{

	@InjectView(R.id.rg_radioGroup)
	private RadioGroup rg_radioGroup;
	@InjectView(R.id.rb_classes)
	private RadioButton rb_classes;
	@InjectView(R.id.rb_sport)
	private RadioButton rb_sport;
	@InjectView(R.id.roundScaleView)
	private RoundScaleView roundScaleView;
	@InjectView(R.id.hScrollView)
	private MyHorizontalScrollView hScrollView; 
	@InjectView(R.id.gearView)
	private GearView gearView;
	@InjectView(R.id.ib_calendar)
	private ImageButton ib_calendar;
	@InjectView(R.id.fl_query)
	private FrameLayout fl_query;
	private PopupWindow dateDistance,popupWindow2;
	@InjectView(R.id.fl_layout)
	private FrameLayout fl_layout;
	@InjectView(R.id.iv_gear_bg)
	private ImageView iv_gear_bg;
	@InjectView(R.id.tv_hours)
	private TextView tv_hours;
	@InjectView(R.id.tv_month)
	private TextView tv_month;
	@InjectView(R.id.tv_unit_hint)
	private TextView tv_unit_hint;
	// Records from the default count-month span; the ...2 lists below hold the custom pop-up span,
	// so a custom query never overwrites what the dial shows.
	private List<CourseRecord> courseRecord = new ArrayList<CourseRecord>();
	private List<SportRecord> sportRecord = new ArrayList<SportRecord>();
	private List<CourseRecord> courseRecord2 = new ArrayList<CourseRecord>();
	private List<SportRecord> sportRecord2 = new ArrayList<SportRecord>();
	private int tag = 0;//tag 为0查询课程， 为1查询运动
	private float rate;
	private float rate2;
	private Gson gson2 = new Gson();
	// Length of the default span in months, six until the gear view reports another value through
	// onValueSelected.
	private int count = 6;
	private int num;
	private int num2;
	// Assigned in obtainData2 and reused later by initSportValue2 and the fl_layout click, so a
	// fetch must happen before either of them.
	private SimpleDateFormat sf;
	// Start of the default span, saved by obtainData2 so that the detail screen and the sport rate
	// use the same start date as the request.
	private String beginDate;
	// True only while a custom pop-up query is in flight; it decides which result set handler3
	// fills and whether the dial is touched.
	private boolean isQuery = false;
	
	@InjectView(R.id.ll_layout)
    private LinearLayout ll_layout;
	private Button et_start_date,et_end_date;
	private String[] yearArray,monthArray,dayArray;
	private Locale locale;
	// Current wheel-picker selection as zero-padded strings, first set to today and written into a
	// date button on confirm.
	private String year,month,day;
	// Tells the confirm button and the picker whether they work on the start date button or the
	// end date button.
	private boolean isStartDate;
	private List<Integer> maxMonth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_my_sport);
		Injector.get(this).inject();
		// Must run after injection, because initialise dereferences the injected views.
		initialise();
	}
	
	@Override
	public void initialise() {
		setTitle(R.string.sport);
		// The listener is registered before rb_classes is checked, so the check fires
		// onCheckedChanged and triggers the first class fetch; swapping these two lines would skip
		// the initial load.
		rg_radioGroup.setOnCheckedChangeListener(this);
		rb_classes.setChecked(true);
		ib_calendar.setOnClickListener(this);
		fl_query.setOnClickListener(this);
		hScrollView.setCallback(this);
		gearView.setCallBack(this);
		
		locale = Locale.getDefault();
        Calendar tody = Calendar.getInstance();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd",locale);
        // Today's date is split on '-' into zero-padded parts, e.g. "2024-03-05" gives year
        // "2024", month "03", day "05".
        String[] s = sf.format(tody.getTime()).split("-");
        year= s[0]; month = s[1]; day=s[2];
	}
	
	private void setYearArray(){
		// Index 0 holds the current year and index 9 the year nine years back, so the year wheel
		// only covers the last ten years.
		yearArray = new String[10];
		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy",locale);
		for(int i=0;i<10;i++){
			Calendar year = Calendar.getInstance();
			year.add(Calendar.YEAR,-i);
			yearArray[i] = yearFormat.format(year.getTime());
		}
	}
	
	private void setMonthArray(String year){
		// The same twelve zero-padded months are returned for any year.
		monthArray = new String[]{"01","02","03","04","05","06","07","08","09","10","11","12"};
	}
	
	private void setDayArray(String year,String month){
		// The months that have 31 days are built lazily, once, and reused on later calls.
		if(maxMonth==null){
			maxMonth = new ArrayList<Integer>();
			maxMonth.add(1);
			maxMonth.add(3);
			maxMonth.add(5);
			maxMonth.add(7);
			maxMonth.add(8);
			maxMonth.add(10);
			maxMonth.add(12);
		}
		int size;
		int m = Integer.parseInt(month);
		if(maxMonth.contains(m)){
			size = 31;
		}else{
			// February gets 29 days when the year is divisible by 4 and 28 otherwise, e.g. 2024
			// gives 29 and 2023 gives 28.
			if(m==2){
				int y = Integer.parseInt(year);
				if((y%4==0)||((y%100==0)&&(y%400==0))){
					size = 29;
				}else{
					size = 28;
				}
			}else{
				size = 30;
			}
		}
		dayArray = new String[size];
		for(int i=0;i<size;i++){
			int num = i+1;
			// Days below ten are zero-padded, e.g. day 5 becomes "05", so that the labels match
			// the "yyyy-MM-dd" text in the date buttons.
			if(num<10)dayArray[i] = "0"+num; else dayArray[i] = ""+(i+1);
		}
	}
	
	// Receives the result of each fetch: what 0 carries a JSON list of records, while 1 and 2
	// carry a message that is shown as a toast.
	@SuppressLint("HandlerLeak")
	Handler handler3 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A custom query stores its records in the ...2 lists and opens the detail screen
				// at once, without changing the dial.
				if(isQuery){
					if(tag==0){
						courseRecord2 = gson2.fromJson(msg.obj.toString(), new TypeToken<List<CourseRecord>>(){}.getType());
						initCourseValue2(courseRecord2);
					}else{
						sportRecord2 = gson2.fromJson(msg.obj.toString(), new TypeToken<List<SportRecord>>(){}.getType());
						initSportValue2(sportRecord2);
					}
					String startDate = et_start_date.getText().toString();
			        String endDate = et_end_date.getText().toString();
					gotoActivity(startDate, endDate, true);
				}else{
					if(tag==0){
						courseRecord = gson2.fromJson(msg.obj.toString(), new TypeToken<List<CourseRecord>>(){}.getType());
						initCourseValue2(courseRecord);
					}else{
						sportRecord = gson2.fromJson(msg.obj.toString(), new TypeToken<List<SportRecord>>(){}.getType());
						initSportValue2(sportRecord);
					}
					// The dial is made clickable only after a successful default fetch, so the
					// fl_layout click always finds beginDate and the records set.
					fl_layout.setEnabled(true);
					fl_layout.setOnClickListener(MySportActivity.this);
				}
				break;
			case 1:
				showToast(msg.obj.toString());
				// On failure the dial is reset to zero, unless the failed request was a custom
				// query.
				if(!isQuery)initializeView2();
				break;
			case 2:
				showToast(msg.obj.toString());
				if(!isQuery)initializeView2();
				break;
			default:
				break;
			}
		}
	};
	
	// Picks the endpoint from tag, builds the date range, and posts it with the user id; handler3
	// is handed in to receive the outcome.
	public void obtainData2(){
		String url;
		if(tag==0){
			url = "mobi/customer/customer!getCourseRate.action";
		}else{
			url = "mobi/customer/customer!getSportsRate.action";
		}
		sf = new SimpleDateFormat("yyyy-MM-dd");
		sf.format(new Date());
		sf.format(new Date());
		String startDate;
		String endDate;
		if(isQuery){
			startDate = et_start_date.getText().toString();
			endDate = et_end_date.getText().toString();
		}else{
			Calendar calendar = Calendar.getInstance(Locale.getDefault());
			// The default span runs from count months ago to today, e.g. count 6 on a date in
			// March gives a start date in the previous September.
			calendar.add(Calendar.MONTH, -count);
			beginDate = sf.format(calendar.getTime());
			startDate = beginDate;
			endDate = sf.format(new Date());
		}
		
		// Nothing is sent when no user info is loaded, so the view then keeps whatever
		// initializeView2 left on it.
		if(BMApplication.getUserData().getmUserInfo()!=null){
			RequestParams params = new RequestParams();
			params.addBodyParameter("app", "a");
			params.addBodyParameter("userid", BMApplication.getUserData().getmUserInfo().getErp_userid());
			params.addBodyParameter("begin",  startDate);
			params.addBodyParameter("end", endDate);
			new HttpHelper(url, params, this, true, handler3);
		}
	}
	
	// Clears the dial, the count and the click on fl_layout while a new fetch is pending, and sets
	// the unit hint that matches tag.
	private void initializeView2(){
		fl_layout.setEnabled(false);
		roundScaleView.setScale(0);
		roundScaleView.invalidate();
		tv_hours.setText("0");
		if(tag==0){
			tv_unit_hint.setText(R.string.sport_hint4);
		}else{
			tv_unit_hint.setText(R.string.sport_hint3);
		}
	}
	
	private void initCourseValue2(List<CourseRecord> courseRecord){
		float practicalCount = courseRecord.size();
		if(!isQuery){
			// The default target is eight classes per month, e.g. count 6 gives 48, and 12 records
			// give a rate of 0.25.
			float rightCount = 8.0f*count;
			rate = practicalCount/rightCount;
			num = courseRecord.size();
			roundScaleView.setScale(rate);
			roundScaleView.invalidate();
			tv_hours.setText(courseRecord.size()+"");
			tv_unit_hint.setText(R.string.sport_hint4);
			Log.i("rightCount", ""+rightCount);
		}else{
			String startDate = et_start_date.getText().toString();
			String endDate = et_end_date.getText().toString();
			String day = MyUtil.getTwoTime(startDate+ " 00:00:00", endDate+ " 00:00:00");
			// The leading integer before '-' in the MyUtil.getTwoTime result is read as the number
			// of days in the span.
			int days = Integer.parseInt(day.split("-")[0]);
			int rightCount = days/7;
			// The custom target is two classes per whole week, e.g. 30 days gives 4 weeks and a
			// target of 8, so 4 records give 0.5; a span shorter than a week gives a rate of 0.
			rate2 = rightCount > 0 ? practicalCount/(rightCount*2.0f) : 0;
			num2 = courseRecord.size();
		}
	}
	
	private void initSportValue2(List<SportRecord> sportRecord){
		List<String> list = new ArrayList<String>();
		for(SportRecord s:sportRecord){
			list.add(s.getBegindate());
		}
		// Passing the begin dates through a HashSet keeps one entry per date, so several records
		// on one day count as one sport day.
		HashSet<String> hashSet = new HashSet<String>(list);
		list.clear();
		list.addAll(hashSet);
		int practicalCount = list.size();
		if(!isQuery){
			String to = sf.format(new Date());
			String day = MyUtil.getTwoTime(beginDate+" 00:00:00", to+" 00:00:00");
			String[] days = day.split("-");
			// The default target is one sport day for each day from beginDate to today, so 90 days
			// with 45 distinct dates give a rate of 0.5.
			float rightCount = Integer.parseInt(days[0]);
			rate = practicalCount/rightCount;
			num = list.size();
			roundScaleView.setScale(rate);
			roundScaleView.invalidate();
			tv_hours.setText(list.size()+"");
			tv_unit_hint.setText(R.string.sport_hint3);
			Log.i("rightCount", ""+rightCount);
		}else{
			String startDate = et_start_date.getText().toString();
			String endDate = et_end_date.getText().toString();
			String day = MyUtil.getTwoTime(startDate+" 00:00:00", endDate+" 00:00:00");
			String[] days = day.split("-");
			float rightCount = Integer.parseInt(days[0]);
			// For a custom span the rate is distinct days over days in the span, and 0 when the
			// span has no days.
			rate2 = rightCount > 0 ? practicalCount/rightCount : 0;
			num2 = list.size();
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching category always returns to the default span and drops the custom-query mode.
		isQuery = false;
		switch (checkedId) {
		case R.id.rb_classes:
			tag = 0;
			initializeView2();
			obtainData2();
			break;
		case R.id.rb_sport:
			tag = 1;
			initializeView2();
			obtainData2();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_layout:
			// Opens the details for the default span that the dial shows, using beginDate from the
			// last fetch and today as the end.
			gotoActivity(beginDate, sf.format(new Date()), false);
			break;
		case R.id.ib_calendar:
			showDateDistanceWindow();
			break;
		case R.id.fl_query:
			// Refetches the default span, which picks up a count that was changed on the gear view
			// since the last fetch.
			isQuery = false;
			obtainData2();
			break;
		case R.id.bt_cancel:
			popupWindow2.dismiss();
			break;
		case R.id.bt_confirm:
			popupWindow2.dismiss();
			// Writes the picker's year, month and day into the start or end button, whichever one
			// opened the picker.
			if(isStartDate){et_start_date.setText(year+"-"+month+"-"+day);}
			else{et_end_date.setText(year+"-"+month+"-"+day);}
			break;
		case R.id.et_start_date://开始日期
	        isStartDate = true;
			dateChooseWindows();
			break;
		case R.id.et_end_date://结束日期
			isStartDate = false;
			dateChooseWindows();
			break;
		case R.id.bt_query://查询
			String startDate = et_start_date.getText().toString();
	        String endDate = et_end_date.getText().toString();
			// Both dates must be non-empty before a query goes out; otherwise a toast is shown and
			// the pop-up stays open.
			if((startDate==null)||(startDate.equals("null"))||(startDate.equals(""))||(endDate==null)||(endDate.equals("null"))||(endDate.equals(""))){
				showToast(getResources().getString(R.string.sport_date_query_null));
			}else{
				dateDistance.dismiss();
	        	// isQuery must be set before obtainData2, because obtainData2 and handler3 both
	        	// read it to choose the custom range and the custom result set.
	        	isQuery = true;
	        	obtainData2();
			}
			break;
		default:
			break;
		}
	}
	
	private void showDateDistanceWindow() 
    {
		View view = LayoutInflater.from(this).inflate(R.layout.pw_my_sport_date, null);
		// These buttons become fields because obtainData2, handler3, the init methods and the
		// picker all read their text later.
		et_start_date = (Button) view.findViewById(R.id.et_start_date);
		et_end_date = (Button) view.findViewById(R.id.et_end_date);
		Button bt_query = (Button) view.findViewById(R.id.bt_query);
		bt_query.setOnClickListener(this);
		et_start_date.setOnClickListener(this);
		et_end_date.setOnClickListener(this);
		
		dateDistance = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
		dateDistance.setBackgroundDrawable(new ColorDrawable(0));
        dateDistance.showAtLocation(ll_layout, Gravity.BOTTOM, 0, 0);
        dateDistance.setFocusable(true);
        dateDistance.setOutsideTouchable(true);
        dateDistance.setAnimationStyle(R.style.popupWindow2Animation);
        
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sf.format(new Date());
        // Both ends default to today, so an unchanged query covers a single day.
        et_start_date.setText(currentDate);
        et_end_date.setText(currentDate);
    }
	
	//自定义日期选择器
    public void dateChooseWindows() {
    	  View view = LayoutInflater.from(this).inflate(R.layout.pw_date_choose_sport, null);
    	  Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
    	  Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
    	  final WheelView v_WheelView_year = (WheelView) view.findViewById(R.id.v_WheelView_year);
    	  final WheelView v_WheelView_month = (WheelView) view.findViewById(R.id.v_WheelView_month);
    	  final WheelView v_WheelView_day = (WheelView) view.findViewById(R.id.v_WheelView_day);
    	  popupWindow2 = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
    	  popupWindow2.showAtLocation(ll_layout, Gravity.BOTTOM, 0, 0);
    	  popupWindow2.setFocusable(true);
          popupWindow2.setOutsideTouchable(true);
          bt_cancel.setOnClickListener(this);
          bt_confirm.setOnClickListener(this);
          
        //初始界面
          String date;
          if(isStartDate){
  			date = et_start_date.getText().toString();
  		  }else{
  			date = et_end_date.getText().toString();
  		  }
          
          // An empty button falls back to the last picker selection, which starts out as today.
          if(date.equals("")){
        	  date = year + "-" +month + "-" + day;
          }
          String[] ymd = date.split("-");
          // The picker fields are reloaded from the chosen button, so a confirm without any
          // scrolling writes the same date back.
          year = ymd[0]; month = ymd[1]; day = ymd[2];
          setYearArray();
          setMonthArray(ymd[0]);
          setDayArray(ymd[0],ymd[1]);
          
          ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<String>(yearArray);
          v_WheelView_year.setAdapter(yearAdapter);
          ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(monthArray);
          v_WheelView_month.setAdapter(monthAdapter);
          ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(dayArray);
		  v_WheelView_day.setAdapter(dayAdapter);
          
        //滚动循环
          v_WheelView_year.setCyclic(true);
          v_WheelView_month.setCyclic(true);
		  v_WheelView_day.setCyclic(true);
		  
		//滚动对应
		  int index = getPositionForArray(ymd[0]);
		  v_WheelView_year.setCurrentItem(index);
		  // Months and days map to wheel positions by subtracting one, e.g. "03" goes to index 2.
		  v_WheelView_month.setCurrentItem(Integer.parseInt(ymd[1])-1);
          v_WheelView_day.setCurrentItem(Integer.parseInt(ymd[2])-1);
          
        //年份滚动监听
		  v_WheelView_year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				year = yearArray[newValue];
				setMonthArray(year);
				ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(monthArray);
	            v_WheelView_month.setAdapter(monthAdapter);
	            // A year change rebuilds the month wheel and moves it back to the first entry,
	            // January.
	            v_WheelView_month.setCurrentItem(0);
			}
		  });
		  
		//月份滚动监听
		  v_WheelView_month.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				month = monthArray[newValue];
				// A month change rebuilds the day list for the current year and month, so February
				// shows 28 or 29 entries, and moves the day wheel to the first entry.
				setDayArray(year,month);
				ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(dayArray);
	            v_WheelView_day.setAdapter(dayAdapter);
	            v_WheelView_day.setCurrentItem(0);
			}
		  });
		  
		//日期滚动监听
		  v_WheelView_day.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				day = dayArray[newValue];
			}
		  });
	}
    
    // Returns the index of year in yearArray, or 0, the current year, when the year is not in the
    // ten-year list.
    private int getPositionForArray(String year){
		int i = Integer.parseInt(year);
		for(i=0;i<yearArray.length;i++){
			if(yearArray[i].equals(year)){
				return i;
			}
		}
		return 0;
	}
 
	@Override
	public void onScrollOffset(int xOffset,boolean isFinall) {
		gearView.setXPointForRed(xOffset);
		if(isFinall){
			gearView.setxFinal(xOffset);
			int xPosition = (int) (gearView.getxFinal()-gearView.getRedLineToLeft());
			hScrollView.scrollTo(xPosition, 0);//X轴滑动距离
			Log.i("回滚至", ""+xPosition);
		}
	}
	@Override
	public void scrollToOffset(float xOffset) {
		hScrollView.scrollTo((int) xOffset, 0);
	}

	@Override
	public void onValueSelected(int count) {
		tv_month.setText(""+count);
		this.count = count;
	}
	
	public void gotoActivity(String start,String end,boolean isQuery){
		Intent intent = new Intent(this,SportAndClassesActivity.class);
		// The "isQuery" extra is always false; the isQuery parameter only chooses whether the
		// default or the custom rate, count and records are sent.
		intent.putExtra("isQuery", false);//是否进入自定义查询界面
		intent.putExtra("category", tag);//课程还是运动
		intent.putExtra("begin",start);//开始
		intent.putExtra("end", end);//结束
		
		Bundle bundle = new Bundle();
		if(isQuery){
			intent.putExtra("rate", rate2);
			intent.putExtra("num", num2);
			if(tag==0){
				bundle.putSerializable("data", (Serializable) courseRecord2);
			}else{
				bundle.putSerializable("data", (Serializable) sportRecord2);
			}
			
		}else{
			intent.putExtra("rate", rate);
			intent.putExtra("num", num);
			if(tag==0){
				bundle.putSerializable("data", (Serializable) courseRecord);
			}else{
				bundle.putSerializable("data", (Serializable) sportRecord);
			}
		}
		intent.putExtras(bundle);
		
		AnimationUtil.startActivityAnimation(this,intent);
	}
}
