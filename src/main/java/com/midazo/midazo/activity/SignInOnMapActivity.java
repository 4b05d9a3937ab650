/*
 * Draws an event's route points on a Baidu map and lets the user sign in at each point in order.
 * initialise reads the flag extra to choose an Event or an EventForSign, parses its route and
 * requests the sign data from the server. The reply handler parses the signed points and times,
 * then initBaiduMap adds markers, popup buttons and lines and starts location updates. A marker
 * click records index and shows a popup; clicking the popup checks the event state, distance and
 * order, then calls signUp, whose handler updates the shared lists and redraws. lat_lng_list,
 * points, marker_list and button_list share one index order.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SignInOnMapActivity extends BaseActivity {
	@InjectView(R.id.mapView)
	private MapView mapView;

	private Gson gson = new Gson();
	private BaiduMap mBaiduMap;
	private List<LatLng> points;
	private List<Location> lat_lng_list;
	private List<Location> sign_lat_lng_list;
	private List<Marker> marker_list;
	private List<Button> button_list;
	private List<String> sign_time_list;
	private LocationClient mLocClient;
	private EventForSign event;
	private Event event1;
	private Overlay myOverlay;
	/**
	 * Decides which extra type is read: 1 means Event, and any other value means EventForSign.
	 * Every later lookup of route, order number, id and sign data branches on it.
	 */
	private int flag;
	/**
	 * Position of the marker clicked last, -1 until the first click; the popup click logic and the
	 * sign-in reply handler both read it.
	 */
	private int index = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		addChildView(R.layout.ac_sign_in_on_map);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.signin);
		flag = getIntent().getIntExtra("flag", 0);
		if (flag == 1) {
			event1 = (Event) getIntent().getSerializableExtra("Event");
			lat_lng_list = initLatAndLon(event1.getLon_lat());
		} else {
			event = (EventForSign) getIntent().getSerializableExtra("Event");
			lat_lng_list = initLatAndLon(event.getLon_lat());
		}
		obtainSignLatLng();
	}

	// 获取签到的经纬度信息
	private void obtainSignLatLng() {
		String url = "mobi/activejoin/activejoin!info.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		if (flag == 1) {
			params.addBodyParameter("orderno", event1.getOrder_no());
		} else {
			params.addBodyParameter("orderno", event.getOrder_no());
		}
		new HttpHelper(url, params, this, true, LatLngResponse);
	}

	@SuppressLint("HandlerLeak")
	Handler LatLngResponse = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				SignInfo signInfo = gson.fromJson(msg.obj.toString(),
						SignInfo.class);
				// Server sign data takes the place of the extra's own data; after a failed reply
				// these lists stay null and getPopWindow fills them from the extra.
				String sign_lat_lon = signInfo.getSign_lon_lat();
				sign_lat_lng_list = initLatAndLon(sign_lat_lon);
				sign_time_list = initSignTime(signInfo.getSign_time());
				initBaiduMap();
				break;
			case 1:
				// The map is still built without server data, so the signed state falls back to
				// the values carried by the extra.
				initBaiduMap();
				showToast(getResources().getString(R.string.no_data));
				break;
			default:
				break;
			}
		};
	};

	// 初始化地图
	private void initBaiduMap() {
		mBaiduMap = mapView.getMap();
		mBaiduMap.setMapType(1);

		// 起始坐标
		LatLng ll = new LatLng(
				Double.parseDouble(BMApplication.getInstance().getLat()),
				Double.parseDouble(BMApplication.getInstance().getLon()));
		// Starts from the last stored device position, but the first route point overrides it when
		// the route has any points; the zoom level is 17.
		if (lat_lng_list.size() > 0)
			ll = new LatLng(lat_lng_list.get(0).getLat(), lat_lng_list.get(0)
					.getLon());
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, 17.0f);
		mBaiduMap.setMapStatus(msu);

		points = new ArrayList<LatLng>();
		marker_list = new ArrayList<Marker>();
		button_list = new ArrayList<Button>();
		for (int i = 0; i < lat_lng_list.size(); i++) {
			LatLng point = new LatLng(lat_lng_list.get(i).getLat(),
					lat_lng_list.get(i).getLon());
			points.add(point);
			// With more than one point, the first gets the start icon and the last gets the end
			// icon; a single point keeps the plain icon.
			int icon = R.drawable.icon_gcoding;
			if (i == 0 && lat_lng_list.size() > 1)
				icon = R.drawable.icon_st;
			if (i == lat_lng_list.size() - 1 && lat_lng_list.size() > 1)
				icon = R.drawable.icon_en;
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(icon);
			OverlayOptions option = new MarkerOptions().position(point).icon(
					bitmap);
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			marker_list.add(marker);
			// marker_list, button_list and points are filled in lat_lng_list order, so one index
			// addresses all of them.
			button_list.add(getPopWindow(i));
		}

		// 画线
		drawLine();

		// marker点击事件
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker m) {
				// Finds the clicked marker's position in marker_list and stores it in index for
				// the popup click handler.
				for (int i = 0; i < marker_list.size(); i++) {
					if (m.equals(marker_list.get(i))) {
						index = i;
						createPopWindow(i);
					}
				}
				return false;
			}
		});

		// 定位我的位置
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a location update every 5000 ms.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);

		// 设置定位监听
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				Double lat = location.getLatitude(); // 纬度
				Double lon = location.getLongitude(); // 经度
				// A zero latitude or longitude counts as no fix, and a new request is made.
				// Otherwise the fix is stored in BMApplication, where the distance check reads it,
				// and the previous own-position marker is replaced.
				if (lat != 0 && lon != 0) {
					BMApplication.getInstance().setLat(lat + "");
					BMApplication.getInstance().setLon(lon + "");
					LatLng point = new LatLng(lat, lon);
					int icon = R.drawable.icon_blue_point;
					BitmapDescriptor bitmap = BitmapDescriptorFactory
							.fromResource(icon);
					OverlayOptions option = new MarkerOptions().position(point)
							.icon(bitmap);
					if (myOverlay != null) {
						myOverlay.remove();
					}
					myOverlay = mBaiduMap.addOverlay(option);
				} else {
					mLocClient.requestLocation();
				}
			}
		});
		mLocClient.start(); // 开启定位
	}

	// 获取PopWindow
	private Button getPopWindow(int position) {
		boolean isSign = false;
		Location loc = lat_lng_list.get(position);
		if (sign_lat_lng_list == null) {
			if (flag == 1) {
				sign_lat_lng_list = initLatAndLon(event1.getSign_lon_lat());
			} else {
				sign_lat_lng_list = initLatAndLon(event.getSign_lon_lat());
			}
		}
		// A route point counts as signed only when a signed coordinate equals it exactly in both
		// latitude and longitude.
		for (int i = 0; i < sign_lat_lng_list.size(); i++) {
			Location sign_loc = sign_lat_lng_list.get(i);
			boolean isSame_Lat = isSame(sign_loc.getLat(), loc.getLat());
			boolean isSame_Lng = isSame(sign_loc.getLon(), loc.getLon());
			if (isSame_Lat && isSame_Lng) {
				isSign = true;
				break;
			}
		}
		Button button = new Button(getApplicationContext());
		if (sign_time_list == null) {
			if (flag == 1) {
				sign_time_list = initSignTime(event1.getSign_time());
			} else {
				sign_time_list = initSignTime(event.getSign_time());
			}
		}
		String content = getResources().getString(R.string.signin);
		// sign_time_list is indexed by route position, so a time is shown only when the list
		// reaches that position; otherwise the label stays the signin text.
		if (isSign && sign_time_list.size() > position) {
			content = sign_time_list.get(position);
		}
		button.setText(content);
		button.setTextColor(getResources().getColorStateList(R.color.orange));
		button.setBackgroundResource(R.drawable.popup);
		// The Boolean tag holds the signed state; the click handler and the previous-point check
		// read it back.
		button.setTag(isSign);
		return button;
	}

	// 创建PopWindow
	private void createPopWindow(int position) {
		Location loc = lat_lng_list.get(position);
		Button button = button_list.get(position);
		LatLng pt = new LatLng(loc.getLat(), loc.getLon());
		// The first point, and the last of several points, use -71; all other points use -47.
		int offset = -47;
		if (position == 0
				|| (position == lat_lng_list.size() - 1 && lat_lng_list.size() > 1))
			offset = -71;
		InfoWindow mInfoWindow = new InfoWindow(button, pt, offset);
		mBaiduMap.showInfoWindow(mInfoWindow);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean isSign = (Boolean) v.getTag();
				if (!isSign) {
					// Reads the extra Flag with a capital F, which is separate from the field
					// flag: 1 and 2 block sign-in with a not-started or an ended message.
					int flag = getIntent().getIntExtra("Flag", 0);
					if (flag == 1) {
						showDialog(getResources().getString(
								R.string.activity_no_start));
					} else if (flag == 2) {
						showDialog(getResources().getString(
								R.string.activity_is_end));
					} else {
						// Distance is measured from the last stored device position to the point
						// at index, which is the marker clicked last.
						Location l = lat_lng_list.get(index);
						LatLng a = new LatLng(Double
								.parseDouble(BMApplication.getInstance()
										.getLat()), Double
								.parseDouble(BMApplication.getInstance()
										.getLon()));
						LatLng b = new LatLng(l.getLat(), l.getLon());
						// isGreaterThanOneHundred returns true when the points are under 100 m
						// apart, so false means too far.
						if (!isGreaterThanOneHundred(a, b)) {
							showDialog(getResources().getString(
									R.string.Too_far));
						} else if (index > 0) {
							boolean upIsSign = (Boolean) button_list.get(
									index - 1).getTag();
							if (upIsSign) {
								signUp(loc.getLat(), loc.getLon());
							} else {
								showDialog(getResources().getString(
										R.string.up_point_no_sign));
							}
						} else {
							signUp(loc.getLat(), loc.getLon());
						}
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (mLocClient != null) {
			mLocClient.stop();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	// 签到
	private void signUp(Double lat, Double lng) {
		String url = "mobi/activejoin/activejoin!sign.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		if (flag == 1){
			params.addBodyParameter("i", event1.getId());
		}else{
			params.addBodyParameter("i", event.getId());
		}
		params.addBodyParameter("cid", ""
				+ BMApplication.getUserData().getmUserInfo().getId());
		params.addBodyParameter("lat", "" + lat);
		params.addBodyParameter("lon", "" + lng);
		new HttpHelper(url, params, this, true, handler);
	}

	// 初始化经纬度信息
	private List<Location> initLatAndLon(String sign_lon_lat) {
		List<Location> list = new ArrayList<Location>();
		if (!TextUtils.isEmpty(sign_lon_lat)) {
			// Pairs are split on =, and each pair is longitude then latitude split on a comma;
			// e.g. 116.40,39.90=116.41,39.91 gives two Locations with lat 39.90 and 39.91. Pieces
			// without exactly two parts are skipped, and a non-numeric part makes parseDouble
			// throw NumberFormatException.
			String[] lat_lon_array = sign_lon_lat.split("=");
			int len = lat_lon_array.length;
			for (int i = 0; i < len; i++) {
				String[] lat_lon = lat_lon_array[i].split(",");
				if (lat_lon.length == 2) {
					Location loc = new Location();
					loc.setLon(Double.parseDouble(lat_lon[0].trim()));
					loc.setLat(Double.parseDouble(lat_lon[1].trim()));
					list.add(loc);
				}
			}
		}
		return list;
	}

	// 初始化签到时间
	private List<String> initSignTime(String sign_times) {
		List<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(sign_times)) {
			// Times are split on = in the same way, giving one entry per signed point in order.
			String[] lat_lon_array = sign_times.split("=");
			int len = lat_lon_array.length;
			for (int i = 0; i < len; i++) {
				list.add(lat_lon_array[i]);
			}
		}
		return list;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// On success, the clicked point is added to the signed list, the lines are
				// redrawn, and the popup is rebuilt with the server message in its label and a
				// true tag.
				showDialog(msg.obj.toString());
				Location sign_loc = new Location();
				Location loc = lat_lng_list.get(index);
				sign_loc.setLat(loc.getLat());
				sign_loc.setLon(loc.getLon());
				sign_lat_lng_list.add(sign_loc);
				// drawLine adds new polylines without removing the ones added earlier.
				drawLine();
				button_list.get(index).setText(
						msg.obj.toString()
								+ getResources().getString(R.string.signin));
				button_list.get(index).setTag(true);
				createPopWindow(index);
				break;
			case 1:
				showDialog(msg.obj.toString());
				break;
			case 2:
				showDialog(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 判断两个double值是否相同
	 * 
	 * @param a
	 * 
	 * @param b
	 * 
	 * @return true:相同; false:不相同
	 */
	public boolean isSame(Double a, Double b) {
		boolean same = false;
		// new BigDecimal(double) keeps the exact binary value, so only bit-identical doubles
		// compare equal; 39.9 and 39.90000001 differ.
		BigDecimal data1 = new BigDecimal(a.doubleValue());
		BigDecimal data2 = new BigDecimal(b.doubleValue());
		if (data1.compareTo(data2) == 0) {
			same = true;
		} else {
			same = false;
		}

		return same;
	}

	/**
	 * 计算两个点的距离
	 * 
	 * @param a
	 * @param b
	 * @return 是否小于100m
	 */
	public Boolean isGreaterThanOneHundred(LatLng a, LatLng b) {
		boolean isGreaterThan = false;
		// The metre distance is cut to an int before the comparison, so 99.9 m becomes 99 and
		// passes.
		int distance = (int) DistanceUtil.getDistance(a, b);
		if (distance < 100) {
			isGreaterThan = true;
		}
		return isGreaterThan;
	}

	/**
	 * 画线
	 */
	public void drawLine() {
		if (points.size() > 1) {
			List<LatLng> blue_line = new ArrayList<LatLng>();
			List<LatLng> orange_line = new ArrayList<LatLng>();
			// Blue covers the first n points, where n is the number of signed points. Orange runs
			// from the last point back to index n-1 and shares that point with blue so the lines
			// join; e.g. with 5 points and 2 signed, blue is 0,1, len is 4 and orange is 4,3,2,1.
			// With none signed, orange covers all 5.
			for (int i = 0; i < sign_lat_lng_list.size(); i++) {
				blue_line.add(points.get(i));
			}
			int len;
			if (sign_lat_lng_list.size() != 0) {
				len = lat_lng_list.size() - sign_lat_lng_list.size() + 1;
			} else {
				len = lat_lng_list.size();
			}
			for (int i = 0; i < len; i++) {
				int index = lat_lng_list.size() - 1 - i;
				orange_line.add(points.get(index));
			}
			// A polyline needs at least two points, so a one-point line is not drawn.
			if (blue_line.size() > 1) {
				OverlayOptions ooPolyline = new PolylineOptions().width(10)
						.color(getResources().getColor(R.color.blue))
						.points(blue_line);
				mBaiduMap.addOverlay(ooPolyline);
			}
			if (orange_line.size() > 1) {
				OverlayOptions ooPolyline2 = new PolylineOptions().width(10)
						.color(getResources().getColor(R.color.orange))
						.points(orange_line);
				mBaiduMap.addOverlay(ooPolyline2);
			}
		}
	}
}
