/*
 * Activity that shows a user's body-measurement test results and a record of their courses or
 * sport days, with tabs that switch between these panels. onCreate sends the body-test request
 * (obtainData, answered in handler) and wires the sport panel (initialise2, whose radio check
 * leads to obtainData2, answered in handler3). It then picks the first tab from the "type" extra.
 * Body-test data lands in bodys, which feeds the summary rows, the date wheel and the history
 * screen. Sport data lands in courseRecord/sportRecord for the default window of count months, or
 * in the *2 lists for a user-picked range; isQuery and tag choose which. Several popups share
 * fields that onClick reads back: the range buttons, the year/month/day strings edited by the
 * wheels, and tempDate/datePosition for the body-test wheel.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.BodyExamineAdapter;
import com.midazo.midazo.adapter.MyselfAdapter;
import com.midazo.midazo.bean.Body;
import com.midazo.midazo.bean.BodyExamination;
import com.midazo.midazo.bean.CourseRecord;
import com.midazo.midazo.bean.SportRecord;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.view.OrderdActivity;
import com.midazo.midazo.second.view.PullToRefreshView;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBackForGear;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.utils.ScreenShot;
import com.midazo.midazo.view.ArrayWheelAdapter;
import com.midazo.midazo.view.GearView;
import com.midazo.midazo.view.MyHorizontalScrollView;
import com.midazo.midazo.view.OnWheelChangedListener;
import com.midazo.midazo.view.OnWheelScrollListener;
import com.midazo.midazo.view.RoundScaleView;
import com.midazo.midazo.view.TextViewCenter;
import com.midazo.midazo.view.WheelView;
import com.yzwd.view.umeng.CustomShareBoard;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 身体检查
 */
@SuppressLint({"InflateParams", "HandlerLeak", "SimpleDateFormat"}) public class BodyExaminationActivity
        extends BaseActivity
implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, CallBackForGear
{
    //判断是自己录入的体测还是同步的体测
    private String type = "";

    @InjectView(R.id.refresh) private PullToRefreshView refresh;
    @InjectView(R.id.tab_self) private TextView tab_self;
    @InjectView(R.id.tab_inbody) private TextView tab_inbody;
    @InjectView(R.id.tab_mysport) private TextView tab_mysport;
    // The three model_* panels are shown one at a time by setTab, which also restyles the tab_*
    // labels to match the visible panel.
    @InjectView(R.id.model_myself) private LinearLayout model_myself;
    @InjectView(R.id.model_inbody) private FrameLayout model_inbody;
    @InjectView(R.id.model_mysport) private LinearLayout model_mysport;
    @InjectView(R.id.rl_mine) private RelativeLayout rl_mine;
    @InjectView(R.id.myself_list) private ListView myself_list;
    @InjectView(R.id.tv_body_class) private TextView tv_body_class;
    @InjectView(R.id.tv_body_orderd) private TextView tv_body_orderd;

    //in_body体测
    private Locale locale;
    // Day formatter "yyyy-MM-dd" assigned in obtainData2; initSportValue2 and the fl_layout click
    // both use it, so they rely on obtainData2 having run first.
    private SimpleDateFormat sf;
    // Picked date as strings: seeded with today by initialise2, overwritten by dateChooseWindows2
    // and the wheel listeners, and read by the bt_confirm click to fill a range button.
    private String year, month, day;
    private String[] yearArray, monthArray, dayArray;
    // Month numbers that have 31 days, built on first use by setDayArray.
    private List<Integer> maxMonth;
    // Start of the default window, today minus count months. obtainData2 sets it when not
    // querying, and it is reused as the begin of the sport-day target and of the detail screen
    // opened from fl_layout.
    private String beginDate;
    @InjectView(R.id.tv_date) private TextView tv_date;
    @InjectView(R.id.tv_score) private TextView tv_score;
    @InjectView(R.id.tv_shared) private TextViewCenter tv_shared;
    @InjectView(R.id.tv_record) private TextViewCenter tv_record;
    @InjectView(R.id.ll_content) public LinearLayout ll_content;

    // Body-test records parsed from the inbody list response. Index 0 is shown first, and the date
    // wheel's position indexes into this list.
    private List<BodyExamination> bodys;
    @InjectView(R.id.rl_date_select) private RelativeLayout rl_date_select;
    @InjectView(R.id.iv_Shadow) private ImageView iv_Shadow;
    @InjectView(R.id.height) private TextView height;
    //日期滚轮选择
    private PopupWindow popupWindow;
    // Date string and index of the body-test wheel's current item. They are reset to the first
    // entry when the picker opens and applied by btn_confirm.
    private String tempDate = "";
    // Raw datetimes of each record in bodys, built on the first picker opening and kept
    // afterwards.
    private String[] dateArray;
    private int datePosition;

    private Gson gson = new Gson();

    //我的记录
    @InjectView(R.id.rb_classes) private RadioButton rb_classes;
    @InjectView(R.id.rb_sport) private RadioButton rb_sport;
    @InjectView(R.id.iv_gear_bg) private ImageView iv_gear_bg;
    @InjectView(R.id.rg_radioGroup) private RadioGroup rg_radioGroup;
    @InjectView(R.id.roundScaleView) private RoundScaleView roundScaleView;
    @InjectView(R.id.gearView) private GearView gearView;
    @InjectView(R.id.hScrollView) private MyHorizontalScrollView hScrollView;
    @InjectView(R.id.tv_hours) private TextView tv_hours;
    @InjectView(R.id.tv_month) private TextView tv_month;
    @InjectView(R.id.tv_unit_hint) private TextView tv_unit_hint;
    @InjectView(R.id.fl_layout) private FrameLayout fl_layout;
    @InjectView(R.id.ll_layout) private LinearLayout ll_layout;
    @InjectView(R.id.ib_calendar) private ImageButton ib_calendar;
    @InjectView(R.id.fl_query) private FrameLayout fl_query;
    //完成率
    private float rate, rate2;
    // rate/num hold the completion rate and count for the default window, and rate2/num2 hold
    // those for a queried range. gotoActivity picks one pair by its isQuery argument.
    private int num,num2;

