/*
 * Shows wristband skin-temperature data: a list of week summaries, a 96-point line chart of one
 * day's readings, the current day's value, and three time totals. initialise starts a week load on
 * a worker thread with its own Looper and a minute-data request for now. Results come back as
 * numbered messages to the main-thread handler. Message 2, sent after the current week is parsed,
 * shows that week's last day and then loads the week before it. Each later page, from pull-up or
 * that chain, moves the shared currentStartTime/currentEndTime window back seven days, and tapping
 * a day reloads the chart for that day.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.MinuteData;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshBase;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshListView;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.adapter.StopPubAdapter;
import com.midazo.midazo.wristStrap.bean.WristbandDataForDetailBean;
import com.midazo.midazo.wristStrap.clingSdkUtils.ChartType;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.MinuteDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ParamsTotalSumDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.TabOnclinckCall;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.MinuteDataRequest;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.ParamsTotalSum;
import com.midazo.midazo.wristStrap.utils.MyMath;
import com.midazo.midazo.wristStrap.utils.TimeUtil;
import com.midazo.midazo.wristStrap.weight.ParamScaleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Pull-to-refresh works in both directions, but only pull-up loads older weeks; the adapter calls
 * back into TabOnclinckCall when a day is tapped.
 */
public class TemperatureAc extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2,TabOnclinckCall  {

    @InjectView(R.id.ib_left1)
    private ImageButton ib_left1 ;
    @InjectView(R.id.tv_right1)
    private TextView tv_right1 ;
    @InjectView(R.id.paramScaleView)
    private ParamScaleView paramScaleView ;
    @InjectView(R.id.listView)
    private PullToRefreshListView listView ;
    private StopPubAdapter stopPubAdapter ;
    /**
     * Holds one bean per loaded week, in load order, so index 0 is the current week. The adapter
     * is built on this same instance, so items are appended, and appends are posted to the main
     * thread.
     */
    private ArrayList<WristbandDataForDetailBean> list  = new ArrayList<>() ;

    @InjectView(R.id.tv_cold)
    private TextView tv_cold ;
    @InjectView(R.id.tv_normal)
    private TextView tv_normal ;
    @InjectView(R.id.tv_hot)
    private TextView tv_hot ;

    @InjectView(R.id.lineChar)
    private LineChart mChart;
    /**
     * Set in the minute-data success callback and read by setChartData when message 1 is handled.
     */
    private ArrayList<Entry> chartDatas;
    /**
     * Created once and reused; its getSkin_temp values are read after each successful minute load.
     */
    private MinuteDataRequest md ;

    @InjectView(R.id.tv_temperature_num)
    private TextView tv_temperature_num ;

    /**
     * Created lazily with the "MM/dd" pattern and used for every day label.
     */
    private SimpleDateFormat sf ;

    /**
     * Start and end, in epoch seconds, of the most recently requested week window. Each older page
     * moves it back seven days.
     */
    private long currentStartTime;
    private long currentEndTime ;
    /**
     * Held by a loading thread until its result arrives and its Looper quits, so a second page
     * load waits instead of shifting the window mid-request.
     */
    private final Object loadLock = new Object();

