/*
 * Shows one registrant's details from the People object passed in the intent under "People":
 * avatar, name, member status, sign-in status, order date and contact fields. When the person has
 * a route string, setBaiduMap parses it with initLatAndLon, places one marker and adds one row to
 * ll_viewGroup per point, and draws up to two polylines split by the number of sign-in positions.
 * Tapping a marker finds its index in marker_list and createPopWindow opens an info window showing
 * that point's sign time. The right title button toggles the info panel over the map, and the map
 * view's lifecycle follows the activity's onResume, onPause and onDestroy.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.Location;
import com.midazo.midazo.bean.People;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.ScreenUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 报名者个人信息
 */
public class ApplyPeopleInfoActivity extends BaseActivity {
	@InjectView(R.id.iv_img)
	private ImageView iv_img;
	@InjectView(R.id.tv_name)
	private TextView tv_name;
	@InjectView(R.id.tv_is_member)
	private TextView tv_is_member;
	@InjectView(R.id.tv_is_member)
	private TextView tv_is_sigin;
	@InjectView(R.id.tv_sign)
	private TextView tv_sign;
	@InjectView(R.id.sv_person_info)
	private ScrollView sv_person_info;
	@InjectView(R.id.tv_date)
	private TextView tv_date;
	@InjectView(R.id.tv_sex)
	private TextView sex;
	@InjectView(R.id.tv_phone)
	private TextView phone;
	@InjectView(R.id.tv_mail)
	private TextView mail;
	@InjectView(R.id.tv_contacts)
	private TextView contacts;
	@InjectView(R.id.tv_contacts_tel)
	private TextView contacts_tel;
	@InjectView(R.id.tv_papers)
	private TextView papers;
	@InjectView(R.id.tv_clothes)
	private TextView clothes;
	
	@InjectView(R.id.mapView)
	private MapView mapView;
	@InjectView(R.id.ll_sign_record)
	private LinearLayout ll_sign_record;
	@InjectView(R.id.ll_viewGroup)
	private LinearLayout ll_viewGroup;
	@InjectView(R.id.scrollView)
	private ScrollView scrollView;
	private BaiduMap mBaiduMap; 
	
