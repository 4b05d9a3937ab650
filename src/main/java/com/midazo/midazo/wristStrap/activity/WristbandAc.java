/*
 * Shows a wristband health dashboard: a health-index dial, today's step, calorie, sleep,
 * heart-rate and skin-temperature totals, a timeline of today's activity entries, and the band's
 * connection and sync state. Data arrives two ways. updata pulls it from the SDK helpers, one of
 * them on a worker thread, and three broadcast receivers registered in onCreate push connection,
 * sync-progress and day-total updates. Pulled results are stored in h_model, d_model and sb_set,
 * then signalled by message code to the main-thread handler, which renders them. The sync button
 * is guarded by a 30-second CountDownTimer and a 60-second minimum gap since ClingUtils.syncTime,
 * and onDestroy unregisters all three receivers.
 */
package com.midazo.midazo.wristStrap.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.HealthIndexModel;
import com.tortavia.clingsdk.model.TimeActivityModel;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ConnectStatusChangeCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.HealthIndexDetailDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ParamsTotalSumDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.SyncChangeCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingUtils;
import com.midazo.midazo.wristStrap.clingSdkUtils.ConnectStatusBroadcastReceiver;
import com.midazo.midazo.wristStrap.clingSdkUtils.SyncBroadcastReceiver;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.HealthIndexDetail;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.ParamsTotalSum;
import com.midazo.midazo.wristStrap.utils.DensityUtils;
import com.midazo.midazo.wristStrap.utils.MyMath;
import com.midazo.midazo.wristStrap.utils.TimeUtil;
import com.midazo.midazo.wristStrap.weight.RoundScaleView;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeSet;

public class WristbandAc extends Activity implements View.OnClickListener {

    @InjectView(R.id.iv_right_btn)
    private ImageView iv_right_btn;

    @InjectView(R.id.ib_left1)
    private ImageButton ib_left1;

    @InjectView(R.id.tv_center1)
    private TextView tv_center1;

    @InjectView(R.id.ll_examination_report)
    private LinearLayout ll_examination_report;

    @InjectView(R.id.rl_sport)
    private RelativeLayout rl_sport;

    @InjectView(R.id.rl_heat)
    private RelativeLayout rl_heat;

    @InjectView(R.id.rl_sleep)
    private RelativeLayout rl_sleep;

    @InjectView(R.id.rl_heart_rate)
    private RelativeLayout rl_heart_rate;

    @InjectView(R.id.rl_temperature)
    private RelativeLayout rl_temperature;

    @InjectView(R.id.ll_heat_ranking)
    private LinearLayout ll_heat_ranking;

    @InjectView(R.id.ll_viewGroup)
    private LinearLayout ll_viewGroup;

    @InjectView(R.id.tv_no_record)
    private TextView tv_no_record;

    @InjectView(R.id.fl_time_line)
    private FrameLayout fl_time_line;

    @InjectView(R.id.index_diagram)
    private RoundScaleView roundScaleView;

    @InjectView(R.id.tv_heart_rate_num)
    private TextView tv_heart_rate_num;

    @InjectView(R.id.tv_animal_heat_num)
    private TextView tv_animal_heat_num;

    @InjectView(R.id.tv_sport_num)
    private TextView tv_sport_num;

    @InjectView(R.id.tv_heat_num)
    private TextView tv_heat_num;

    @InjectView(R.id.tv_sleep_num)
    private TextView tv_sleep_num;

    @InjectView(R.id.tv_health_num)
    private TextView tv_health_num;

    @InjectView(R.id.tv_rank)
    private TextView tv_rank;

    @InjectView(R.id.tv_tongbu)
    private TextView tv_tongbu;

    @InjectView(R.id.ll_tongbu)
    private LinearLayout ll_tongbu;

    @InjectView(R.id.tv_sync_time)
    private TextView tv_sync_time;

