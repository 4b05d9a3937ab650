/*
 * Shows one registrant's sign-up details and the activity's check-in route on a Baidu map, and
 * lets the user check in at a route point. The activity data and route points come from the
 * launching intent, and a server request fetches the registrant's info. When the response arrives,
 * the details are filled in and the map is built with markers, info-window buttons, list rows and
 * polylines. All of these are indexed in parallel with the route-point list. Tapping a marker's
 * button checks the activity state, the distance to the point and the check-in order, then posts a
 * check-in; the reply updates the lines, row and button in place.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.Event;
import com.midazo.midazo.bean.EventForSign;
import com.midazo.midazo.bean.Location;
import com.midazo.midazo.bean.SignInfo;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.ScreenUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 会员报名信息及签到页面
 */
public class SignInOnMapActivity2 extends BaseActivity {
	@InjectView(R.id.mapView)    private MapView mapView;   //地图视图
	@InjectView(R.id.tv_name)    private TextView tv_name; //名字
	@InjectView(R.id.tv_is_member) private TextView tv_is_sigin; //是否签到
	@InjectView(R.id.tv_date)    private TextView tv_date; //报名时间
	@InjectView(R.id.tv_is_member) private TextView tv_is_member; //是否会员
	@InjectView(R.id.iv_img)     private ImageView iv_img;  //头像
	@InjectView(R.id.sv_person_info) private ScrollView sv_person_info;
	@InjectView(R.id.tv_sex)     private TextView sex;   //性别
	@InjectView(R.id.tv_phone)   private TextView phone;  //电话
	@InjectView(R.id.tv_mail)    private TextView mail; //email
	@InjectView(R.id.tv_contacts) private TextView contacts; //紧急联系人
	@InjectView(R.id.tv_contacts_tel) private TextView contacts_tel; //紧急联系人电话
	@InjectView(R.id.tv_papers)  private TextView papers; //身份证
	@InjectView(R.id.tv_sign)    private TextView tv_sign;  
	@InjectView(R.id.tv_clothes) private TextView clothes; //服装大小
	@InjectView(R.id.ll_sign_record) private LinearLayout ll_sign_record; //签到记录
	@InjectView(R.id.ll_viewGroup) private LinearLayout ll_viewGroup;
	@InjectView(R.id.scrollView) private ScrollView scrollView;
	
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;