    /**
     * Cleared by message 98 when a week request returns no set; after that, pull-up no longer
     * requests data.
     */
    private boolean isData = true ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature);
        Injector.get(this).inject();
        initialise() ;
    }

    @Override
    public void initialise() {

        //设置点击事件
        ib_left1.setOnClickListener(this);
        tv_right1.setOnClickListener(this);


        stopPubAdapter = new StopPubAdapter(list,this,this) ;
        listView.setAdapter(stopPubAdapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);


        paramScaleView.setScale(1f);
        paramScaleView.setDrawable_resID(R.drawable.wr_temperature_icon);
        paramScaleView.setCompleted_color_resID(R.color.temperature_color);


        initLineChart() ;

        // First load covers the current week and shows the progress dialog.
        obtainDayData(true,true);

        // The chart starts on today's readings.
        obtainMinData(System.currentTimeMillis());

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ib_left1:
                finish();
                break ;
            case R.id.tv_right1:
                // Opens the chart screen, tagged with the temperature chart type.
                AnimationUtil.startActivityAnimation(TemperatureAc.this,new Intent(TemperatureAc.this, ChartActivity.class).putExtra("tag", ChartType.TEMPERATURE.value())) ;
                break ;
        }

    }


    /**
     * Takes a time in milliseconds. On success it stores the converted entries and sends message 1
     * to draw them. On failure it sends message 100, which only hides the progress dialog.
     */
    private void obtainMinData(long dayime){
        showProgress();
        if(md == null){
            md = new MinuteDataRequest() ;
        }
        md.setCallBack(new MinuteDataCallBack() {
            @Override
            public void OnSuccess(ArrayList<MinuteData> datas) {

                chartDatas = md.handleTemperatureData(datas) ;

                Message msg = handler.obtainMessage() ;
                msg.what = 1 ;
                handler.sendMessage(msg);
            }

            @Override
            public void OnFailed(String info) {
                Message msg = handler.obtainMessage() ;
                msg.what = 100 ;
                handler.sendMessage(msg);
            }
        });

        md.getMinuteData(dayime) ;

    }

    /**
     * isFirst selects the current-week window and the chaining through message 2; isDialog only
     * controls whether the progress dialog appears.
     */
    private void obtainDayData(final boolean isFirst , boolean isDialog) {

        if(isDialog){
            showProgress() ;
        }
        Thread thread = new Thread( new Runnable() {
            @Override
            public void run() {

                // Gives this worker thread a Looper. loop() at the end keeps the thread
                // dispatching messages until the request's result has arrived.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                synchronized (loadLock) {
                long startTime,endTime ;
                if(isFirst){
                    //当前日期在一周内的位置
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    // DAY_OF_WEEK is 1 for Sunday and 2 for Monday. Sunday is remapped to 8 so
                    // that the week counts from Monday.
                    int week = calendar.get(Calendar.DAY_OF_WEEK);

                    long currentTime = System.currentTimeMillis()/1000;
                    // Local midnight of today, in milliseconds.
                    long startTemp = TimeUtil.getDayStart(System.currentTimeMillis()) ;

                    //最后一天
                    if(week == 1){
                        week = 8 ;
                    }

                    // Example: on Wednesday, week is 4, so the start is today's midnight minus 2
                    // days, which is Monday 00:00. On Sunday, week 8 gives minus 6 days, which is
                    // also Monday.
                    startTime = startTemp/1000 - (week - 2) * 24 * 60 * 60;// week等于1代表周日，week等于2代表周一，所以需要进行修正

                    // The first window runs from Monday 00:00 to the present second.
                    currentStartTime = startTime ;
                    currentEndTime = System.currentTimeMillis()/1000 ;

                } else{

                    // The older page covers the seven days just before the previous start. With a
                    // previous start S, the new window is S-604800 to S-1.
                    startTime =  currentStartTime - 7*24*60*60 ;
                    endTime = currentStartTime -1 ;

                    currentStartTime = startTime ;
                    currentEndTime = endTime ;

                }

                ParamsTotalSum pts = new ParamsTotalSum() ;
                pts.setCallBack(new ParamsTotalSumDataCallBack() {
                    @Override
                    public void OnSuccess(TreeSet<DayTotalDataModel> set) {

                        // Message 99 closes the refresh indicator as soon as any answer arrives.
                        Message msg = handler.obtainMessage() ;
                        msg.what = 99 ;
                        handler.sendMessage(msg);

                        if(set != null){

                            if(isFirst){
                                // Today's total is read directly from ClingSdk and added to the
                                // set before parsing, so the current week includes today.
                                DayTotalDataModel dayDM = getTodayData() ;
                                if(dayDM != null){
                                    set.add(dayDM) ;
                                }
                                parseData(set) ;
                                // Message 2 is sent after parseData has posted list.add. The
                                // handler queue is first in, first out, so the bean is already in
                                // the list when case 2 reads list.get(0).
                                msg = handler.obtainMessage() ;
                                msg.what = 2 ;
                                handler.sendMessage(msg);
                            } else{
                                parseData(set) ;
                            }

                        } else{
                            // A null set means no more data. Message 98 stops later pull-up loads,
                            // 99 closes the indicator, and 100 hides the dialog.
                            Message msg1 = handler.obtainMessage() ;
                            msg1.what = 98 ;
                            handler.sendMessage(msg1) ;
                            handler.sendEmptyMessage(99) ;
                            handler.sendEmptyMessage(100) ;
                        }

                        // quit() is the only exit from the Looper.loop() below. Once it runs, the
                        // thread ends and loadLock is released for the next queued load.
                        looper.quit();
                    }
                }) ;

                // The callback is registered before the request so that its answer can be handled
                // by this thread's Looper.
                pts.getDayData(currentStartTime,currentEndTime);

                // Blocks here, still holding loadLock, until the callback quits the Looper.
                Looper.loop();
                }
            }
        }) ;

        thread.start();

    }


    /**
     * Queries today's span, from local midnight to now in seconds, and returns the set's last
     * element, or null when nothing is stored.
     */
    private DayTotalDataModel getTodayData(){

        long endTime = System.currentTimeMillis() / 1000;
        long startTime = TimeUtil.getDayStart(System.currentTimeMillis()) / 1000 ;
        //根据条件，查询指定时间段内的记录对象
        TreeSet<DayTotalDataModel> set = ClingSdk.getDayTotalList(startTime, endTime);
        if(set != null && set.size() > 0){
            return set.last() ;
        } else{
            return null ;
        }

    }

    /**
     * Builds one week bean: first a zero-valued row for every calendar day in the window, then
     * fills the rows whose day start matches a record. It also computes the average over days with
     * a positive reading.
     */
    private void parseData(TreeSet<DayTotalDataModel> set){


        if(list == null){
            list = new ArrayList<>() ;
        }
        if(sf == null){
            sf = new SimpleDateFormat("MM/dd") ;
        }

        final WristbandDataForDetailBean bean = new WristbandDataForDetailBean() ;
        bean.setType(4);
        List<WristbandDataForDetailBean.WeekData> mDatas = new ArrayList<>();
        double total_value = 0 ;
        int total_size = 0 ;


        // Steps one day at a time up to the day start of currentEndTime. A first page on Wednesday
        // yields Mon, Tue and Wed, which is three rows. An older page runs from S-604800 to the
        // midnight before S-1, which is seven rows.
        for(long i = currentStartTime ; i <= TimeUtil.getDayStart(currentEndTime * 1000) / 1000 ; i += 86400L){
            WristbandDataForDetailBean.WeekData report = Objects.requireNonNull(new WristbandDataForDetailBean()).new WeekData();
            Date date = new Date() ;
            // Each row is normalised to local midnight in milliseconds; its timestamp is stored in
            // seconds.
            long beginTime = TimeUtil.getDayStart(i * 1000) ;
            date.setTime(beginTime);
            String time = sf.format(date);
            report.setTime(time);
            report.setmTimestamp(beginTime / 1000);
            report.setValue("0");
            report.setmDistanceTotal(0);
            report.setmSportsTimeTotal(0) ;
            report.setIsTarget("");
            mDatas.add(report);
        }

        for (DayTotalDataModel d:set){
            for (int j = 0; j < mDatas.size() ; j++) {
                WristbandDataForDetailBean.WeekData report = mDatas.get(j);
                // Only records whose day start equals a row's midnight exactly fill that row.
                // Other records leave the row at "0".
                if(report.getmTimestamp() == d.mDayBeginTime){
                    Date date = new Date() ;
                    date.setTime(d.mDayBeginTime * 1000);
                    String time = sf.format(date  );
                    report.setTime(time);
                    report.setmTimestamp(d.mDayBeginTime);
                    report.setValue(MyMath.keep1point(d.mSkinTemperature) + "");
                    report.setIsTarget("");
                    total_value += d.mSkinTemperature ;
                    // Compares whole-day counts since the epoch for today's midnight and this
                    // record's day. When they are equal, today's row is preselected.
                    long t = TimeUtil.getDayStart(System.currentTimeMillis()) / 1000 / (24*60*60) ;
                    long t1 = date.getTime() / 1000 / (24*60*60) ;
                    if(t == t1){
                        report.setChecked(true);
                    }

                    // Zero readings add nothing to the sum and are not counted, so they do not
                    // pull the average down.
                    if(d.mSkinTemperature > 0){
                        total_size ++ ;
                    }
                }

            }

        }

        bean.setItems(mDatas);
        // The range label is "MM/dd-MM/dd" across first and last rows, or a single date when there
        // is one row. The rows are never empty because the window start is never after the end's
        // day start.
        String time_quantum = mDatas.get(0).getTime();
        if(mDatas.size() > 1){
            time_quantum = mDatas.get(0).getTime() + "-" + mDatas.get(mDatas.size() - 1).getTime();
        }
        bean.setTime_quantum(time_quantum);
        if(total_size == 0){
            total_size = 1 ;
        }
        // Kept to one decimal as the day values are: 33.2, 33.3 and 33.4 give "33.3". With no
        // positive reading the divisor was forced to 1, so the average is the plain sum.
        bean.setAv_value(MyMath.keep1point(total_value /total_size));
        // The list is changed on the main thread. The post is queued ahead of message 0, so the
        // adapter refresh sees the new bean.
        handler.post(new Runnable() {
            @Override
            public void run() {
                list.add(bean);
            }
        });

        Message msg = handler.obtainMessage() ;
        msg.what = 0 ;
        handler.sendMessage(msg) ;
        // Hides the progress dialog opened for this load.
        handler.sendEmptyMessage(100) ;

    }

    /**
     * Created with no Looper argument during activity construction, so it runs on the main thread.
     * Codes: 0 refreshes the list, 1 draws the chart, 2 follows the first week, 98 marks the end
     * of data, 99 closes the refresh indicator, and 100 hides the dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            switch (msg.what){

                case 0:
                    stopPubAdapter.notifyDataSetChanged();
                    break ;
                case 100 :
                    dismissProgress();
                    break ;
                case 99 :
                    listView.onRefreshComplete();
                    break ;
                case 98:
                    isData = false ;
                    listView.onRefreshComplete();
                    showToast(getString(R.string.str_load_finish));
                    break ;
                case 1:
                    // Clearing first makes setChartData build a new data set from chartDatas.
                    initLineChart() ;
                    setChartData() ;
                    dismissProgress();
                    break ;
                case 2 :

                    // The last row of the current week is the most recent day, and its value
                    // becomes the large number.
                    List<WristbandDataForDetailBean.WeekData> list_week = list.get(0).getItems();
                    initProgress(list_week.get(list_week.size() -1));

                    // Immediately loads the previous week, so two weeks are listed at startup.
                    obtainDayData(false,true);

                    break ;
            }

        }
    };


    /**
     * 初始化图表
     */
    private void initLineChart(){

        // clear() drops the chart's data, so the next setChartData call takes the branch that
        // creates a data set.
        mChart.clear();
        mChart.setDrawGridBackground(false);
        mChart.setDescription("");
        mChart.setNoDataTextDescription("No data");
        // disable touch gestures
        mChart.setTouchEnabled(false);

        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        XAxis xAxis = mChart.getXAxis();
        //设置x轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM) ;
        //设置是否显示轴上的网格
        xAxis.setDrawGridLines(false);
        //设置x第一个和最后一个Label是否偏移一点，不偏移会出现挤在Y轴边上情况
        xAxis.setAvoidFirstLastClipping(true);
        //设置是否显示X轴轴线
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineColor(Color.WHITE);

        //设置 X轴Label间隔
        xAxis.setLabelsToSkip(0);

        // The axis has 96 slots, indexed 0 to 95. Only indexes 0, 23, 47, 71 and 95 get labels,
        // shown as "0", "6", "12", "18" and "24" hours; every other slot is blank.
        XAxisValueFormatter formatter = new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {

                //设置Label显示间隔

                if( index == 0 || index == 23 || index == 47 || index == 71 || index == 95){

                    if(index == 0){
                        original = "0" ;
                    } else if(index == 23){
                        original = "6" ;
                    } else if (index == 47){
                        original = "12" ;
                    } else if(index == 71){
                        original = "18" ;
                    } else if(index == 95){
                        original = "24" ;
                    }

                } else{
                    original = "" ;
                }


                // Logs every label request, for each index the chart draws.
                Log.d("x轴下标", "value:" + original + "----index:" + index);
                return original;
            }
        };

        //设置Label自定义格式
        xAxis.setValueFormatter(formatter);

        //获取右边Y轴
        YAxis rightAxis = mChart.getAxisRight();
        //设置是否从0开始绘制
        rightAxis.setStartAtZero(true) ;
        //设置Y轴Label数量
        rightAxis.setLabelCount(3,false);
        //设置网格线颜色
        rightAxis.setGridColor(getResources().getColor(R.color.white_translucence_30));
        //设置是否显示网格线
        rightAxis.setDrawGridLines(true);
        //设置网格线宽度
        rightAxis.setGridLineWidth(1f);
        //设置是否绘制Y轴轴线
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(Color.WHITE);
        //最大值之上预留多少空间
        rightAxis.setSpaceTop(0f);
        //最小值之下预留多少空间
        rightAxis.setSpaceBottom(0f) ;

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setStartAtZero(true) ;
        leftAxis.setLabelCount(3,false);
        leftAxis.setGridColor(getResources().getColor(R.color.white_translucence_30));
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(Color.WHITE);
        //最大值之上预留多少空间
        leftAxis.setSpaceTop(0f);
        //最小值之下预留多少空间
        leftAxis.setSpaceBottom(0f) ;
        // Only the right axis shows values; the left one is configured to match but hidden.
        leftAxis.setEnabled(false);

        //设置动画
        mChart.animateX(0, Easing.EasingOption.EaseInOutQuart);

        Legend l = mChart.getLegend();
        //设置是否显示图例
        l.setEnabled(false);
    }


    /**
     * 图表数据填充
     */
    public void setChartData() {

        // Builds the x labels "0" to "95", which match the indexes the axis formatter expects.
        final int count = 96 ;
        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < count ; i++) {
            xVals.add((i) + "");
        }

        // Uses the entry list produced by the last successful minute load.
        ArrayList<Entry> yVals = chartDatas ;

        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {

            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setYVals( yVals);
            mChart.getData().setXVals(xVals) ;
            mChart.invalidate();// 刷新 LineChart

        }
        else {

            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet( yVals, "DataSet 1");

            set1.setDrawCubic(true);
            set1.setCubicIntensity(0.2f);
            set1.setColor(getResources().getColor(R.color.temperature_color));		//设置转换线颜色
            set1.setDrawCircles(false);//设置不显示圆点
            set1.setLineWidth(0f) ;
            set1.setDrawValues(false);
            set1.setDrawFilled(true);
            set1.setVisible(true);
            set1.setFillColor(getResources().getColor(R.color.temperature_color)) ;
            set1.setFillAlpha(221);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the data sets

            // create a data object with the datasets
            LineData data = new LineData(xVals, dataSets);

            // set data
            mChart.setData(data);
            mChart.invalidate();
        }

        // The time totals come from the same minute request as the chart.
        updataSkinTempParams();
    }

    /**
     * 更新皮肤温度
     */
    private void updataSkinTempParams(){
        // Each value is in minutes and is shown as hours:minutes without zero padding, so 135
        // becomes "2:15" and 65 becomes "1:5". Indexes 0, 1 and 2 map to the cold, normal and hot
        // views.
        int[] skin_temp = md.getSkin_temp();
        for (int i = 0;i<skin_temp.length;i++){
            int time = skin_temp[i] ;
            int hours = time/60;
            int mins = time%60 ;

            TextView textView = null ;

            switch (i){
                case 0 :
                    textView = tv_cold ;
                    break ;
                case 1 :
                    textView = tv_normal ;
                    break ;
                case 2 :
                    textView = tv_hot ;
                    break ;
            }

            textView.setText(hours + ":" + mins);


        }

    }


    /**
     * Takes a day row, whose timestamp is in seconds. It reloads that day's minute data in
     * milliseconds, shows its value, and marks it as the only checked row across all loaded weeks.
     */
    public void refreshUIData(WristbandDataForDetailBean.WeekData bean){

        Date date = new Date() ;
        date.setTime(bean.getmTimestamp() * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
        Log.d("请求分钟数据时间：", sdf.format(date));

        obtainMinData(bean.getmTimestamp() * 1000);
        initProgress(bean);

        for (WristbandDataForDetailBean wb : list) {
            for(WristbandDataForDetailBean.WeekData weekData: wb.getItems()){
                weekData.setChecked(false);
                if(weekData.getmTimestamp() == bean.getmTimestamp()){
                    weekData.setChecked(true);
                }
            }
        }
        // Message 0 redraws the list with the new checked state.
        handler.sendEmptyMessage(0);

    }

    public void initProgress(WristbandDataForDetailBean.WeekData bean){

        Log.d("WeekData", "肤温：" + bean.getValue());
        tv_temperature_num.setText(bean.getValue() + "");

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete() ;
            }
        },1000);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        // Loads one older week without a dialog while more data is expected. The indicator is
        // closed after one second either way.
        if(isData){
            obtainDayData(false,false) ;
        }

        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        },1000);

    }


    @Override
    public void TabOnclinckCall(WristbandDataForDetailBean.WeekData bean) {

        refreshUIData(bean);

    }

}