	private List<Location> list;
	private List<Marker> marker_list;
	private List<Location> sign_list;
	private List<String> sign_time_list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialised before addChildView inflates the layout that contains
		// the MapView, or the map view cannot be created.
		SDKInitializer.initialize(getApplicationContext());  
		addChildView(R.layout.ac_people_info);
		// Injection binds the @InjectView fields to views in the child layout, so it has to run
		// after addChildView.
		Injector.get(this).inject();
		initialise();
	}
	@Override
	public void initialise() {
		setBt_rightImg(R.drawable.icon_white_all_shop_cehua);
		// The right button switches between the info panel and the map beneath it.
		Bt_rightOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sv_person_info.getVisibility()==View.VISIBLE){
					sv_person_info.setVisibility(View.GONE);
				}else{
					sv_person_info.setVisibility(View.VISIBLE);
				}
				
			}
		});
		setTitle(R.string.people_info);
		// Without a "People" extra, every view keeps its layout default.
		People people = (People) getIntent().getSerializableExtra("People");
		if(people!=null)
			setInfo(people);
	}
	@SuppressLint("SimpleDateFormat")
	private void setInfo(People people) {
		// One drawable serves both as the placeholder while the avatar loads and as the image when
		// loading fails.
		Drawable failBtm = getResources().getDrawable(R.drawable.sec_face);
		BitmapDisplayConfig displayConfig = new BitmapDisplayConfig(); 
		displayConfig.setLoadingDrawable(failBtm);
		displayConfig.setLoadFailedDrawable(failBtm);
		
		String url = people.getHeadimg();
		BitmapUtils utils = new BitmapUtils(this);
		utils.display(iv_img, HttpHelper.httpUrl+url, displayConfig);
		
		String name = people.getUsername();
		if(TextUtils.isEmpty(name)){
			name = "-";
		}
		tv_name.setText(name);
		
		String erp_cardid = people.getErp_cardid();
		// A non-empty ERP card id is what marks the person as a member.
		if(!TextUtils.isEmpty(erp_cardid)){
			tv_is_member.setText(getResources().getString(R.string.member));
		}else{
			tv_is_member.setText(getResources().getString(R.string.nonmember));
		}
		
		// An empty route string means the person has not signed in, so the map stays hidden and the
		// info panel shows.
		String lon_lat = people.getLon_lat();
		// A non-empty route string shows the signed-in text and hands the route, sign positions
		// and sign times to setBaiduMap.
		if(!TextUtils.isEmpty(lon_lat)){
			tv_sign.setText(getResources().getString(R.string.sign_in));
			setBaiduMap(lon_lat,people.getSign_lon_lat(),people.getSign_time());
		}else{
			tv_sign.setText(getResources().getString(R.string.no_sign_in));
			sv_person_info.setVisibility(View.VISIBLE);
		}
		
		// The same pattern parses and displays the order date; if the string is empty or cannot be
		// parsed, date keeps the current time and that time is shown instead.
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		 Date date = new Date();
		String evaluation_time = people.getOrder_date();
			if(!evaluation_time.equals("")){
				try {
					date = sf.parse(evaluation_time);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		tv_date.setText(getResources().getString(R.string.sign_up_time)+sf.format(date));
		
		// Each remaining field falls back to "-" when null or empty, reusing s for every field in
		// turn.
		String s = people.getSex();
		if(TextUtils.isEmpty(s)){
			s = "-";
		}
		sex.setText(s);
		s = people.getTelephone();
		if(TextUtils.isEmpty(s)){
			s = "-";
		}
		phone.setText(s);
		s = people.getEmail();
		if(TextUtils.isEmpty(s)){
			s = "-";
		}
		mail.setText(s);
		s = people.getUrgent_contact();
		if(TextUtils.isEmpty(s)){
			s = "-";
		}
		contacts.setText(s);
		s = people.getUrgent_telephone();
		if(TextUtils.isEmpty(s)){
			s = "-";
		}
		contacts_tel.setText(s);
		s = people.getIdcard();
		if(TextUtils.isEmpty(s)){
			s = "-";
		}
		papers.setText(s);
		s = people.getDress_size();
		if(TextUtils.isEmpty(s)){
			s = "-";
		}
		clothes.setText(s);
	}
	@SuppressLint("ClickableViewAccessibility")
	private void setBaiduMap(String lon_lat, String sign_lon_lat, String sign_times) {
		// list holds the route points, sign_list the sign-in positions and sign_time_list the sign
		// times; times are matched to route points by index.
		list = initLatAndLon(lon_lat);
		sign_list = initLatAndLon(sign_lon_lat);
		sign_time_list = initSignTime(sign_times);
		marker_list = new ArrayList<Marker>();
		if(list.size()>0){
			// The map is sized to the screen height less the pixel size of 150dp.
			int height = ScreenUtils.getScreenHeight(ApplyPeopleInfoActivity.this);
			int h = ScreenUtils.dip2px(ApplyPeopleInfoActivity.this, 150);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height-h); 
			mapView.setLayoutParams(params);
			mapView.setVisibility(View.VISIBLE);
			mBaiduMap= mapView.getMap(); 
			//普通地图   
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			// While a finger is on the map, the outer ScrollView is told not to intercept touches,
			// so dragging pans the map; on ACTION_UP interception is allowed again.
			mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
				@Override
				public void onTouch(MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_UP){
						scrollView.requestDisallowInterceptTouchEvent(false);
					}else{
						scrollView.requestDisallowInterceptTouchEvent(true);
					}
				}
			});
			//起点
			LatLng ll = new LatLng(list.get(0).getLat(),list.get(0).getLon());
			//地图状态更新器   
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 17);  
			//以动画方式更新地图状态
			mBaiduMap.animateMapStatus(u); 
			List<LatLng> points = new ArrayList<LatLng>(); 
			//构建Marker图标
			for(int i=0;i<list.size();i++){
				// One row per route point is added, so rows and markers line up by index.
				setSignInfoList(i);
				 LatLng point = new LatLng(list.get(i).getLat(),list.get(i).getLon()); 
				 points.add(point);
	    		 int icon = R.drawable.icon_gcoding;
	    		 // With more than one point the first marker gets the start icon and the last the
	    		 // end icon; a single point keeps the generic icon because both checks need a size
	    		 // above 1.
	    		 if(i==0&&list.size()>1){
	    			 icon = R.drawable.icon_st; 
	    		 }
	    		 if(i==list.size()-1&&list.size()>1){
	    			 icon = R.drawable.icon_en;
	    		 }
	    		 BitmapDescriptor bitmap = BitmapDescriptorFactory  
		    		.fromResource(icon); 
		    		
		    		//构建MarkerOption，用于在地图上添加Marker  
		    		OverlayOptions option = new MarkerOptions()  
		    		    .position(point)  
		    		    .icon(bitmap); 
		    		
		    		//在地图上添加Marker，并显示  
		    		Marker marker = (Marker) mBaiduMap.addOverlay(option); 
		    		// marker_list is filled in the same order as list, so a marker's index there
		    		// is also its point's index in list.
		    		marker_list.add(marker);
		    		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
		    			@Override
		    			public boolean onMarkerClick(Marker marker) {
		    				for(int i=0;i<marker_list.size();i++){
		    					if(marker.equals(marker_list.get(i))){
		    						createPopWindow(i);
		    					}
		    				}
		    				return false;
		    			}
		    		});
		    		
			}
			// blue_line takes the first sign_list.size() route points; orange_line walks back from
			// the last point. For example, with 5 points and 2 sign-ins, blue is points 0 and 1,
			// and len is 5-2+1 = 4, so orange is points 4, 3, 2 and 1, sharing point 1 with blue.
			// With no sign-ins, orange covers all 5 points in reverse.
			if(points.size()>1){
				List<LatLng> blue_line = new ArrayList<LatLng>();
				List<LatLng> orange_line = new ArrayList<LatLng>();
				for(int i=0;i<sign_list.size();i++){
					blue_line.add(points.get(i));
				}
				int len = 0;
				if(sign_list.size()!=0){
					len = list.size()-sign_list.size()+1;
				}else{
					len = list.size();
				}
				for(int i=0;i<len;i++){
					int index = list.size()-1-i;
					orange_line.add(points.get(index));
				}
				// A polyline needs at least two points, so a single sign-in draws no blue line.
				if(blue_line.size()>1){
					OverlayOptions ooPolyline = new PolylineOptions().width(10).color(getResources().getColor(R.color.blue)).points(blue_line);
					mBaiduMap.addOverlay(ooPolyline);  
				}
				if(orange_line.size()>1){
					OverlayOptions ooPolyline = new PolylineOptions().width(10).color(getResources().getColor(R.color.orange)).points(orange_line);
					mBaiduMap.addOverlay(ooPolyline);
				}
			}
		}else{
			// A route string with no valid "lon,lat" pair shows only the info panel and passes 0
			// as the right button image.
			sv_person_info.setVisibility(View.VISIBLE);
			setBt_rightImg(0);
		}
	}
	@SuppressLint("InflateParams")
	private void setSignInfoList(int i) {
		View view = LayoutInflater.from(this).inflate(R.layout.item_sign_info, null);
		RelativeLayout rl_group = (RelativeLayout) view.findViewById(R.id.rl_group);
		TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
		TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
		tv_tag.setText(getResources().getString(R.string.sign_location)+(i+1));
		if(sign_time_list.size()>i){
			tv_info.setText(sign_time_list.get(i));
		}else{
			tv_info.setText(getResources().getString(R.string.no_sign_in));
		}
		if(i%2!=0){
			rl_group.setBackgroundResource(R.color.lightBlack1);
		}
		ll_viewGroup.addView(view);
	}
	/**
	 * Splits the text on "=" and each piece on ","; only pieces with exactly two fields become a
	 * Location, first as longitude, second as latitude. For example "116.4,39.9=x=116.5,39.8"
	 * yields two locations. An empty string yields an empty list, and a non-numeric field throws
	 * NumberFormatException.
	 */
	private List<Location> initLatAndLon(String sign_lon_lat) {
		List<Location> list = new ArrayList<Location>();
		String[] lat_lon_array = sign_lon_lat.split("=");
		int len = lat_lon_array.length;
		for(int i=0;i<len;i++){
			String[] lat_lon = lat_lon_array[i].split(",");
			if(lat_lon.length==2){
				Location loc = new Location();
				loc.setLon(Double.parseDouble(lat_lon[0].trim()));
				loc.setLat(Double.parseDouble(lat_lon[1].trim()));
				list.add(loc);
			}
		}
		return list;
	}
	/**
	 * Splits on "=" and keeps each piece unchanged; null or empty input gives an empty list.
	 */
	private List<String> initSignTime(String sign_times) {
		List<String> list = new ArrayList<String>();
		if(!TextUtils.isEmpty(sign_times)){
			String[] lat_lon_array = sign_times.split("=");
			int len = lat_lon_array.length;
			for(int i=0;i<len;i++){
				list.add(lat_lon_array[i]);
			}
		}
		return list;
	}
	//活动销毁
	@Override
	protected void onDestroy(){
		super.onDestroy();  
		// The map view is told about each lifecycle step so it can release or resume its own
		// resources.
		mapView.onDestroy();
	}
	//活动暂停
	@Override
	protected void onPause(){
		super.onPause();
		mapView.onPause();
	}
	//活动开始
	@Override
	protected void onResume(){
		super.onResume();   
		mapView.onResume();
	}
	//创建点击Marker的气泡
		private void createPopWindow(int position){
			// The position is the marker's index, shared by list and sign_time_list.
			Location loc = list.get(position);
			//创建InfoWindow展示的view  
			Button button = new Button(getApplicationContext()); 
			String content = getResources().getString(R.string.no_sign_in);
			// A point with a recorded time shows that time followed by the signed-in text.
			if(position<sign_time_list.size()){
				content = sign_time_list.get(position)+getResources().getString(R.string.signin);
			}
			button.setText(content);
			button.setTextColor(getResources().getColor(R.color.orange));
			button.setBackgroundResource(R.drawable.popup);
			
			//创建InfoWindow的位置点信息   
			LatLng pt = new LatLng(loc.getLat(), loc.getLon()); 
			
			// The negative offset lifts the window above the marker; the larger lift applies at
			// position 0 and, when there is more than one point, at the last position.
			int offset = -47;
			if(position == 0||(position==list.size()-1&&list.size()>1)){
				offset = -71;
			}
			//创建InfoWindow  
			InfoWindow mInfoWindow = new InfoWindow(button, pt, offset); 
			//显示InfoWindow    
			mBaiduMap.showInfoWindow(mInfoWindow);
		}
}