	/**
	 * Filled in initBaiduMap with one entry per route point, in the same order as lat_lng_list,
	 * marker_list, button_list and the rows of ll_viewGroup.
	 */
	private List<LatLng> points; //地图上标点集合
	private List<Location> lat_lng_list; //从服务器返回的活动经纬度集合
	/**
	 * Stays null when the server reports no data; getPopWindow then fills it from the intent's
	 * event.
	 */
	private List<Location> sign_lat_lng_list; //从服务器返回的签到地点集合
	private List<String> sign_time_list; //签到时间集合
	private Gson gson = new Gson();
	/**
	 * Set when a marker is tapped; the check-in button handler and the check-in response both use
	 * it to find the point, button and list row.
	 */
	private int index = -1; //点击的标记
	private List<Marker> marker_list; //地图标记点
	private List<Button> button_list; //PopWindow集合
	private Event event1; //从上一页传的数据
	private EventForSign event;
	/**
	 * The current-position marker, replaced on each location fix.
	 */
	private Overlay myOverlay;
	/**
	 * 1 means the intent carries an Event; any other value means an EventForSign. Either way it is
	 * read as event1 or event throughout.
	 */
	private int flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK has to be initialised before the layout holding the MapView is inflated by
		// addChildView.
		SDKInitializer.initialize(getApplicationContext());  
		addChildView(R.layout.ac_people_info);
		// Injection runs after the layout is added, because the @InjectView fields are looked up
		// by id in that layout.
		Injector.get(this).inject();
		initialise();
	}
	
	@Override
	public void initialise() {
		//设置标题
		setTitle(R.string.signin);
		flag = getIntent().getIntExtra("flag", 0); //返回标记 1 表示用Event实体
		if(flag == 1)
		{
			event1 = (Event) getIntent().getSerializableExtra("Event");
			// Route points come from the event's lon_lat string, parsed by initLatAndLon.
			lat_lng_list = initLatAndLon(event1.getLon_lat());
		} else {
			event = (EventForSign) getIntent().getSerializableExtra("Event");
			lat_lng_list = initLatAndLon(event.getLon_lat());
		}
		setBt_rightImg(R.drawable.icon_white_all_shop_cehua);
		Bt_rightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title-bar right button toggles the personal info panel.
				if(sv_person_info.getVisibility() == View.VISIBLE)
				{
					sv_person_info.setVisibility(View.GONE);
				} else {
					sv_person_info.setVisibility(View.VISIBLE);
				}
			}
		});
		// The map is not built here but only after the server replies, so mBaiduMap and mLocClient
		// stay null until then.
		obtainSignLatLng();
	}
	
	private void obtainSignLatLng()
	{
		String url = "mobi/activejoin/activejoin!info.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		if(flag == 1)
		{
			// The order number selects whose sign-up record is returned.
			params.addBodyParameter("orderno",event1.getOrder_no());
		} else {
			params.addBodyParameter("orderno",event.getOrder_no());
		}
		// The reply arrives on LatLngResponse with what 0 for data or 1 for no data.
		new HttpHelper(url, params, this, true, LatLngResponse);
	}
	
    @SuppressLint("HandlerLeak")
	Handler LatLngResponse = new Handler(){
    	 
    	public void handleMessage(Message msg) {
    	    
    		switch (msg.what) {

			case 0: //成功
				
				// The server's check-in lists are set before setInfo, so getPopWindow uses them
				// instead of the intent's copies.
				SignInfo signInfo = gson.fromJson(msg.obj.toString(), SignInfo.class);
				
				String sign_lat_lon = signInfo.getSign_lon_lat(); //签到的经纬度集合
				sign_lat_lng_list = initLatAndLon(sign_lat_lon); //初始化签到经纬度集合
				sign_time_list = initSignTime(signInfo.getSign_time()); //签到时间集合
				setInfo(signInfo);
				
				break;
			case 1: //无数据
				
				// An empty SignInfo still builds the map; the check-in lists remain null and fall
				// back to the event's data.
				setInfo(new SignInfo());
				showToast(getResources().getString(R.string.no_data));
				
				break;
			}
			
    	}
    	
    };
    
	@SuppressLint("SimpleDateFormat")
	private void setInfo(SignInfo signInfo)
	{
		// The map is built first, so the route and markers appear even though the fields below
		// only fill text views.
		initBaiduMap();
		

		Drawable failBtm = getResources().getDrawable(R.drawable.sec_face);
		
		BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadingDrawable(failBtm); //加载中的默认图
		displayConfig.setLoadFailedDrawable(failBtm); //加载失败的默认图
		
		String url = signInfo.getHeadimg();
		// Both the loading and failed placeholders are the same face drawable; the head image path
		// is appended to HttpHelper.httpUrl.
		new BitmapUtils(this).display(iv_img,HttpHelper.httpUrl + url,displayConfig);
		
		String name = signInfo.getUsername();
		if(TextUtils.isEmpty(name)) name = "-";
		tv_name.setText(name);
		
		String erp_cardid = signInfo.getCid();
		if(!TextUtils.isEmpty(erp_cardid)) {
			tv_is_member.setText(getResources().getString(R.string.member));
		} else {
			tv_is_member.setText(getResources().getString(R.string.nonmember));
		}
		
		String lon_lat = signInfo.getSign_lon_lat(); //是否签到
		// The registrant counts as checked in when any check-in coordinates are present.
		if(!TextUtils.isEmpty(lon_lat)) {
			tv_sign.setText(getResources().getString(R.string.sign_in));
		} else {
			tv_sign.setText(getResources().getString(R.string.no_sign_in));
		}
		
		//报名时间设置
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		// If the order date is empty or fails to parse, the current time is shown instead.
		Date date = new Date();
		
		String evaluation_time = signInfo.getOrder_date();
		if(!evaluation_time.equals("")) {
			try {
				date = sf.parse(evaluation_time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		tv_date.setText(getResources().getString(R.string.sign_up_time)+sf.format(date));
		
		//性别
		String s = signInfo.getSex();
		if(TextUtils.isEmpty(s)) s = "-";
		sex.setText(s);
		
		//电话
		 s = signInfo.getTelephone();
		if(TextUtils.isEmpty(s)) s = "-";
		phone.setText(s);
		
		//邮箱
		s = signInfo.getEmail();
		if(TextUtils.isEmpty(s)) s = "-";
		mail.setText(s);
		
		//紧急联系人
		s = signInfo.getUrgent_contact();
		if(TextUtils.isEmpty(s)) s = "-";
		contacts.setText(s);
		
		//紧急联系人电话
		s = signInfo.getUrgent_telephone();
		if(TextUtils.isEmpty(s)) s = "-";
		contacts_tel.setText(s);
		
		//证件号码，身份证
		s = signInfo.getIdcard();
		if(TextUtils.isEmpty(s)) s = "-";
		papers.setText(s);
		
		//服装大小
		s = signInfo.getDress_size();
		if(TextUtils.isEmpty(s)) s = "-";
		clothes.setText(s);
	}
	
	private void initBaiduMap() {
		int height = ScreenUtils.getScreenHeight(this);//获取屏幕高度
		int h = ScreenUtils.dip2px(this, 150);
		// The map gets the screen height minus 150dp; for example, a 1920px screen at 3x density
		// gives 1920 - 450 = 1470px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height - h);
		mapView.setLayoutParams(params);
		mapView.setVisibility(View.VISIBLE);
		
		mBaiduMap = mapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			
			@Override
			public void onTouch(MotionEvent event) {
				// While a finger is on the map, the outer ScrollView is told not to intercept, so
				// drags pan the map; lifting the finger returns scrolling to the ScrollView.
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
			}
		});
		
		// The map centres on the last stored device position unless the route has points, in which
		// case it centres on the first one at zoom 17.
		LatLng ll = new LatLng(Double.parseDouble(BMApplication.getInstance().getLat()), Double.parseDouble(BMApplication.getInstance().getLon()));
		if(lat_lng_list.size() > 0)
		{
			ll = new LatLng(lat_lng_list.get(0).getLat(), lat_lng_list.get(0).getLon());
		}
		
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, 17.0f);
		mBaiduMap.setMapStatus(msu);
		
		//地图标点覆盖物
		points = new ArrayList<LatLng>();
		marker_list = new ArrayList<Marker>();
		button_list = new ArrayList<Button>();
		
		for(int i = 0; i < lat_lng_list.size(); i++) {
			
			// The list row is added before the marker, so row i in ll_viewGroup matches point i.
			setSignInfoList(i); //初始化签到活动内容
			
			LatLng point = new LatLng(lat_lng_list.get(i).getLat(), lat_lng_list.get(i).getLon());
			
			points.add(point);
			
			//构建Marker图标
			int icon = R.drawable.icon_gcoding;
			// With more than one point, the first gets the start icon and the last the end icon; a
			// single point keeps the generic icon.
			if(i == 0 && lat_lng_list.size() > 1) {
				icon = R.drawable.icon_st;
			} 
			if(i == lat_lng_list.size() - 1 && lat_lng_list.size() > 1) {
				icon = R.drawable.icon_en;
			}
			
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(icon);
			//构建MarkerOption，用于在地图上添加Marker
			OverlayOptions Option = new MarkerOptions()
					.position(point)
					.icon(bitmap);
			//在地图上添加Marker，并显示
			Marker marker = (Marker) mBaiduMap.addOverlay(Option);
			
			marker_list.add(marker); //地图标志点
			
			// One button per point is built now and reused whenever that marker's info window is
			// shown.
			button_list.add(getPopWindow(i));
		}
		
		drawLine();
		//标记点击事件
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker m) {
				
				for(int i=0; i<marker_list.size(); i++) {
					
					// The tapped marker is matched to its position, which becomes the shared
					// index.
					if(m.equals(marker_list.get(i))) {
						index = i;
						createPopWindow(i);
					}
				}
				
				// Returning false leaves the map's default marker handling in place.
				return false;
			}
		});
		
		//定位服务
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		 
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开GPS
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Locations are requested every 5000 ms in bd09ll coordinates, matching the map's
		// coordinate system.
		option.setScanSpan(5000);
		
		mLocClient.setLocOption(option);
		
		mLocClient.registerLocationListener(new BDLocationListener(){

			@Override
			public void onReceiveLocation(BDLocation location) {
				// 更新自己的位置
				Double lat = location.getLatitude();
				Double lon = location.getLongitude();
				
				//定位服务开启
			    if(lat != 0 && lon != 0)
			    {
			    	// The stored position is what the check-in distance test reads.
			    	BMApplication.getInstance().setLat(""+lat);
			    	BMApplication.getInstance().setLon(""+lon);
			    	
			    	LatLng point = new LatLng(lat, lon);
			    	
					int icon = R.drawable.icon_blue_point; //蓝色定位点
					
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(icon);
					//构建MarkerOption，用于在地图上添加Marker
					OverlayOptions Option = new MarkerOptions().position(point).icon(bitmap);
					
					// The old position marker is removed so only one blue point shows.
					if(myOverlay != null) myOverlay.remove();

					myOverlay = mBaiduMap.addOverlay(Option);
					
			    } else {
			    	
			    	mLocClient.requestLocation();
			    }
			}	
		});
		mLocClient.start();
	}

	private Button getPopWindow(int position) {
		
		boolean isSign = false; //是否有签到标志
		
		Location loc = lat_lng_list.get(position);
	
		// The check-in lists are filled lazily from the intent's event when the server gave none.
		if(sign_lat_lng_list == null) { //判断签到地点集合是否为空
			if(flag == 1) {
				sign_lat_lng_list = initLatAndLon(event1.getSign_lon_lat()); //签到的经纬度集合
			} else {
				sign_lat_lng_list = initLatAndLon(event.getSign_lon_lat()); //签到的经纬度集合
			}
		} 
		for(int i=0; i<sign_lat_lng_list.size(); i++)
		{
			Location sign_loc = sign_lat_lng_list.get(i);
			
			boolean isSame_Lat = isSame(sign_loc.getLat(), loc.getLat());
			boolean isSame_Lng = isSame(sign_loc.getLon(), loc.getLon());
			
			// A point counts as checked in only if some check-in location has exactly the same
			// latitude and longitude.
			if(isSame_Lat && isSame_Lng) 
			{
				isSign = true; //有签到标志
				break;
			}
		}
		
		Button button = new Button(getApplicationContext());
		
		if(sign_time_list == null) 
		{	
			if(flag == 1) {
				sign_time_list = initSignTime(event1.getSign_time()); //签到时间
			} else {
				sign_time_list = initSignTime(event.getSign_time()); //签到时间
			}
		}
		//已签到则显示签到时间，否则显示签到
		String content = getResources().getString(R.string.signin);
		
		// A checked-in point shows the time at the same position in the time list if there is one;
		// otherwise it shows the sign-in label.
		if(isSign && sign_time_list.size() > position) content = sign_time_list.get(position);
		
		button.setText(content);
		button.setTextColor(getResources().getColorStateList(R.color.orange));
		button.setBackgroundResource(R.drawable.popup);
		// The tag holds the checked-in state; the click handler and the next point's order check
		// both read it.
		button.setTag(isSign);
		
		return button;
	}
	
	private void createPopWindow(int position)
	{
		Location loc = lat_lng_list.get(position); //用户选中的标记经纬度
		
		Button button = button_list.get(position);
		
		LatLng pt = new LatLng(loc.getLat(),loc.getLon());
		
		int offset = - 47;
		
		// The window is raised further, -71 instead of -47, for position 0 and for the last point
		// when there are several.
		if(position == 0 || (position == lat_lng_list.size() - 1 && lat_lng_list.size() > 1)
				) offset = - 71;

		//定位图标气球文字
		InfoWindow mInfoWindow = new InfoWindow(button,pt,offset); 
		
		mBaiduMap.showInfoWindow(mInfoWindow);
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				boolean isSign = (Boolean) v.getTag();
				
				if(!isSign)
				{
					
					// This reads the extra "Flag", not "flag": 1 means not started, 2 means ended,
					// and anything else means the activity is running.
					int flag = getIntent().getIntExtra("Flag", 0);
					
					if(flag == 1)
					{ //活动未开始
						showDialog(getResources().getString(R.string.activity_no_start));
					}
					else if(flag == 2)
					{  //活动结束
						showDialog(getResources().getString(R.string.activity_is_end));
					} 
					else 
					{  //进行中
						
						//计算活动签到地点与当前位置的距离是否小于100
						Location l = lat_lng_list.get(index);
						
						LatLng a = new LatLng(Double.parseDouble(BMApplication.getInstance().getLat()),
									     Double.parseDouble(BMApplication.getInstance().getLon()));
						
						LatLng b = new LatLng(l.getLat(), l.getLon());
						
						// This is true when the truncated distance is under 100 metres, so the
						// check-in goes ahead only when the device is that close.
						if(!isGreaterThanOneHundred(a,b))
						{
							showDialog(getResources().getString(R.string.Too_far));
						}
						else 
						{
							// Points must be checked in order: every point after the first needs
							// the previous button's tag to be true.
							if(index > 0)
							{
								boolean upIsSign = (Boolean)button_list.get(index - 1).getTag(); //上个点是否签到
								
								if(upIsSign) 
								{
									// The coordinates sent are those of the chosen route point,
									// not the device position.
									signUp(loc.getLat(),loc.getLon());
								}
								else 
								{
									showDialog(getResources().getString(R.string.up_point_no_sign));
								}
							}
							else 
							{
								signUp(loc.getLat(),loc.getLon());
							}
						}
					}// else end
				}
			}
		});
	}
			
	
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0: //签到成功
                	showDialog(getResources().getString(R.string.sign_success));
                	tv_sign.setText(getResources().getString(R.string.sign_in));
                    
                	// The tapped point is appended to the check-in list, which extends the blue
                	// line on the redraw.
                	Location sign_loc = new Location();
            		Location loc = lat_lng_list.get(index);
                	sign_loc.setLat(loc.getLat());
        			sign_loc.setLon(loc.getLon());
        			sign_lat_lng_list.add(sign_loc);
        			
        			drawLine(); //重绘路线
        			
        			updateSignList(msg.obj.toString()); //更新签到列表
        			((Button)button_list.get(index)).setText(msg.obj.toString() + getResources().getString(R.string.signin) ); //更新签到时间
        			((Button)button_list.get(index)).setTag(true);
        			
        			// The window is shown again so the button with its new text and tag is
        			// displayed.
        			createPopWindow(index);
                	
                	break;
                case 1:
                	
                	// Codes 1 and 2 both show the message sent with the reply.
                	showDialog(msg.obj.toString());
                	
                	break;
                case 2:
                	
                	showDialog(msg.obj.toString());
                	
                	break;
            }

        }
    };
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁地图并停止定位
		mapView.onDestroy();
		// The location client only exists once the map is built, so it may be null here.
		if(mLocClient != null) mLocClient.stop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
		mapView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//在activity执行onResume时执行mapView. onResume ()，实现地图生命周期管理
		mapView.onResume();
	}
	
	/**
	 * Posts the event id, the logged-in user's id and the point's coordinates; the reply goes to
	 * handler.
	 */
	private void signUp(Double lat,Double lng) {
		
		String url = "mobi/activejoin/activejoin!sign.action";	
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		if(flag == 1) {
			params.addBodyParameter("i", event1.getId());
		} else {
			params.addBodyParameter("i", event.getId());
		}
		params.addBodyParameter("cid",""+ BMApplication.getUserData().getmUserInfo().getId());
		params.addBodyParameter("lat", ""+lat);
		params.addBodyParameter("lon", ""+lng);
		
		new HttpHelper(url,params,this,true,handler);
	}
	
	private List<Location> initLatAndLon(String sign_lon_lat)
	{
		List<Location> list = new ArrayList<Location>();
		
		if(!TextUtils.isEmpty(sign_lon_lat))
		{
			// Entries are separated by "=" and each entry is "lon,lat". For example,
			// "116.3,39.9=116.4,40.0" yields two points, the first with lon 116.3 and lat 39.9;
			// entries without exactly two parts are skipped.
			String[] lat_lon_array = sign_lon_lat.split("="); 
			
			int len = lat_lon_array.length;

			for(int i=0; i < len; i++)
			{
				String lat_lon[] = lat_lon_array[i].split(",");
				
				if(lat_lon.length == 2)
				{
					Location loc = new Location();
					
					loc.setLon(Double.parseDouble(lat_lon[0].trim()));
					loc.setLat(Double.parseDouble(lat_lon[1].trim()));
					
					list.add(loc);
				}
			}
		}
		return list;
	}
	
	//格式化签到时间，取出集合
	private List<String> initSignTime(String sign_times)
	{
		List<String> list = new ArrayList<String>();
		
		if(!TextUtils.isEmpty(sign_times))
		{
			// Times are separated by "=", so "08:00=09:15" gives two entries; an empty or null
			// string gives an empty list.
			String[] lat_lon_array = sign_times.split("="); 
			
			int len = lat_lon_array.length;
			
			for(int i=0; i<len; i++)
			{
				list.add(lat_lon_array[i]);
			}
		}
		return list;
	}
	
    //判断两个经纬度是否相同
    public boolean isSame(Double a,Double b)
    {	
    	// BigDecimal(double) keeps the exact binary value, so this is an exact equality test with
    	// no tolerance.
    	BigDecimal data1 = new BigDecimal(a);
    	BigDecimal data2 = new BigDecimal(b);
    	
    	return data1.compareTo(data2) == 0 ? true : false;
    }
    
    //判断两个经纬度之间距离是否小于100米
    public Boolean isGreaterThanOneHundred(LatLng a,LatLng b)
    {
    	boolean isGreaterThan = false;
    	
    	// DistanceUtil returns metres; the cast drops the fraction, so 99.9 counts as under 100.
    	if((int)DistanceUtil.getDistance(a, b) < 100) isGreaterThan = true;

    	return isGreaterThan;
    }
    
    //绘制轨迹线
    public void drawLine(){
    	
    	// Each call adds new polylines on top of any already drawn.
    	if(points.size() > 1) { //若只有一个点，则不用画线
    		
    		List<LatLng> blue_line = new ArrayList<LatLng>(); //蓝色线中点的集合
    		List<LatLng> orange_line = new ArrayList<LatLng>(); //橙色线中点的集合
    		int i;
    		// The blue line joins the first n route points, where n is the number of check-ins.
    		for(i=0; i<sign_lat_lng_list.size(); i++) { //签到点，蓝色线集合
    			
    			blue_line.add(points.get(i));
    		}
    		int len;
    		if(sign_lat_lng_list.size() != 0) {
    			// The orange line runs backwards from the last point and includes the last
    			// checked-in point, so both lines meet. With 4 points and 2 check-ins, blue is
    			// p0–p1 and orange is p3, p2, p1; with no check-ins, orange covers all 4 points.
    			len = lat_lng_list.size() - sign_lat_lng_list.size() + 1; //路线橙色线点个数
    		} else {
    			len = lat_lng_list.size();
    		}
    		for(i = 0; i < len; i++)
    		{
    			int index  = lat_lng_list.size() - 1 - i;
    			orange_line.add(points.get(index));
    		}
    		
    		// A polyline needs at least two points, so a single-point line is not drawn.
    		if(blue_line.size() > 1) {
    			//绘制蓝色连接线
                OverlayOptions ooPolyline = new PolylineOptions().width(10)
                        .color(getResources().getColor(R.color.blue))//设置颜色
                        .points(blue_line);     
                mBaiduMap.addOverlay(ooPolyline); 
    		}
            if(orange_line.size() > 1) {
                OverlayOptions ooPolyline2 = new PolylineOptions().width(10)
                        .color(getResources().getColor(R.color.orange))
                        .points(orange_line);
                mBaiduMap.addOverlay(ooPolyline2);
            }
    	}
    } 
    
    @SuppressLint("InflateParams")
	private void setSignInfoList(int index)
    {	
    	//添加新的Item
    	View view = LayoutInflater.from(this).inflate(R.layout.item_sign_info, null);
    	RelativeLayout rl_group = (RelativeLayout) view.findViewById(R.id.rl_group);
    	TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
    	TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
    	
    	// The label numbers points from 1, so index 0 shows the sign-location text followed by 1.
    	tv_tag.setText(getResources().getString(R.string.sign_location)+(index + 1));
    	
    	if(sign_time_list != null && sign_time_list.size() > index) {
    		tv_info.setText(sign_time_list.get(index));
    	} else {
    		tv_info.setText(getResources().getString(R.string.no_sign_in));
    	}
    	
    	// Odd rows get a darker background to make the rows stripe.
    	if(index % 2 != 0) {
    		rl_group.setBackgroundResource(R.color.lightBlack1);
    	}
    	
    	ll_viewGroup.addView(view);
    }
    
    private void updateSignList(String time) {
    	// Row index matches the point index because setSignInfoList added one row per point in
    	// order. The time view is the last child of the row's last child, which depends on the
    	// item_sign_info layout structure.
    	RelativeLayout view = (RelativeLayout) ll_viewGroup.getChildAt(index);
    	RelativeLayout rl_group = (RelativeLayout) view.getChildAt(view.getChildCount() - 1);
    	TextView tv_info = (TextView) rl_group.getChildAt(rl_group.getChildCount() - 1);
    	tv_info.setText(time);
    }
    
}
