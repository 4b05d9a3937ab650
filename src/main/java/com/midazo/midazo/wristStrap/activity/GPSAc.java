/*
 * Shows a running session on a Baidu map, either replaying a recorded run or tracking a live one.
 * When the launching intent's "tag" extra is "run", the counters come from intent extras and
 * getDetaiData fetches the stored track to draw it; otherwise the operate button starts a run.
 * Starting clears the map, the track list and the local GPSLocation rows, then posts a start
 * request whose reply supplies runId and starts the one-second timer and location updates. Each
 * later fix is saved locally, appended to points, drawn as a new segment and added to the
 * distance, calorie and pace counters. Meanwhile the timer refreshes the elapsed time and every
 * 180 seconds posts the saved points with those counters.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.BaiduMap.BaiduMapCallBack;
import com.midazo.midazo.wristStrap.BaiduMap.BaiduMapInit;
import com.midazo.midazo.wristStrap.BaiduMap.MapDistance;
import com.midazo.midazo.wristStrap.bean.DetailesBean;
import com.midazo.midazo.wristStrap.bean.GPSLocation;
import com.midazo.midazo.wristStrap.bean.GpsStartBean;
import com.midazo.midazo.wristStrap.clingSdkUtils.HintCallBack;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.pop.HintDialog;
import com.midazo.midazo.wristStrap.utils.MyMath;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GPSAc extends BaseActivity implements View.OnClickListener, BaiduMapCallBack {
    @InjectView(R.id.ib_left)
    private ImageButton ib_left;
    @InjectView(R.id.tv_center)
    private TextView tv_center;
    @InjectView(R.id.tv_right)
    private TextView tv_right;
    @InjectView(R.id.tv_km_num)
    private TextView tv_km_num;
    @InjectView(R.id.tv_speed_num)
    private TextView tv_speed_num;
    @InjectView(R.id.tv_sport_times_long)
    private TextView tv_sport_times_long;
    @InjectView(R.id.tv_total_kcal)
    private TextView tv_total_kcal;
    @InjectView(R.id.iv_operate_btn)
    private CheckBox iv_operate_btn;
    @InjectView(R.id.mapView)
    private MapView mapView;
    private BaiduMap mBaiduMap;//地图控制器
    /**
     * True from a successful start reply until the user stops the run; it decides whether fixes
     * are recorded, whether back asks for confirmation and whether uploads are sent as type 1 or
     * 2.
     */
    private boolean isRunning = false;
    /**
     * Epoch milliseconds: start_time is set when the start request is sent, curent_time by each
     * timer tick and each recorded fix; their difference is the elapsed time shown and uploaded.
     */
    private long start_time, curent_time;
    private Timer timer;
    private SimpleDateFormat sf;
    private double kg = 0.00;//用户体重，默认为0
    private String lgTime;//运动开始时间

    private BaiduMapInit baiduMapInit;
    /**
     * Live track in arrival order without consecutive repeats; its last entry is the reference
     * point for the next distance step and the duplicate check in obtainLocation.
     */
    private List<LatLng> points;//运动轨迹的集合
    /**
     * Run id from the start reply; it tags saved rows and selects them for upload, and when a new
     * run starts it still names the previous run, whose rows deleteDB removes.
     */
    private int runId;//运动开始后生成的runid
    /**
     * Set when a run starts so that the first fix after it is discarded.
     */
    private boolean isStartLoc = false;
    /**
     * Read from the map on each fix and passed back into initBaiduMap, so recentring keeps the
     * user's zoom level.
     */
    private float currentZoom = 20;

    private boolean isClickBackBtn = false;
    private long endTime;
    private DbUtils db;
    private Date date;
    private int upload_index = 0;//上次上传到第几个点位

    /**
     * Run_id through Howlong are intent extras read only in detail mode; Howlong is elapsed
     * milliseconds and Distance kilometres, both parsed as numbers.
     */
    private String Run_id;
    private String Distance;
    private String Calorie;
    private String Howlong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
        // Views must be injected before initialise, which attaches listeners to them.
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {

        tv_right.setOnClickListener(this);
        ib_left.setOnClickListener(this);
        iv_operate_btn.setOnClickListener(this);

        // The SDK and the local database are set up before the map is configured and before any
        // fix can be saved through db.
        SDKInitializer.initialize(getApplicationContext());
        db = DbUtils.create(this);
        initBaiduMap(currentZoom);

        //"run"，点击详单跳转，并展示数据，否则，进行跑步检测
        if (getIntent().getStringExtra("tag").equals("run")) {
            Run_id = getIntent().getStringExtra("Run_id");
            Distance = getIntent().getStringExtra("Distance");
            Calorie = getIntent().getStringExtra("Calorie");
            Howlong = getIntent().getStringExtra("Howlong");

            tv_center.setText(getIntent().getStringExtra("title"));
            // Detail mode hides the start button and the trail link, so no live run can begin on
            // this screen.
            iv_operate_btn.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
            initDetailsShow();
            getDetaiData();
        }

    }

    //详单 view
    private void initDetailsShow() {
        tv_km_num.setText(Distance);
        tv_total_kcal.setText(Calorie);
        tv_sport_times_long.setText(getTimes(Long.parseLong(Howlong)));
        // Pace as on the live screen: milliseconds per km in getTimes format, 0′00″ for no distance.
        double km = Double.parseDouble(Distance);
        // For example Howlong "1800000" and Distance "3.00" give 600000 ms per km, shown as
        // 10′00″; a missing or malformed extra makes the parse throw.
        tv_speed_num.setText(getTimes(km > 0 ? (long) MyMath.div(Long.parseLong(Howlong), km, 5) : 0));

    }

    /**
     * Formats milliseconds as minutes and seconds without zero padding, unlike getTimes: 65000
     * gives 1′5″.
     */
    private String getdetailsTimes(String times) {
        long l = Long.parseLong(times);
        int min = (int) (l / (60 * 1000));
        int sec = (int) (l % (60 * 1000) / 1000);
        String s = min + "′" + sec + "″";
        Log.i("======time=======", l + "-----" + min + "-----" + sec);
        return s;
    }

    /**
     * 请求数据
     */
    private void getDetaiData() {
        // Posts the run id; only a reply with at least one point reaches initDetailMap, so an
        // empty list leaves the map at its earlier centring.
        OkHttpUtils
                .post()//
                .url(wristUrls.runingData)//
                .tag(this)//
                .addParams("runId", Run_id)//
                .build()//
                .execute(new wristResultCallback<DetailesBean>(this) {
                    @Override
                    public void onResponse(DetailesBean response, int id) {
                        if (response != null && !(response.getData().size() == 0)) {
                            initDetailMap(response.getData());
                        }
                    }
                });
    }

    /**
     * 加载 跑步轨迹
     */
    private void initDetailMap(List<DetailesBean.DataBean> list) {

        // Centres on the first recorded point at zoom 20; getDetaiData has already ruled out an
        // empty list.
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        LatLng ll = new LatLng(list.get(0).getLat(), list.get(0).getLon());
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, 20);
        mBaiduMap.setMapStatus(msu);

        List<LatLng> points = new ArrayList<>();//跑步轨迹的容器
        for (int i = 0; i < list.size(); i++) {
            double lat = list.get(i).getLat();
            double lon = list.get(i).getLon();
            if (i > 0) {
                double lat_last = list.get(i - 1).getLat();
                double lon_last = list.get(i - 1).getLon();
                // A point identical to the one before it is skipped, so it adds neither a track
                // entry nor a marker.
                if (lat_last == lat && lon_last == lon) {
                    continue;
                }
            }
            LatLng point = new LatLng(lat, lon);
            points.add(point);

            //画运动轨迹的起点和终点
            if (i == 0 || i == list.size() - 1) {
                int icon = R.drawable.gps_run_icon;
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(icon);
                OverlayOptions option = new MarkerOptions().position(point).icon(
                        bitmap);
                Marker marker = (Marker) (mBaiduMap.addOverlay(option));
            }
        }
        //描绘运动轨迹
        drawLine(points);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ib_left://左边的返回按键
                clickLeft();
                break;

            case R.id.tv_right://右边的运动轨迹按键跳转
                AnimationUtil.startActivityAnimation(this, new Intent(this, RunTrailAc.class));
                break;

            // A CheckBox flips its checked state before this listener runs, so the code below sets
            // it back explicitly when the run fails to start or the user chooses to continue.
            case R.id.iv_operate_btn://开始跑步按钮
                if (!isRunning) {
                    // Counters reset to zero text because setPagerInfo later adds each step to the
                    // value parsed from these views.
                    start_time = 0;
                    curent_time = 0;
                    tv_km_num.setText("0.00");
                    tv_total_kcal.setText("0.00");
                    tv_sport_times_long.setText(getTimes(curent_time - start_time));
                    tv_speed_num.setText(getTimes(0));

                    mBaiduMap.clear();

                    if (points != null) {
                        points.clear();
                    }
                    // Runs while runId still holds the previous run's id, or 0 before any run, so
                    // that run's saved points are removed before new ones arrive.
                    deleteDB();
                    upload_index = 0;
                    isStartLoc = true;
                    startRunning();
                } else {
                    //提示弹窗，是否停止跑步
                    showHintDialog2();
                }
                break;
        }
    }

    /**
     * While running, leaving asks for confirmation and the dialog's stop path uploads the data;
     * otherwise the screen closes.
     */
    private void clickLeft() {
        if (isRunning) {
            showHintDialog4();//提示弹窗按钮，是否强制结束跑步
        } else {
            finish();
        }
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through clickLeft and consumed, so a running session cannot be
        // left without the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickLeft();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private void initBaiduMap(float zoom) {
        // Map settings are applied only on the first call; later calls from obtainLocation only
        // recentre.
        if (mBaiduMap == null) {

            mBaiduMap = mapView.getMap();
            mBaiduMap.setTrafficEnabled(false);//不显示交通拥堵状况
            mBaiduMap.setMyLocationEnabled(true);//可用使用定位图层
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//视图切换到普通地图(面)
            BitmapDescriptor mCurrentMarker = null;
            MyLocationConfiguration.LocationMode mCurrentMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL;
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));

        }
        try {
            // Centres on the latitude and longitude strings held by BMApplication; if either is
            // missing or not a number, the catch shows a failure toast and closes the screen,
            // which can also happen on any later fix.
            LatLng ll = new LatLng(Double.parseDouble(BMApplication.getInstance().getLat()), Double.parseDouble(BMApplication.getInstance().getLon()));
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, zoom);
            mBaiduMap.setMapStatus(msu);
        } catch (Exception e) {
            showToast("定位失败，请重试！");
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer and the location client are stopped so no tick or fix reaches the destroyed
        // views.
        stopMyTimer();
        if (baiduMapInit != null) {
            baiduMapInit.stop();
        }
        if (mBaiduMap != null) {
            //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
            mapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBaiduMap != null) {
            //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
            mapView.onResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mBaiduMap != null) {
            //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
            mapView.onPause();
        }
    }

    private void startRunning() {//包括计时,定位

        // start_time is taken before the request, so the elapsed time includes the wait for the
        // reply; the same instant, formatted, is sent as title here and in every later upload.
        date = new Date();
        start_time = date.getTime();
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        lgTime = sdformat.format(date);

        OkHttpUtils
                .post()//
                .url(wristUrls.gpsRuning)
                .tag(this)
                .addParams("type", "0")//0：开始运动1：运动中2：暂停运动
                .addParams("userId", String.valueOf(BMApplication.getUserData().getmUserInfo().getId()))//用户id
                .addParams("title", lgTime)//运动开始时间
                .addParams("time", start_time + "")//开始时间
                .build()//
                .execute(new wristResultCallback<GpsStartBean>(GPSAc.this) {
                    @Override
                    public void onResponse(GpsStartBean jsonObj, int id) {
                        // Only code "0" starts tracking; timing and location begin after the
                        // reply, and any other code unchecks the button the click had checked.
                        if (jsonObj.getCode().equals("0")) {
                            runId = jsonObj.getData().getRun_id();
                            iv_operate_btn.setChecked(true);
                            isRunning = true;
                            startMyTimer();//开始计时
                            //开始定位
                            baiduMapInit = new BaiduMapInit(getApplicationContext());
                            // Fixes are requested every 1000 ms and delivered to obtainLocation
                            // through the callback.
                            baiduMapInit.initLocation(1000);//设置扫描(定位)间隔
                            baiduMapInit.setCallback(GPSAc.this);
                            baiduMapInit.start();
                        } else {
                            iv_operate_btn.setChecked(false);
                        }
                    }
                });
    }

    //结束跑步后上传数据
    private void commitData() {
        // Called after isRunning is cleared, so the upload it triggers carries type 2; the
        // displayed distance must parse as a number or this throws before anything is sent.
        String kiloMatre = tv_km_num.getText().toString();
        double d = Double.parseDouble(kiloMatre);
        commitGPSLocationInfo();

    }

    /**
     * Sends every saved point of the current run plus the displayed totals; with no saved rows, or
     * a failed query, no request is made.
     */
    private void commitGPSLocationInfo() {
        Map<String, String> params = new HashMap<>();
        long times = curent_time - start_time;
        String type;
        // Timer uploads happen while running and send 1; both stop dialogs clear the flag first
        // and send 2.
        if (isRunning) {
            type = "1";//1：运动中
        } else {
            type = "2";//2：暂停运动
        }

        String km = tv_km_num.getText().toString();
        double v = Double.parseDouble(km);
        double times_s = 0;
        if (v > 0) {
            // Pace is elapsed milliseconds per kilometre, then divided by 60000 into minutes per
            // kilometre: 600000 ms over 2.00 km gives 300000, then 5.0; with zero distance it
            // stays 0.
            times_s = MyMath.div(times, v, 5);//速度
        }
        times_s = MyMath.div(times_s, 60000, 5);

        List<GPSLocation> locs = new ArrayList<>();
        try {
            // All rows stored for runId are read on every call, in the order the query returns
            // them.
            locs = db.findAll(Selector.from(GPSLocation.class).where("runId", "=", runId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (locs == null || locs.size() == 0) {
            return;
        }

        PostFormBuilder postFormBuilder = null;

        // Parameter indices continue from upload_index: with upload_index 0 and five rows the form
        // carries lonlat[0] to lonlat[4] and upload_index becomes 5, and a later call with eight
        // rows uses lonlat[5] to lonlat[12].
        int start = upload_index;//开始点
        int len = locs.size() + upload_index;
        for (int i = start; i < len; i++) {
            GPSLocation loc = locs.get(i - start);
            params.put("lonlat[" + i + "].lon", loc.getLon() + "");
            params.put("lonlat[" + i + "].lat", loc.getLat() + "");
            params.put("lonlat[" + i + "].time", loc.getTime() + "");
            upload_index = i + 1;
        }
        postFormBuilder = OkHttpUtils.post().url(wristUrls.gpsRuning).tag(this);
        /*参数的提交*/
        postFormBuilder.params(params);
        postFormBuilder
                .addParams("type", type)//0：开始运动1：运动中2：暂停运动
                .addParams("userId", String.valueOf(BMApplication.getUserData().getmUserInfo().getId()))//用户id
                .addParams("title", lgTime)//运动开始时间
                .addParams("runId", runId + "")//id
                .addParams("calorie", tv_total_kcal.getText().toString())//卡路里
                .addParams("time", curent_time + "")//时间戳
                .addParams("distance", tv_km_num.getText().toString())//距离
                .addParams("howlong", (curent_time - start_time) + "")//用时
                .addParams("speed", times_s + "")//配速
                .build()//
                .execute(new wristResultCallback<GpsStartBean>(GPSAc.this) {
                    @Override
                    public void onResponse(GpsStartBean jsonObj, int id) {

                        // Any reply that reaches onResponse shows the success toast; the reply's
                        // code is not checked.
                        showToast("数据更新成功！");
                    }
                });
    }

    /**
     * 百度地图定位监听 获取定位位置
     *
     * @param loc 当前定位位置对象
     */
    @Override
    public void obtainLocation(BDLocation loc) {
        // The current zoom is read first so the recentring keeps it; the location layer then shows
        // the fix with its accuracy radius and a fixed direction of 100.
        currentZoom = mBaiduMap.getMapStatus().zoom;
        initBaiduMap(currentZoom);
        com.baidu.mapapi.map.MyLocationData locData = new com.baidu.mapapi.map.MyLocationData.Builder()
                .accuracy(loc.getRadius())//精度
                .direction(100)//方向角
                .latitude(loc.getLatitude())//
                .longitude(loc.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);//地图定位到当前位置

        // Only fixes during a run are recorded; otherwise the map still follows the device.
        if (isRunning) {
            GPSLocation loc2 = new GPSLocation();
            date = new Date();
            // The dropped first fix updates neither curent_time, the database nor the track.
            if (isStartLoc) {
                //第一个点位不要
                isStartLoc = false;
            } else {
                curent_time = date.getTime();
                if (sf == null) {
                    sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
                loc2.setTime(sf.format(date));
                loc2.setRunId(runId + "");
                loc2.setLat(loc.getLatitude());
                loc2.setLon(loc.getLongitude());
                try {
                    // With fewer than two track points every fix is saved; after that a fix equal
                    // to the last track point is not stored, and drawMaker likewise does not
                    // append it.
                    if (points == null || points.size() <= 1) {
                        db.save(loc2);//保存点位
                    } else {
                        double lat_last = points.get(points.size() - 1).latitude;
                        double lon_last = points.get(points.size() - 1).longitude;
                        if (lat_last != loc.getLatitude() || lon_last != loc.getLongitude()) {
                            db.save(loc2);
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // The fix is drawn and counted whether or not the save above succeeded.
                drawMaker(loc.getLatitude(), loc.getLongitude());

            }

        }
    }

    /**
     * 绘制运动轨迹
     *
     * @param lat
     * @param lon
     */

    private void drawMaker(double lat, double lon) {
        // Created on first use; a new run clears it rather than replacing it.
        if (points == null) {
            points = new ArrayList<>();
        }
        double lat_last = 0, lon_last = 0;
        // With an empty track the reference stays at (0, 0), so the first fix is appended unless
        // it is exactly (0, 0), and no distance is counted for it.
        if (points.size() > 0) {
            lat_last = points.get(points.size() - 1).latitude;
            lon_last = points.get(points.size() - 1).longitude;
            // Counters are updated before the duplicate test, so an identical fix still refreshes
            // the elapsed time and pace.
            setPagerInfo(lat_last, lon_last, lat, lon);
        }

        if (lat_last != lat || lon_last != lon) {
            LatLng point = new LatLng(lat, lon);

            points.add(point);
            // Only the first point of the live track gets the runner icon.
            if (points.size() == 1) {
                drawIcon(point);
            }

            drawLine(points);
        }
    }

    /**
     * Adds a runner-icon marker at the point; it stays until mBaiduMap.clear() at the next start.
     */
    private void drawIcon(LatLng point) {
        int icon = R.drawable.gps_run_icon;
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(icon);
        OverlayOptions option = new MarkerOptions().position(point).icon(
                bitmap);
        Marker marker = (Marker) (mBaiduMap.addOverlay(option));

    }

    /**
     * Each call adds only the segment between the last two entries, width 6 in R.color.blue, so a
     * full track appears only when it is called after every append, as drawMaker does; fewer than
     * two entries draw nothing.
     */
    public void drawLine(List<LatLng> blue_line) {
        if (blue_line.size() > 1) {
            List<LatLng> ps = new ArrayList<>();
            ps.add(blue_line.get(blue_line.size() - 2));
            ps.add(blue_line.get(blue_line.size() - 1));
            OverlayOptions ooPolyline = new PolylineOptions().width(6)
                    .color(getResources().getColor(R.color.blue)).points(ps);
            mBaiduMap.addOverlay(ooPolyline);
        }
    }

    /**
     * 实时计、运动的公里数、消耗的卡路里计算方法
     *
     * @param latitude
     * @param longitude
     * @param latitude1
     * @param longitude1
     */
    private void setPagerInfo(double latitude, double longitude, double latitude1, double longitude1) {
        // 卡路里公式： 里程 * 体重 * 1.036
        //距离公式
        double dis = MapDistance.getDistance(latitude + "", longitude + "", latitude1 + "", longitude1 + "");
        // Weight is read from the user's profile with "kg" stripped and cached in kg; while no
        // profile is loaded, or the weight is 0, it is read again on each step and calories add 0.
        if (kg == 0.00) {
            UserData mUserData = BMApplication.getUserData();
            if (mUserData.mUserInfo != null) {
                String s = mUserData.mUserInfo.getWeight().replace("kg", "");
                kg = Double.parseDouble(s);
            }
        }
        // Calories for a step are distance × 1.036 × weight: 0.05 km at 60 kg gives 3.108, added
        // as 3.11.
        double kcal = MyMath.mul(MyMath.mul(dis, 1.036), kg);//卡路里计算公式
        long times = curent_time - start_time;
        String kiloMatre = tv_km_num.getText().toString();
        // The displayed texts hold the running totals: each step, rounded to two decimals, is
        // added to the parsed text and written back, so a step that rounds to 0.00 adds nothing.
        double km = Double.parseDouble(kiloMatre) + MyMath.round(dis, 2);
        tv_km_num.setText(MyMath.keep2point(km));//显示公里数
        String kcals = tv_total_kcal.getText().toString();
        double ka = Double.parseDouble(kcals) + MyMath.round(kcal, 2);
        tv_total_kcal.setText(MyMath.keep2point(ka));//卡路里
        tv_sport_times_long.setText(getTimes(curent_time - start_time));//计时


        // Pace divides elapsed milliseconds by the distance as shown: 300000 ms at 1.00 km gives
        // 300000, shown as 5′00″; zero distance shows 0′00″.
        double km_2 = Double.parseDouble(MyMath.keep2point(km));
        long times_s = 0;
        if (km_2 > 0) {
            times_s = (long) MyMath.div(times, km_2, 5);
        }

        tv_speed_num.setText(getTimes(times_s));//实时速度


    }

    /**
     * Splits milliseconds into whole minutes and the remaining whole seconds, padding seconds to
     * two digits: 65000 gives 1′05″ and 600000 gives 10′00″; minutes are not capped at 60.
     */
    private String getTimes(long times) {
        long l = times;
        int min = (int) (l / (60 * 1000));
        int sec = (int) (l % (60 * 1000) / 1000);
        String s;
        if (sec < 10) {
            s = min + "′0" + sec + "″";
        } else {
            s = min + "′" + sec + "″";
        }
        Log.d("======time=======", l + "-----" + min + "-----" + sec);
        return s;
    }

    private void showHintDialog() {

        // Right button repeats the upload with the current state; left closes the screen without
        // uploading.
        HintDialog hint = new HintDialog(this, new HintCallBack() {
            @Override
            public void clickRightBtn() {
                commitGPSLocationInfo();
            }

            @Override
            public void clickLeftBtn() {
                finish();
            }
        });
        hint.setRightBtnText(R.string.re_commit);
        hint.setLeftBtnText(R.string.no_commit);
        hint.showDialog(R.string.dg_hint, R.string.gps_hint, false);
    }

    //弹出暂停按钮
    private void showHintDialog2() {

        // Right button keeps the run going and re-checks the button the click had unchecked; left
        // stops the timer and location, clears isRunning and uploads with type 2.
        HintDialog hint = new HintDialog(this, new HintCallBack() {
            @Override
            public void clickRightBtn() {
                iv_operate_btn.setChecked(true);
            }

            @Override
            public void clickLeftBtn() {
                stopMyTimer();//停止计时
                iv_operate_btn.setChecked(false);
                isRunning = false;
                baiduMapInit.stop();
                commitData();//跑步结果上传
            }
        });
        hint.setRightBtnText(R.string.gps_go_on);
        hint.setLeftBtnText(R.string.gps_stop);
        hint.showDialog(R.string.dg_hint, R.string.gps_hint2, false);
    }

    //恢复运动按钮
    private void showHintDialog3() {

        // Resuming restarts the timer and location without resetting start_time, so the paused
        // interval counts as elapsed time; baiduMapInit must already exist from a started run.
        HintDialog hint = new HintDialog(this, new HintCallBack() {
            @Override
            public void clickRightBtn() {
                iv_operate_btn.setChecked(true);
                isRunning = true;
                startMyTimer();//重启计时
                baiduMapInit.initLocation(1000);
                baiduMapInit.start();//重启定位
            }

            @Override
            public void clickLeftBtn() {
                iv_operate_btn.setChecked(false);
            }
        });
        hint.setRightBtnText(R.string.gps_go_on);
        hint.setLeftBtnText(R.string.gps_stop);
        hint.showDialog(R.string.dg_hint, R.string.gps_hint3, false);
    }


    private void showHintDialog4() {

        // Same continue and stop behaviour as showHintDialog2, reached from the back key or left
        // button, with texts passed as strings.
        HintDialog hint = new HintDialog(this, new HintCallBack() {
            @Override
            public void clickRightBtn() {
                iv_operate_btn.setChecked(true);//取消停止，跑步按钮选中
            }

            @Override
            public void clickLeftBtn() {
                stopMyTimer();//停止计时
                iv_operate_btn.setChecked(false);
                isRunning = false;
                baiduMapInit.stop();

                commitData();//跑步结果上传
            }
        });
        hint.setRightBtnText((getString(R.string.gps_go_on)));
        hint.setLeftBtnText(getString(R.string.gps_stop));
        hint.showDialog(getString(R.string.dg_hint), getString(R.string.gps_hint2), false);
    }

    //时间Timer执行
    private void startMyTimer() {
        timer = new Timer();
        // Ticks begin after one second and repeat every second; the TimerTask runs on the Timer's
        // own thread and only posts a message, so view updates happen in handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1000, 1000);

    }

    //跑步结束保存数据，清除定时器
    private void stopMyTimer() {
        if (timer != null) {
            timer.cancel();
            // Cleared after cancelling, so a second call does nothing.
            timer = null;
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built, so messages run on the
     * main thread's looper, where the views can be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //获取当前时间
            curent_time = System.currentTimeMillis();
            tv_sport_times_long.setText(getTimes(curent_time - start_time));//运动时间
            long times = curent_time - start_time;
            Log.d("余数============", times % (60 * 2 * 1000) + "");
            // Uploads when the whole elapsed seconds are a multiple of 180: 180450 ms gives 180,
            // so this tick uploads, while 181000 ms gives 181 and does not.
            if ((times / 1000) % 180 == 0) {
                //每3分钟上传一次数据
                commitGPSLocationInfo();
            }
        }
    };

    public void deleteDB() {
        try {
            // Removes the local rows whose runId equals the field's current value; a database
            // error is only printed.
            db.delete(GPSLocation.class, WhereBuilder.b("runId", "=", runId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