    private String TAG = WristbandAc.class.getSimpleName();
    /**
     * Set by the health-index callback just before message 0 is sent; read only by the handler's
     * case 0.
     */
    private HealthIndexModel h_model;
    /**
     * Latest day-total entry (last() of the sorted set), written on the worker thread and then
     * read by handler case 1.
     */
    private DayTotalDataModel d_model;
    /**
     * Compared against each new dial value; because it starts at 0f, an index of 0 does not redraw
     * the dial.
     */
    private float currentIndex = 0f;
    /**
     * Today's activity entries, filled by obtainSportTimeLine and rendered by handler case 2.
     */
    private TreeSet<TimeActivityModel> sb_set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wristband);
        // Injection must run before any InjectView field is touched, so it comes before listener
        // setup and every setText below.
        Injector.get(this).inject();
        setOnclickListion();
        judgeLevel(BMApplication.getUserData().level);

        // Starts from an empty state: index 0, dial at 0, and initTimeline(null) shows the
        // no-record view until data arrives.
        tv_health_num.setText("0");
        roundScaleView.setScale(0);
        initTimeline(null);
        /*
        * 注册广播，接收手环连接状态改变的广播事件
         */
        cs_Receiver = new ConnectStatusBroadcastReceiver(new ConnectStatusChangeCallBack() {
            @Override
            public void OnChanged(int flag) {
                    // Connection changes only refresh the title; the flag value is not used.
                    setTitle();
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent.action.ConnectStatus");
        registerReceiver(cs_Receiver, filter);


        /*
        * 注册广播，接收手环数据同步状态改变的广播事件
         */
        sync_Receiver = new SyncBroadcastReceiver(new SyncChangeCallBack() {
            @Override
            public void OnChanged(float percent) {
                // Passing true marks a live sync event, so a finished sync (percent >= 1) records
                // and persists the sync time and then reloads data.
                setSyncTime(percent,true);
            }
        });
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("intent.action.SyncStatus");
        registerReceiver(sync_Receiver, filter2);

        /*
        * 注册广播，接收 数据同步完毕的广播事件
         */
        syncTwo_Receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String mStepTotal = intent.getStringExtra("mStepTotal");
                    String mCaloriesTotal = intent.getStringExtra("mCaloriesTotal");
                    String mSleepTotal  = intent.getStringExtra("mSleepTotal");
                    String mHeartRate  = intent.getStringExtra("mHeartRate");
                    String mSkinTemperature  = intent.getStringExtra("mSkinTemperature");

                    // Sleep and skin temperature must be present and numeric because they are
                    // parsed; the other extras are shown as the strings received.
                    if (mSleepTotal == null || mSkinTemperature == null) {
                        return;
                    }
                    int total_time;
                    Double skinTemperature;
                    try {
                        total_time = Integer.valueOf(mSleepTotal);
                        skinTemperature = Double.valueOf(mSkinTemperature);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "invalid day total data", e);
                        return;
                    }

                    tv_sport_num.setText(mStepTotal + getString(R.string.step_unit));
                    tv_heat_num.setText(mCaloriesTotal + getString(R.string.heat_unit));
                    // mSleepTotal is in seconds: 27000 gives 27000 / 3600 = 7 hours and 27000 / 60
                    // % 60 = 30 minutes.
                    int hours = total_time / 3600;
                    int mins = total_time / 60 % 60;
                    tv_sleep_num.setText(hours + getString(R.string.sleep_unit_hour) + mins + getString(R.string.sleep_unit_min));

                    tv_heart_rate_num.setText(mHeartRate + getString(R.string.heart_rate_unit));
                    tv_animal_heat_num.setText(MyMath.keep1point(skinTemperature) + getString(R.string.temperature_unit));
                    // The sync time shown here is the moment the broadcast arrives, and unlike
                    // setSyncTime it is not saved to UserData.
                    if (tv_sync_time != null) {
                        SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm");
                        String content = getString(R.string.wristband_sync_time) + sf.format(new Date(System.currentTimeMillis()));
                        tv_sync_time.setVisibility(View.VISIBLE);
                        tv_sync_time.setText(content);
                    }
                    // Arrival of the totals ends a manual sync, so the button is re-enabled here.
                    if(tv_tongbu != null &&  ll_tongbu != null){
                        tv_tongbu.setText("同步");
                        ll_tongbu.setEnabled(true);
                    }
                }
            }
        };
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("com.clingutils.dayTotalDataModel");
        registerReceiver(syncTwo_Receiver, filter3);


        setTitle();
        tv_sync_time.setVisibility(View.GONE);
        // percent 1 with false shows the stored last sync time without writing it or reloading
        // data.
        setSyncTime(1, false);
        // countDownTimer is a field initializer, so it already exists here; starting it locks the
        // sync button for 30 seconds after the screen opens.
        if(countDownTimer != null){
            countDownTimer.start();
        }
    }

    private ConnectStatusBroadcastReceiver cs_Receiver;
    private SyncBroadcastReceiver sync_Receiver;
    private BroadcastReceiver syncTwo_Receiver;

    /**
     * Formats the sync line. A percent below 1 is progress: 0.456 is shown as keep1point(45.6)
     * followed by "%". At 1 or above it shows the last sync time, or the Unknown string when
     * lastSyncTime is 0.
     */
    private void setSyncTime(float percent, boolean isBroadcast){

        String content = getString(R.string.wristband_sync_time) + getString(R.string.Unknown);
        if (percent >= 1) {

            UserData userData = BMApplication.getUserData();
            if(isBroadcast){
                userData.lastSyncTime = System.currentTimeMillis();
                BMApplication.writeUserData(userData);
                updata();
            }
            long time = userData.lastSyncTime;
            if (time != 0) {
                SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm");
                content = getString(R.string.wristband_sync_time) + sf.format(new Date(time));
            }
        } else {
            content = getString(R.string.wristband_sync) + MyMath.keep1point(percent * 100) + "%";
        }
        tv_sync_time.setText(content);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so level changes and new data made on other screens show when the
        // user returns.
        judgeLevel(BMApplication.getUserData().level);
        updata();

    }

    /**
     * Three independent requests, each reporting through handler message 0, 1 or 2, or 99 when
     * there is no data, which the handler ignores; they may finish in any order.
     */
    private void updata(){
        obtainHealthIndex();
        obtainTodayData();
        obtainSportTimeLine();

    }

    //获取时间轴数据
    private void obtainSportTimeLine() {
        //得到当天的0点时间
        Long start = (long) TimeUtil.getDayStart(System.currentTimeMillis()) / 1000;
        Long end = System.currentTimeMillis() / 1000;
        // getSportBubble runs synchronously on the calling thread, here the main thread, and takes
        // second-based bounds from today's midnight to now; the result is drawn through the
        // handler rather than directly.
        sb_set = ClingSdk.getSportBubble(start, end);
        Log.e("Wristbandac", "getSportBubble:" + (sb_set == null ? "null" : "" + sb_set.size()));
        if (sb_set != null && sb_set.size() >= 1) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(99);
        }

    }

    private void obtainTodayData() {
        long end = System.currentTimeMillis() / 1000;
        long start = TimeUtil.getDayStart(System.currentTimeMillis()) / 1000;

        // Worker thread with its own Looper: Looper.loop at the end blocks the thread until the
        // success callback calls looper.quit, and results reach the views only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                ParamsTotalSum paramsTotalSum = new ParamsTotalSum();
                paramsTotalSum.setCallBack(new ParamsTotalSumDataCallBack() {
                    @Override
                    public void OnSuccess(TreeSet<DayTotalDataModel> set) {

                        if (set != null && set.size() > 0) {
                            // The set is sorted, so last() is taken as the most recent day-total
                            // entry.
                            d_model = set.last();

                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(99);
                        }
                        looper.quit();

                    }
                });
                paramsTotalSum.getTodayData();

                Looper.loop();

            }
        }).start();


    }

    /**
     * Fetches today's health index; a null model maps to message 99, and the dial keeps its
     * current value.
     */
    private void obtainHealthIndex() {
        HealthIndexDetail detail = new HealthIndexDetail();
        detail.setCallBack(new HealthIndexDetailDataCallBack() {
            @Override
            public void OnSuccess(HealthIndexModel model) {
                if (model != null) {
                    h_model = model;

                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(99);
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
        detail.getDayData(System.currentTimeMillis());

    }

    /**
     * Built on the main thread during construction, so the no-argument constructor binds it to the
     * main Looper, and every case below runs where views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    System.out.println("base--mnHealthIndex-健康综合指数-->" + h_model.mnHealthIndex);
                    String health_num = h_model.mnHealthIndex + "";

                    // Scales the index to a 0..1 dial fraction, e.g. 73 gives 0.73.
                    float value = h_model.mnHealthIndex / 100f;

                    if (currentIndex != value) {

                        tv_health_num.setText(health_num);
                        roundScaleView.setScale(value);
                        Log.d("手环页面", "健康综合指数：" + health_num + "---" + value);
                        roundScaleView.invalidate();

                    }

                    break;
                case 1:
                    System.out.println("base-wa--步数--->" + d_model.mStepTotal);
                    System.out.println("base-wa--温度--->" + d_model.mSkinTemperature);
                    tv_sport_num.setText(d_model.mStepTotal + getString(R.string.step_unit));
                    tv_heat_num.setText(d_model.mCaloriesTotal + getString(R.string.heat_unit));
                    tv_heart_rate_num.setText(d_model.mHeartRate + getString(R.string.heart_rate_unit));
                    tv_animal_heat_num.setText(MyMath.keep1point(d_model.mSkinTemperature) + getString(R.string.temperature_unit));
                    // Same seconds-to-hours-and-minutes split as in the day-total receiver.
                    int total_time = d_model.mSleepTotal;
                    int hours = total_time / 3600;
                    int mins = total_time / 60 % 60;
                    tv_sleep_num.setText(hours + getString(R.string.sleep_unit_hour) + mins + getString(R.string.sleep_unit_min));
                    break;
                case 2:
                    initTimeline(sb_set);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every clickable view routes to onClick, which dispatches by view id.
     */
    private void setOnclickListion() {
        iv_right_btn.setOnClickListener(this);
        ib_left1.setOnClickListener(this);
        ll_examination_report.setOnClickListener(this);
        rl_sport.setOnClickListener(this);
        rl_heat.setOnClickListener(this);
        rl_sleep.setOnClickListener(this);
        rl_heart_rate.setOnClickListener(this);
        rl_temperature.setOnClickListener(this);
        ll_heat_ranking.setOnClickListener(this);
        tv_no_record.setOnClickListener(this);
        ll_viewGroup.setOnClickListener(this);
        fl_time_line.setOnClickListener(this);
        tv_rank.setOnClickListener(this);
        ll_tongbu.setOnClickListener(this);

    }

    /**
     * Levels 0 to 3 each pick a rank string; any other value leaves the tv_rank text unchanged.
     */
    private void judgeLevel(int mLevel) {
        Log.d("mLevel", "" + mLevel);
        switch (mLevel) {
            case 0:
                tv_rank.setText(getString(R.string.rank));

                break;
            case 1:
                tv_rank.setText(getString(R.string.rank1));


                break;
            case 2:
                tv_rank.setText(getString(R.string.rank2));

                break;
            case 3:
                tv_rank.setText(getString(R.string.rank3));

                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the timeline row from scratch; removeAllViews clears earlier entries so that
     * repeated refreshes do not stack. A null or empty set shows the no-record view instead.
     */
    private void initTimeline(TreeSet<TimeActivityModel> sb_set) {
        //解析时间轴item内容
        TreeSet<TimeActivityModel> t = sb_set;
        if (t != null && t.size() >= 1) {

            tv_no_record.setVisibility(View.GONE);
            fl_time_line.setVisibility(View.VISIBLE);
            ll_viewGroup.removeAllViews();
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
            for (TimeActivityModel tm : sb_set) {
                Log.e(TAG, tm.toString());
                int iconId = R.drawable.wr_timeline_clock_icon;
                // Sport type picks the icon; types without their own icon keep the clock icon set
                // above.
                switch (tm.miSporttype) {
                    case 0:
                        iconId = R.drawable.wr_timeline_sleep_icon;
                        break;
                    case 1:
                        iconId = R.drawable.wr_timeline_step_default_icon;
                        break;
                    case 2:
                        break;
                    case 3:
                        iconId = R.drawable.wr_timeline_clock_icon;
                        break;
                    case 5:
                        iconId = R.drawable.wr_timeline_run_default_icon;
                        break;
                    case 6:
                        iconId = R.drawable.wr_timeline_step_icon;
                        break;
                    case 7:
                        iconId = R.drawable.wr_timeline_run_icon;
                        break;
                    case 8:
                        iconId = R.drawable.wr_timeline_bicycle_icon;
                        break;
                    case 9:
                        iconId = R.drawable.wr_timeline_elliptical_icon;
                        break;
                    case 10:
                        iconId = R.drawable.wr_timeline_stairs_icon;
                        break;
                    case 11:
                        iconId = R.drawable.wr_timeline_aerobic_icon;
                        break;
                    case 12:
                        iconId = R.drawable.wr_timeline_rowing_icon;
                        break;
                    case 13:
                        iconId = R.drawable.wr_timeline_piloxing_icon;
                        break;
                    case 14:
                        // Type 14 is skipped before the <=13 check, so it never gets an entry.
                        continue;
                    case 4:
                        break;
                    case 15:
                        break;
                    default:
                        iconId = R.drawable.wr_timeline_clock_icon;
                        break;
                }
                // Only types up to 13 get an entry, so 15 and larger unmatched types choose an
                // icon but are never shown.
                if (tm.miSporttype <= 13) {
                    Date date = new Date();
                    // mlStartTime is in seconds and is converted to milliseconds for Date.
                    date.setTime(tm.mlStartTime * 1000L);
                    TextView tv = new TextView(this);
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(sf.format(date));
                    tv.setTextColor(getResources().getColor(R.color.gray_light));
                    // dp2px already returns pixels, so the unit is COMPLEX_UNIT_PX to avoid
                    // scaling twice.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(14));
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
                    ll_viewGroup.addView(tv);
                    ll_viewGroup.setOnClickListener(this);
                }
            }


        } else {
            fl_time_line.setVisibility(View.GONE);
            tv_no_record.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The title has three states: the base title when no band is bonded, title2 when bonded but
     * not connected, and title3 when bonded and connected.
     */
    private void setTitle() {
        String title = getString(R.string.wristband_title);


        String content2 ;
        String content3;
        ClingUtils.getInstance();
        Log.d("WristbandFragment", "isBondWithCling:" + ClingUtils.isBondWithCling);
        if (ClingUtils.isBondWithCling) {
            ClingUtils.getInstance();
            Log.d("WristbandFragment", "isConnectSuccess:" + ClingUtils.getInstance().isConnectSuccess);
            if (ClingUtils.getInstance().isConnectSuccess) {
                content3 = getString(R.string.wristband_title3);
                title = content3;
            } else {
                content2 = getString(R.string.wristband_title2);
                title = content2;
            }
        }

        tv_center1.setText(title);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(cs_Receiver);
        unregisterReceiver(sync_Receiver);
        unregisterReceiver(syncTwo_Receiver);
        // cancel stops the ticks; onFinish is then called directly to restore the idle label and
        // re-enable the button.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_btn:
                AnimationUtil.startActivityAnimation(this, new Intent(this, GPSAc.class).putExtra("tag", "wrist"));

                break;
            case R.id.ib_left1:
                finish();

                break;
            case R.id.ll_viewGroup:
            case R.id.tv_no_record:
            case R.id.fl_time_line:
                AnimationUtil.startActivityAnimation(this, new Intent(this, LogDetailAc.class));

                break;
            case R.id.tv_rank:
                // The career-goal screen opens only with a band that is both bonded and connected;
                // otherwise a toast shows the base wristband title.
                ClingUtils.getInstance();
                if (ClingUtils.isBondWithCling) {
                    ClingUtils.getInstance();
                    Log.d("WristbandFragment", "isConnectSuccess:" + ClingUtils.getInstance().isConnectSuccess);
                    if (ClingUtils.getInstance().isConnectSuccess) {
                        AnimationUtil.startActivityAnimation(this, new Intent(this, CareerGoalAc.class));
                    } else {
                        ToastUtil.showToast(this,getString(R.string.wristband_title));
                    }
                } else {
                    ToastUtil.showToast(this,getString(R.string.wristband_title));
                }

                break;
            case R.id.ll_tongbu:
                // A manual sync starts only when more than 60 seconds have passed since
                // ClingUtils.syncTime. For example, 45 seconds after the last sync gives 45000,
                // which is not above 60000, so the 30-second lock timer restarts instead.
                long syncTimeDifference = System.currentTimeMillis() - ClingUtils.syncTime;
                System.out.println("base--ClingUtils.syncTime--->" + ClingUtils.syncTime);
                System.out.println("base--syncTimeDifference--->" + syncTimeDifference);
                if(syncTimeDifference > 1000l * 60){
                    tv_tongbu.setText("同步中...");
                    ll_tongbu.setEnabled(false);
                    // The button stays disabled until the day-total broadcast re-enables it.
                    ClingSdk.loadDeviceData();
                    System.out.println("base--点击同步调用--->ClingSdk.loadDeviceData（）");

                }else{
                    countDownTimer.start();
                }

                break;
            case R.id.ll_examination_report:
                Intent intent2 = new Intent(this, HealthReportsAc.class);
                AnimationUtil.startActivityAnimation(this, intent2);
                break;

            case R.id.ll_heat_ranking:
                AnimationUtil.startActivityAnimation(this, new Intent(this, HeatRanklistAc.class));
                break;
            case R.id.rl_sport:
                AnimationUtil.startActivityAnimation(this, new Intent(this, StepNumberAc.class));
                break;
            case R.id.rl_heat:
                AnimationUtil.startActivityAnimation(this, new Intent(this, HeatAc.class));
                break;
            case R.id.rl_sleep:
                AnimationUtil.startActivityAnimation(this, new Intent(this, SleepAc.class));
                break;
            case R.id.rl_heart_rate:
                AnimationUtil.startActivityAnimation(this, new Intent(this, HeartRateAc.class));
                break;
            case R.id.rl_temperature:

                AnimationUtil.startActivityAnimation(this, new Intent(this, TemperatureAc.class));
                break;
            default:
                break;
        }

    }

    /**
     * 30-second countdown ticking each second; each tick reasserts the busy label and disabled
     * state, and onFinish restores them. Calling start again restarts it from 30 seconds.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 30, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tv_tongbu.setText("同步中...");
            ll_tongbu.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_tongbu.setText("同步");
            ll_tongbu.setEnabled(true);


        }

    };

    /**
     * Static helper that does not depend on the activity; it computes midnight for a fixed UTC+8
     * offset whatever the device time zone is.
     */
    public static long getTodayZero() {
        Date now = new Date();
        // 8 hours are added, the remainder by 86400000 drops to midnight of that shifted day, and
        // 8 hours are then subtracted. For
        // example, with now at 05:00 UTC on day 2, you get 172800000 − 28800000 = 144000000, which
        // is 16:00 UTC on day 1, that is midnight in UTC+8.
        return ((now.getTime() + 3600000 * 8) - (now.getTime() + 3600000 * 8) % (86400000)) - 3600000 * 8;
    }


}