    // 日历选择
    private PopupWindow dateDistance;
    //课程记录
    private List<CourseRecord> courseRecord = new ArrayList<CourseRecord>();
    //运动记录
    private List<SportRecord> sportRecord = new ArrayList<SportRecord>();
    //课程记录
    private List<CourseRecord> courseRecord2 = new ArrayList<CourseRecord>();
    //运动记录
    private List<SportRecord> sportRecord2 = new ArrayList<SportRecord>();

    // 0 selects course records and the course-rate endpoint; 1 selects sport records and the
    // sport-rate endpoint.
    private int tag = 1;//默认是运动记录
    // Records which range button opened the wheel picker, so bt_confirm writes the date back to
    // that same button.
    private boolean isStartDate;
    // Created by showDateDistanceWindow and null until the range popup has been opened once; their
    // texts supply the query range to obtainData2, handler3 and the init methods.
    private Button et_start_date, et_end_date;
    private PopupWindow popupWindow2;

    private Gson gson2 = new Gson();

    //限制日历选择的月份限制 默认6
    private int count = 6;

    // Set true only when bt_query starts a request; radio changes and fl_query reset it. handler3
    // and the init methods read it to decide which lists and outputs to fill.
    private boolean isQuery = false;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injector runs right after the layout is added, and every later call here touches the
        // @InjectView fields it binds.
        addChildView(R.layout.ac_body_examine);
        Injector.get(this).inject();
        try
        {
            // With no extras, getExtras() returns null and this line throws, so the catch falls
            // back to the body-test tab "1".
            type = getIntent().getExtras().getString("type");
        }
        catch (Exception e)
        {
            type = "1";
        }
        // The right title-bar button is routed to onClick, where the bt_right case opens the QR
        // screen.
        setBt_rightImg(R.drawable.icon_qr);
        Bt_rightOnClickListener(this);
        // Order matters here. The body-test request goes out first. initialise2 then registers the
        // radio listener before checking rb_sport, so that check can trigger the first sport-rate
        // request. setTab then shows the chosen panel, and initTab only adds listeners.
        obtainData();
        initialise2();
        setTab(type);
        initTab();
        initList();
        initClass();
    }

    /**
     * 课程预约
     */
    private void initClass()
    {
        tv_body_class.setOnClickListener(view->
        {
            Intent i = new Intent(this, MySportActivity.class);
            AnimationUtil.startActivityAnimation(this, i);
        });
        tv_body_orderd.setOnClickListener(view->
        {
            Intent i = new Intent(this, OrderdActivity.class);
            AnimationUtil.startActivityAnimation(this, i);
        });
    }

    /**
     * 初始化列表
     */
    private void initList()
    {
        myself_list.setAdapter(new MyselfAdapter(this, null));
        // Header refresh and footer load both just end their animations; neither reloads any data.
        refresh.setOnHeaderRefreshListener(view->closeRefreshOrLoad());
        refresh.setOnFooterLoadListener(view->closeRefreshOrLoad());
    }

    private void closeRefreshOrLoad()
    {
        refresh.onFooterLoadFinish();
        refresh.onHeaderRefreshFinish();
    }

    private void initTab()
    {
        // The self-entry tab is hidden and gets no listener, so tapping reaches only "1" and "2";
        // "0" arrives only through the intent extra.
        tab_self.setVisibility(View.GONE);
        tab_inbody.setOnClickListener(view->setTab("1"));
        tab_mysport.setOnClickListener(view->setTab("2"));
    }

    private void setTab(String s)
    {
        // Switches on the tab key; any other string leaves the screen unchanged.
        switch (s)
        {
        //自我录入
            case "0":
                setTitle(R.string.sport);
                model_myself.setVisibility(View.VISIBLE);
                model_mysport.setVisibility(View.GONE);
                model_inbody.setVisibility(View.GONE);
                tab_self.setTextColor(getResources().getColor(R.color.white));
                tab_self.setBackgroundResource(R.drawable.sec_leftround_full);
                tab_inbody.setTextColor(getResources().getColor(R.color.word_orange));
                tab_inbody.setBackgroundResource(R.drawable.sec_middle_empty);
                tab_mysport.setTextColor(getResources().getColor(R.color.word_orange));
                tab_mysport.setBackgroundResource(R.drawable.sec_rightround_empty);
                break;
            //同步体测
            case "1":
                // With no logged-in user the method returns before touching the panels, so the
                // current panel stays visible.
                if (!MyUtil.judgeLoginState(this))
                    return;
                setTitle(R.string.health_examination);
                model_myself.setVisibility(View.GONE);
                model_mysport.setVisibility(View.GONE);
                model_inbody.setVisibility(View.VISIBLE);
                tab_self.setTextColor(getResources().getColor(R.color.word_orange));
                tab_self.setBackgroundResource(R.drawable.sec_leftround_empty);
                tab_inbody.setTextColor(getResources().getColor(R.color.white));
                tab_inbody.setBackgroundResource(R.drawable.sec_leftround_full);
                tab_mysport.setTextColor(getResources().getColor(R.color.word_orange));
                tab_mysport.setBackgroundResource(R.drawable.sec_rightround_empty);
                break;
            //我的运动记录
            case "2":
                if (!MyUtil.judgeLoginState(this))
                    return;
                // Sport records are requested by the erp user id. An empty id shows the
                // card-binding dialog instead of switching panels.
                if (BMApplication.getUserData().mUserInfo.getErp_userid().equals(""))
                {
                    showDialog(getResources().getString(R.string.info_mine_club_card_binding_hint));
                }
                else
                {
                    setTitle(R.string.sport);
                    model_myself.setVisibility(View.GONE);
                    model_mysport.setVisibility(View.VISIBLE);
                    model_inbody.setVisibility(View.GONE);
                    tab_self.setTextColor(getResources().getColor(R.color.word_orange));
                    tab_self.setBackgroundResource(R.drawable.sec_leftround_empty);
                    tab_inbody.setTextColor(getResources().getColor(R.color.word_orange));
                    tab_inbody.setBackgroundResource(R.drawable.sec_leftround_empty);
                    tab_mysport.setTextColor(getResources().getColor(R.color.white));
                    tab_mysport.setBackgroundResource(R.drawable.sec_rightround_full);
                }
                break;
        }
    }

    public void initialise2()
    {

        setTitle(R.string.sport);
        rg_radioGroup.setOnCheckedChangeListener(this);
        // The radio listener is registered first, so checking rb_sport goes through
        // onCheckedChanged, which sets tag and requests data.
        rb_sport.setChecked(true);
        ib_calendar.setOnClickListener(this);
        fl_query.setOnClickListener(this);

        hScrollView.setCallback(this);
        gearView.setCallBack(this);

        //获取地域日期
        locale = Locale.getDefault();
        Calendar tody = Calendar.getInstance();
        //当前显示月份
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", locale);
        String[] s = sf.format(tody.getTime()).split("-");
        year = s[0];
        month = s[1];
        day = s[2];
    }

    private void setYearArray()
    {
        // Ten year strings counting back from the current year: index 0 is the current year Y and
        // index 9 is Y-9. A year outside that span cannot be positioned on the wheel.
        yearArray = new String[10];
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", locale);
        for (int i = 0; i < 10; i++)
        {
            Calendar year = Calendar.getInstance();
            year.add(Calendar.YEAR, -i);
            yearArray[i] = yearFormat.format(year.getTime());
        }
    }

    private void setMonthArray(String year)
    {
        // Fixed two-digit months, so wheel index i is month i+1; dateChooseWindows2 relies on this
        // when it positions the month wheel.
        monthArray = new String[] {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11",
                "12"};
    }

    private void setDayArray(String year, String month)
    {
        if (maxMonth == null)
        {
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
        // Day count by month: 31 for months in maxMonth, 28 or 29 for February, 30 otherwise. For
        // example, "04" parses to 4, which is neither in the list nor 2, so it gets 30 days.
        int m = Integer.parseInt(month);
        if (maxMonth.contains(m))
            size = 31;
        else
        {
            if (m == 2)
            {
                int y = Integer.parseInt(year);
                // Any year divisible by 4 gets 29 days here, and every other year gets 28.
                if (y % 4 == 0 || y % 100 == 0 && y % 400 == 0)
                    size = 29;
                else
                    size = 28;
            }
            else
                size = 30;
        }
        dayArray = new String[size];
        for (int i = 0; i < size; i++)
        {
            int num = i + 1;
            // Days are zero-padded to two digits: index 4 gives "05" and index 11 gives "12",
            // matching the "yyyy-MM-dd" text the buttons hold.
            if (num < 10)
                dayArray[i] = "0" + num;
            else
                dayArray[i] = "" + (i + 1);
        }
    }


    /**
     * 获取课程或运动记录
     */
    public void obtainData2()
    {
        String url;
        if (tag == 0)
            url = "mobi/customer/customer!getCourseRate.action";
        else
            url = "mobi/customer/customer!getSportsRate.action";

        // nowDate and endDate are both today, so the range ends today unless a query supplies its
        // own end.
        sf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sf.format(new Date());
        String endDate = sf.format(new Date());
        String begin = nowDate, end = endDate;
        // A query range comes straight from the popup buttons. Otherwise the window starts count
        // months before today (count 6 asks for the last six months), and that start is kept in
        // beginDate for later use.
        if (isQuery)
        {
            begin = et_start_date.getText().toString();
            end = et_end_date.getText().toString();
        }
        else
        {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.add(Calendar.MONTH, -count);
            this.beginDate = sf.format(calendar.getTime());
            begin = beginDate;
        }
        // No request is sent without user info, so handler3 never fires and the gauge stays as
        // initializeView2 left it.
        if (BMApplication.getUserData().getmUserInfo() != null)
        {
            RequestParams params = new RequestParams();
            params.addBodyParameter("app", "a");
            params.addBodyParameter("userid",
                    BMApplication.getUserData().getmUserInfo().getErp_userid());
            params.addBodyParameter("begin", begin);
            params.addBodyParameter("end", end);
            // The response comes back through handler3, which treats what 0 as data and shows a
            // toast for 1 and 2.
            new HttpHelper(url, params, this, true, handler3);
        }
    }


    @SuppressLint("HandlerLeak") Handler handler3 = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            // On data, the JSON list is parsed into the list chosen by isQuery and tag. The
            // matching init method then computes the count and rate.
            switch (msg.what)
            {
                case 0:
                    // A query result fills only rate2/num2 and the *2 list, then opens the detail
                    // screen right away for the button range; the gauge keeps its default-window
                    // values.
                    if (isQuery)
                    {
                        if (tag == 0)
                        {
                            courseRecord2 = gson2.fromJson(msg.obj.toString(),
                                    new TypeToken<List<CourseRecord>>()
                                    {
                                    }.getType());
                            initCourseValue2(courseRecord2);
                        }
                        else
                        {
                            sportRecord2 = gson2.fromJson(msg.obj.toString(),
                                    new TypeToken<List<SportRecord>>()
                                    {
                                    }.getType());
                            initSportValue2(sportRecord2);
                        }
                        //开始日期
                        String start = et_start_date.getText().toString();
                        //结束日期
                        String end = et_end_date.getText().toString();
                        gotoActivity(start, end, true);
                    }
                    else
                    {
                        if (tag == 0)
                        {
                            courseRecord = gson2.fromJson(msg.obj.toString(),
                                    new TypeToken<List<CourseRecord>>()
                                    {
                                    }.getType());
                            initCourseValue2(courseRecord);
                        }
                        else
                        {
                            sportRecord = gson2.fromJson(msg.obj.toString(),
                                    new TypeToken<List<SportRecord>>()
                                    {
                                    }.getType());
                            initSportValue2(sportRecord);
                        }
                        // fl_layout is enabled and made clickable only after default-window data
                        // arrives; initializeView2 disables it again whenever the view is cleared.
                        fl_layout.setEnabled(true);
                        fl_layout.setOnClickListener(BodyExaminationActivity.this);
                    }

                    break;
                case 1:
                    showToast(msg.obj.toString());
                    // A failed query leaves the gauge as it was, while a failed default-window
                    // request zeroes it.
                    if (!isQuery)
                    {
                        initializeView2();
                    }
                    break;
                case 2:
                    showToast(msg.obj.toString());
                    if (!isQuery)
                    {
                        initializeView2();
                    }
                    break;
            }
        }
    };

    /**
     * 如果没有数据，界面清零
     */
    private void initializeView2()
    {
        fl_layout.setEnabled(false);
        roundScaleView.setScale(0);
        roundScaleView.invalidate();
        tv_hours.setText("0");
        // The unit hint follows tag: sport_hint4 for courses and sport_hint3 for sport days, the
        // same texts the init methods set.
        if (tag == 0)
            tv_unit_hint.setText(R.string.sport_hint4);
        else tv_unit_hint.setText(R.string.sport_hint3);
    }

    /**
     * 课程记录填充数据
     * 
     * @param courseRecord
     */
    private void initCourseValue2(List<CourseRecord> courseRecord)
    {
        float practicalCount = courseRecord.size();
        if (!isQuery)
        {
            // The default-window target is 8 courses per month. With count 6 the target is 48, so
            // 12 courses give a gauge rate of 0.25.
            float rightCount = count * 8;
            rate = practicalCount / rightCount;
            num = courseRecord.size();
            roundScaleView.setScale(rate);
            roundScaleView.invalidate();
            tv_hours.setText("" + courseRecord.size());
            tv_unit_hint.setText(R.string.sport_hint4);
            Log.i("rightCount", "" + rightCount);
        }
        else
        {
            String begin = et_start_date.getText().toString();
            String end = et_end_date.getText().toString();
            // The result of MyUtil.getTwoTime is split on "-", and its first field is parsed as
            // the whole days between the two dates.
            String distance = MyUtil.getTwoTime(begin + " 00:00:00", end + " 00:00:00");
            String[] strings = distance.split("-");
            int dayValue = Integer.parseInt(strings[0]);
            // The query target is 2 courses per full week. A 30-day range gives 4 weeks and a
            // target of 8, so 4 courses give 0.5. A range under 7 days has target 0, and rate2 is
            // set to 0 instead of dividing.
            int weekValue = dayValue / 7;
            float rightCount = weekValue * 2;
            rate2 = rightCount > 0 ? practicalCount / rightCount : 0;
            num2 = courseRecord.size();
        }
    }

    /**
     * 运动记录 => 天数
     * 
     * @param sportRecord
     */
    private void initSportValue2(List<SportRecord> sportRecord)
    {

        // Records are reduced to distinct begindate strings, so several records sharing a
        // begindate count as one day: begindates A, A, B give 2.
        List<String> list = new ArrayList<>();
        for (SportRecord s : sportRecord)
        {
            list.add(s.getBegindate());
        }
        HashSet<String> hashSet = new HashSet<>(list);
        list.clear();
        list.addAll(hashSet);
        int practicalCount = list.size();

        if (!isQuery)
        {
            float rightCount;
            // The target is the number of days from beginDate to today, one sport day per day. For
            // example, 90 days with 45 distinct days gives 0.5. beginDate and sf come from the
            // obtainData2 call that made this request.
            String distance = MyUtil.getTwoTime(beginDate + " 00:00:00", sf.format(new Date()) + " 00:00:00");
            String[] strings = distance.split("-");
            rightCount = Integer.parseInt(strings[0]);
            // An int divided by a float, so the rate keeps its fraction.
            rate = practicalCount / rightCount;
            num = list.size();
            roundScaleView.setScale(rate);
            roundScaleView.invalidate();
            tv_hours.setText("" + list.size());
            tv_unit_hint.setText(R.string.sport_hint3);
            Log.i("rightCount", "" + rightCount);
        }
        else
        {
            float rightCount;
            String begin = et_start_date.getText().toString();
            String end = et_end_date.getText().toString();
            String distance = MyUtil.getTwoTime(begin + " 00:00:00", end + " 00:00:00");
            String[] strings = distance.split("-");
            rightCount = Integer.parseInt(strings[0]);
            // The range's day count is the target. A same-day range gives 0 days, and rate2 is set
            // to 0.
            rate2 = rightCount > 0 ? practicalCount / rightCount : 0;
            num2 = list.size();
        }
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Any radio change returns to the default window, so an earlier query does not shape the
        // new request.
        isQuery=false;
        switch (checkedId)
        {
            case R.id.rb_classes:
                tag = 0;
                // Clearing first disables fl_layout and zeroes the gauge while the request for the
                // new tag is in flight.
                initializeView2();
                obtainData2();
                break;
            case R.id.rb_sport:
                tag = 1;
                initializeView2();
                obtainData2();
                break;
        }
    }


    private void showDateDistanceWindow()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.pw_my_sport_date, null);
        et_start_date = (Button) view.findViewById(R.id.et_start_date);
        et_end_date = (Button) view.findViewById(R.id.et_end_date);
        Button button = (Button) view.findViewById(R.id.bt_query);
        button.setOnClickListener(this);
        et_start_date.setOnClickListener(this);
        et_end_date.setOnClickListener(this);

        // Each call inflates a new popup and replaces both button fields, so later queries and the
        // wheel picker read the buttons of the most recent popup.
        dateDistance =
                new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        dateDistance.setBackgroundDrawable(new ColorDrawable(0));
        dateDistance.showAtLocation(ll_layout, Gravity.BOTTOM, 0, 0);

        dateDistance.setFocusable(true);
        dateDistance.setOutsideTouchable(true);
        dateDistance.setAnimationStyle(R.style.popupWindow2Animation);

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sf.format(new Date());

        // Both ends start at today, so querying without changes gives a zero-day range.
        et_start_date.setText(currentDate);
        et_end_date.setText(currentDate);

    }


    public void dateChooseWindows2()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.pw_date_choose_sport, null);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
        final WheelView v_WheelView_year = (WheelView) view.findViewById(R.id.v_WheelView_year);
        final WheelView v_WheelView_month = (WheelView) view.findViewById(R.id.v_WheelView_month);
        final WheelView v_WheelView_day = (WheelView) view.findViewById(R.id.v_WheelView_day);

        popupWindow2 = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow2.showAtLocation(ll_layout, Gravity.BOTTOM, 0, 0);
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        bt_cancel.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
        String date;
        // The date being edited comes from whichever button opened the picker; an empty button
        // falls back to the year/month/day fields.
        if (isStartDate)
        {
            date = et_start_date.getText().toString();
        }
        else
        {
            date = et_end_date.getText().toString();
        }
        if (date.equals(""))
            date = year + "-" + month + "-" + day;

        // The shared fields are overwritten with this date before any scrolling, so confirming
        // without a change writes the same date back.
        String[] ymd = date.split("-");
        year = ymd[0];
        month = ymd[1];
        day = ymd[2];

        setYearArray();
        // The arrays must exist before the adapters below are built, and the day list depends on
        // the year and month being edited.
        setMonthArray(ymd[0]);
        setDayArray(ymd[0], ymd[1]);

        ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<String>(yearArray);
        v_WheelView_year.setAdapter(yearAdapter);
        ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(monthArray);
        v_WheelView_month.setAdapter(monthAdapter);
        ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(dayArray);
        v_WheelView_day.setAdapter(dayAdapter);
        v_WheelView_year.setCyclic(true);
        v_WheelView_month.setCyclic(true);
        v_WheelView_day.setCyclic(true);
        //定位
        int index = getPositionForArray(ymd[0]);
        v_WheelView_year.setCurrentItem(index);
        v_WheelView_month.setCurrentItem(Integer.parseInt(ymd[1]) - 1);
        v_WheelView_day.setCurrentItem(Integer.parseInt(ymd[2]) - 1);

        // 设置年时间监听
        v_WheelView_year.addChangingListener(new OnWheelChangedListener()
        {
            @Override public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // Changing the year stores it and rebuilds the month wheel at its first item; only
                // the month listener rebuilds the day list.
                year = yearArray[newValue];
                setMonthArray(year);
                ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(monthArray);
                v_WheelView_month.setAdapter(monthAdapter);
                v_WheelView_month.setCurrentItem(0);
            }
        });
        //设置月 滚轮监听
        v_WheelView_month.addChangingListener(new OnWheelChangedListener()
        {
            @Override public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // A new month rebuilds the day list for the current year field and resets the day
                // wheel to its first item, keeping the day within the month's length.
                month = monthArray[newValue];
                setDayArray(year, month);
                ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(dayArray);
                v_WheelView_day.setAdapter(dayAdapter);
                v_WheelView_day.setCurrentItem(0);
            }
        });
        //设置日 滚轮监听
        v_WheelView_day.addChangingListener(new OnWheelChangedListener()
        {
            @Override public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // Each wheel listener writes its pick into the shared field that bt_confirm reads.
                day = dayArray[newValue];
            }
        });
    }

    private int getPositionForArray(String year)
    {
        Integer.parseInt(year);
        int result = 0;
        // Linear search over yearArray; with no match the result stays 0.
        for (int i = 0; i < yearArray.length; i++)
        {
            if (yearArray[i].equals(year))
            {
                result = i;
                break;
            }
        }
        return result;
    }


    @Override public void onScrollOffset(int xOffset, boolean isFinall)
    {
        // Called by hScrollView, and the red marker follows every offset. When scrolling ends, the
        // offset goes to the gear view, and the scroll view is snapped to the gear's final x minus
        // the red line's left distance. For example, final 300 and distance 120 scroll to 180.
        gearView.setXPointForRed(xOffset);
        if (isFinall)
        {
            gearView.setxFinal(xOffset);
            int xPosition = (int) (gearView.getxFinal() - gearView.getRedLineToLeft());
            hScrollView.scrollTo(xPosition, 0);
            Log.i("回滚至", "" + xPosition);
        }
    }

    @Override public void scrollToOffset(float xOffset)
    {
        // The reverse direction: here the gear view drives the scroll position.
        hScrollView.scrollTo((int) xOffset, 0);
    }

    @Override public void onValueSelected(int count)
    {
        // The picked month count is shown and stored in count. It takes effect on the next
        // default-window request, for example when fl_query is tapped.
        tv_month.setText(count + "");
        this.count = count;
    }

    public void gotoActivity(String start, String end, boolean isQuery)
    {
        Intent intent = new Intent(this, SportAndClassesActivity.class);
        intent.putExtra("isQuery", false);
        intent.putExtra("category", tag);
        intent.putExtra("begin", start);
        intent.putExtra("end", end);
        Bundle bundle = new Bundle();
        // The argument picks the queried set (rate2, num2, *2 lists) or the default-window set;
        // tag then picks course or sport records.
        if (isQuery)
        {
            intent.putExtra("rate", rate2);
            intent.putExtra("num", num2);
            if (tag == 0)
            {
                bundle.putSerializable("data", (Serializable) courseRecord2);
            }
            else
            {
                bundle.putSerializable("data", (Serializable) sportRecord2);
            }
        }
        else
        {
            intent.putExtra("rate", rate);
            intent.putExtra("num", num);
            if (tag == 0)
            {
                bundle.putSerializable("data", (Serializable) courseRecord);
            }
            else
            {
                bundle.putSerializable("data", (Serializable) sportRecord);
            }
        }
        intent.putExtras(bundle);
        AnimationUtil.startActivityAnimation(this, intent);
    }

    @Override public void initialise()
    {
        // The body-test controls are wired only here, and handler calls this after data arrives.
        // So the date picker, history and share cannot be opened before bodys is set.
        rl_date_select.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        tv_shared.setOnClickListener(this);
    }

    @Override public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.bt_right:
                Intent intent1 = new Intent(this, QRActivity.class);
                AnimationUtil.startActivityAnimation(this, intent1);
                break;
            case R.id.rl_date_select:
                // The picker opens with the first record pre-selected: tempDate and datePosition
                // point at index 0 until the wheel moves.
                dateChooseWindows();
                tempDate = dateArray[0];
                datePosition = 0;
                break;
            case R.id.tv_record:
                initializeData();
                break;
            case R.id.tv_shared:
                screenShotAndUpdata();
                break;
            case R.id.fl_layout:  // sport
                // Opens the detail screen for the default window, from beginDate to today.
                gotoActivity(beginDate, sf.format(new Date()), false);
                break;
            case R.id.ib_calendar:
                showDateDistanceWindow();
                break;
            case R.id.fl_query:
                // Requests the default window again, which picks up any new count chosen on the
                // gear.
                isQuery = false;
                obtainData2();
                break;
            case R.id.btn_confirm:// inbody
                popupWindow.dismiss();
                tv_date.setText(tempDate);
                // Shows the record at datePosition; initData then rewrites tv_date in yyyy-MM-dd
                // form.
                BodyExamination body = bodys.get(datePosition);
                initData(body);
                break;
            case R.id.bt_cancel:
                popupWindow2.dismiss();
                break;
            case R.id.btn_cancel: //inbody
                popupWindow.dismiss();
                break;
            case R.id.bt_confirm:
                popupWindow2.dismiss();
                if (isStartDate)
                {
                    // Writes the picker's fields back as yyyy-MM-dd into the button that opened
                    // the picker.
                    et_start_date.setText(year + "-" + month + "-" + day);
                }
                else
                {
                    et_end_date.setText(year + "-" + month + "-" + day);
                }

                break;
            case R.id.et_start_date:
                isStartDate = true;
                dateChooseWindows2();
                break;
            case R.id.et_end_date:
                isStartDate = false;
                dateChooseWindows2();
                break;
            case R.id.bt_query:
                String start = et_start_date.getText().toString();
                String end = et_end_date.getText().toString();
                // Both ends must hold text that is neither empty nor "null". Otherwise a toast is
                // shown and the range popup stays open.
                if (start == null || start.equals("null") || start.equals("") || end == null
                        || end.equals("null") || end.equals(""))
                {
                    showToast(getResources().getString(R.string.sport_date_query_null));
                    return;
                }
                dateDistance.dismiss();
                // isQuery is set before obtainData2, so the request uses the button range and
                // handler3 takes the query path.
                isQuery = true;
                obtainData2();
                break;
        }
    }


    /**
     * 截图，然后上传到服务器
     */
    private void screenShotAndUpdata()
    {
        ScreenShot screenShot = new ScreenShot(this);
        byte[] by = screenShot.getByteArray();
        // 将byte数组转换为base64
        String img = Base64.encodeToString(by, Base64.DEFAULT);
        String url = "mobi/ad/ad!uploadShareImg.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("img", img + ".jpg");
        new HttpHelper(url, params, this, true, handler2);
    }

    @SuppressLint("HandlerLeak") Handler handler2 = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    // On success the returned path is prefixed with HttpHelper.httpUrl and handed
                    // to the share board.
                    String url = msg.obj.toString();
                    CustomShareBoard boardLayout = new CustomShareBoard(BodyExaminationActivity.this);
                    boardLayout.setUrl(HttpHelper.httpUrl + url);
                    boardLayout.showAtLocation(BodyExaminationActivity.this.getWindow()
                            .getDecorView(), Gravity.BOTTOM, 0, 0);
                    // The shadow overlay stays visible while the share board is open and is hidden
                    // by its dismiss listener.
                    iv_Shadow.setVisibility(View.VISIBLE);
                    boardLayout.setParams();
                    boardLayout.setOnDismissListener(new PopupWindow.OnDismissListener()
                    {
                        @Override public void onDismiss()
                        {
                            iv_Shadow.setVisibility(View.GONE);
                        }

                    });
                    break;
                case 1:
                    showToast(msg.obj.toString());
                    break;
                case 2:
                    // what 2 shows the local upload-failure text rather than the message object.
                    showToast(getResources().getString(R.string.upload_urlImg_fail));
                    break;
            }
        }
    };

    /**
     * 统计数据
     */
    @SuppressLint("SimpleDateFormat") private void initializeData()
    {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List<List<Body>> data = new ArrayList<List<Body>>();
        List<Body> weight = new ArrayList<Body>();
        List<Body> smm = new ArrayList<Body>();
        List<Body> bfm = new ArrayList<Body>();
        List<Body> pbf = new ArrayList<Body>();
        List<Body> bmi = new ArrayList<Body>();
        List<Body> scores = new ArrayList<Body>();
        // Records are walked from the last index to the first, so each series runs in reverse of
        // the received order. Each record adds one entry to each of the six series.
        for (int j = bodys.size() - 1; j >= 0; j--)
        {
            BodyExamination bodyEx = bodys.get(j);
            for (int i = 0; i < 6; i++)
            {
                Body b = new Body();
                // Separated datetimes take characters 0-4, 5-7 and 8-10, and compact ones take
                // 0-4, 4-6 and 6-8; both come out as yyyy-MM-dd. A value shorter than those
                // positions makes substring throw.
                if (bodyEx.getDatetimes().contains("-") || bodyEx.getDatetimes().contains(":"))
                {
                    b.setDate(bodyEx.getDatetimes().substring(0, 4) + "-"
                            + bodyEx.getDatetimes().substring(5, 7) + "-"
                            + bodyEx.getDatetimes().substring(8, 10));
                }
                else
                {
                    b.setDate(
                            bodyEx.getDatetimes().substring(0, 4) + "-"
                                    + bodyEx.getDatetimes().substring(4, 6)
                                    + "-" + bodyEx.getDatetimes().substring(6, 8));
                }
                if (i == 0)
                {
                    b.setName(getResources().getString(R.string.weight));
                    b.setRealValue(bodyEx.getWt());
                    b.setTargetValue(bodyEx.getIwt());
                    // Here the rate is the measured value itself, unlike initData, which uses the
                    // p-prefixed fields.
                    b.setRate(bodyEx.getWt());
                    weight.add(b);
                }
                else if (i == 1)
                {
                    b.setName(getResources().getString(R.string.skeletal_muscle));
                    b.setRealValue(bodyEx.getSmm());
                    b.setTargetValue(bodyEx.getIsmm());
                    b.setRate(bodyEx.getSmm());
                    smm.add(b);
                }
                else if (i == 2)
                {
                    b.setName(getResources().getString(R.string.body_fat));
                    b.setRealValue(bodyEx.getBfm());
                    b.setTargetValue(bodyEx.getIbfm());
                    b.setRate(bodyEx.getBfm());
                    bfm.add(b);
                }
                else if (i == 3)
                {
                    b.setName(getResources().getString(R.string.body_fat_percent));
                    b.setRealValue(bodyEx.getPbf());
                    b.setTargetValue(bodyEx.getIpbf());
                    b.setRate(bodyEx.getPbf());
                    pbf.add(b);
                }
                else if (i == 4)
                {
                    b.setName(getResources().getString(R.string.BMI));
                    b.setRealValue(bodyEx.getBmi());
                    b.setTargetValue(bodyEx.getIbmi());
                    b.setRate(bodyEx.getBmi());
                    bmi.add(b);
                }
                else if (i == 5)
                {
                    b.setName(getResources().getString(R.string.scores));
                    b.setRealValue(bodyEx.getTot_score());
                    // The score series has no target value.
                    b.setTargetValue("");
                    b.setRate(bodyEx.getTot_score());
                    scores.add(b);
                }
            }
        }
        // Series order in the extra is scores, weight, skeletal muscle, body fat, body fat
        // percent, BMI, sent as one serialized list to the history screen.
        data.add(scores);
        data.add(weight);
        data.add(smm);
        data.add(bfm);
        data.add(pbf);
        data.add(bmi);
        Intent intent = new Intent(this, BEHistoryTwoActivity.class);
        intent.putExtra("data", (Serializable) data);
        AnimationUtil.startActivityAnimation(this, intent);
    }

    /**
     * 获取用户的体测信息
     */
    @SuppressLint("HandlerLeak") public void obtainData()
    {
        String url = "/mobi/inbody/inbody!list.action?";
        RequestParams parms = new RequestParams();
        parms.addBodyParameter("app", "a");
        // Without user info no request goes out, so handler never calls initialise and the
        // body-test controls stay unwired.
        if (BMApplication.getUserData().getmUserInfo() == null)
            return;
        // The records are looked up by the user's telephone.
        parms.addBodyParameter("phone",
                BMApplication.getUserData().getmUserInfo().getTelephone());
        new HttpHelper(url, parms, this, true, handler);
    }

    Handler handler = new Handler()
    {
        @Override public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    // initialise runs before parsing, so the controls are wired as soon as a
                    // success arrives.
                    initialise();
                    bodys = gson.fromJson(msg.obj.toString(),
                            new TypeToken<List<BodyExamination>>()
                            {
                            }.getType());

                    // The first record is shown by default, and the date arrows are revealed.
                    BodyExamination body = bodys.get(0);
                    initData(body);

                    findViewById(R.id.image_arrow_left).setVisibility(View.VISIBLE);
                    findViewById(R.id.image_arrow_right).setVisibility(View.VISIBLE);

                    break;
                case 1:
                    // what 1 shows the server text as a toast. Both 1 and 2 put the current time
                    // in tv_date and hide the arrows.
                    showToast(msg.obj.toString());
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String date = sf.format(new Date());
                    tv_date.setText(date);

                    findViewById(R.id.image_arrow_left).setVisibility(View.INVISIBLE);
                    findViewById(R.id.image_arrow_right).setVisibility(View.INVISIBLE);

                    break;
                case 2:
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String datee = sdf.format(new Date());
                    tv_date.setText(datee);

                    findViewById(R.id.image_arrow_left).setVisibility(View.INVISIBLE);
                    findViewById(R.id.image_arrow_right).setVisibility(View.INVISIBLE);

                    break;
            }
        }
    };


    /**
     * 根据相应日期，加载用户信息
     *
     * @param bodyEx
     */
    private void initData(BodyExamination bodyEx)
    {
        // Same date handling as initializeData, written to tv_date.
        if (bodyEx.getDatetimes().contains("-") || bodyEx.getDatetimes().contains(":"))
        {
            tv_date.setText(bodyEx.getDatetimes().substring(0, 4) + "-"
                    + bodyEx.getDatetimes().substring(5, 7) + "-"
                    + bodyEx.getDatetimes().substring(8, 10));
        }
        else
        {
            tv_date.setText(bodyEx.getDatetimes().substring(0, 4) + "-"
                    + bodyEx.getDatetimes().substring(4, 6) + "-"
                    + bodyEx.getDatetimes().substring(6, 8));
        }
        tv_score.setText(bodyEx.getTot_score());
        height.setText(bodyEx.getHeight());
        List<Body> bodys = new ArrayList<Body>();
        // Five rows: weight, skeletal muscle and body fat take their rate from the p-prefixed
        // fields, while body fat percent and BMI get none. The score goes to tv_score, not into a
        // row.
        for (int i = 0; i < 5; i++)
        {
            Body b = new Body();
            if (i == 0)
            {
                b.setName(getResources().getString(R.string.weight));
                b.setRealValue(bodyEx.getWt());
                b.setTargetValue(bodyEx.getIwt());
                b.setRate(bodyEx.getPwt());
            }
            else if (i == 1)
            {
                b.setName(getResources().getString(R.string.skeletal_muscle));
                b.setRealValue(bodyEx.getSmm());
                b.setTargetValue(bodyEx.getIsmm());
                b.setRate(bodyEx.getPsmm());
            }
            else if (i == 2)
            {
                b.setName(getResources().getString(R.string.body_fat));
                b.setRealValue(bodyEx.getBfm());
                b.setTargetValue(bodyEx.getIbfm());
                b.setRate(bodyEx.getPbfm());
            }
            else if (i == 3)
            {
                b.setName(getResources().getString(R.string.body_fat_percent));
                b.setRealValue(bodyEx.getPbf());
                b.setTargetValue(bodyEx.getIpbf());
            }
            else if (i == 4)
            {
                b.setName(getResources().getString(R.string.BMI));
                b.setRealValue(bodyEx.getBmi());
                b.setTargetValue(bodyEx.getIbmi());
            }
            bodys.add(b);
        }
        // Rows are rebuilt on every call: old views are removed, and each adapter view is created
        // with no recycled view and no parent.
        ll_content.removeAllViews();
        BodyExamineAdapter adapter = new BodyExamineAdapter(this, bodys);
        for (int i = 0; i < bodys.size(); i++)
        {
            ll_content.addView(adapter.getView(i, null, null));
        }
    }

    public void dateChooseWindows()
    {
        // Built from bodys on the first opening only, in the same order as bodys, so the wheel's
        // datePosition indexes bodys directly.
        if (dateArray == null)
        {
            dateArray = new String[bodys.size()];
            for (int i = 0; i < bodys.size(); i++)
            {
                dateArray[i] = bodys.get(i).getDatetimes();
            }
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dg_date_choose, null);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        final WheelView v_WheelView = (WheelView) view.findViewById(R.id.v_WheelView);

        popupWindow =
                new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(rl_mine, Gravity.BOTTOM, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(dateArray);
        v_WheelView.setAdapter(adapter);
        // A non-cyclic wheel, so the first and last records are its ends.
        v_WheelView.setCyclic(false);
        v_WheelView.addScrollingListener(new OnWheelScrollListener()
        {
            @Override public void onScrollingStarted(WheelView wheel)
            {
            }

            @Override public void onScrollingFinished(WheelView wheel)
            {
            }
        });
        // Each change stores the picked string and its index; the btn_confirm case in onClick
        // applies them.
        v_WheelView.addChangingListener((wheel, oldValue, newValue)->
        {
            tempDate = dateArray[newValue];
            datePosition = newValue;
        });
    }
}
