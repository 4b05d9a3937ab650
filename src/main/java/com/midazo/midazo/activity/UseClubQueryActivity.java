/*
 * Lets the user browse clubs in two levels. On start it posts a level-1 request to
 * Urls.getMapClubList and lists each returned entry's name as a Province. Tapping a row stores
 * that name in cityName and posts a level-2 request with it, and the reply becomes Area rows in a
 * right-side PopupWindow. The popup's CityListAdapter gets this activity as its CallBack, and
 * callBackFunction reads the chosen club back from that adapter and opens the next screen, chosen
 * by the pagerTag extra. The provinces, areas and cityName fields carry state between these steps,
 * so a row must be tapped before the level-2 request has a name to send.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.CityListAdapter;
import com.midazo.midazo.adapter.MyListViewAdapter;
import com.midazo.midazo.bean.Area;
import com.midazo.midazo.bean.Province;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.bean.MapListBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.ScreenUtils;
import com.midazo.midazo.view.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆查询
 */
@SuppressLint("RtlHardcoded")
public class UseClubQueryActivity extends BaseActivity implements AdapterView.OnItemClickListener, CallBack {

	@InjectView(R.id.ll_use_club_query)
	private LinearLayout ll_use_club_query;
	@InjectView(R.id.lv_listView)
	private ListView lv_listView;

	@InjectView(R.id.iv_Shadow)
	private ImageView iv_Shadow;

	@InjectView(R.id.v_SideBar)
	private SideBar v_SideBar;

	/**
	 * Rows of the first-level list. They are only appended to, by accordLetterSort, and are read
	 * by index in the row click listener, so their order must match what the adapter shows.
	 */
	private List<Province> provinces;
	private PopupWindow popupWindow;
	private ListView lv_listView_city;

	private MyListViewAdapter adapter;
	private CityListAdapter cityAdapter;

	private String clubName;
	
	private List<Area> areas;
	private int pid;
	/**
	 * Read from the "pagerTag" intent extra, with 0 as the default. A value of 1 routes the final
	 * choice to QRActivity, and any other value routes it to ClubQueryResultActivity.
	 */
	private int pagerTag;
	private Gson gson = new Gson();

	/**
	 * Chooses how handler parses a message whose what is 0. A value of 0 appends the result to
	 * provinces, and 1 replaces areas and opens the popup.
	 */
	private int tag;
	private String cityName;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (tag == 0) {
					List<Province> temp = gson.fromJson(msg.obj.toString(), new TypeToken<List<Province>>() {
					}.getType());
					// This appends rather than replaces, so the adapter receives the whole
					// accumulated provinces list.
					accordLetterSort(temp);
					adapter.updateListView(provinces);

				} else if (tag == 1) {
					areas = new ArrayList<Area>();
					areas = gson.fromJson(msg.obj.toString(), new TypeToken<List<Area>>() {
					}.getType());

					showPopWindow();
				}
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_use_club_query);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.use_club_query);
		pagerTag = getIntent().getIntExtra("pagerTag", 0);
		provinces = new ArrayList<Province>();
		adapter = new MyListViewAdapter(this);

		lv_listView.setAdapter(adapter);

		v_SideBar.setVisibility(View.GONE);
		
		// The first-level names are requested once at creation, and the list stays empty until the
		// response arrives.
		obtainData("p");

		lv_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is used directly as the provinces index. cityName must be set
				// before obtainData("a") runs, because it is sent as the name parameter and later
				// shown as the popup heading.
				pid = provinces.get(position).getId();
				cityName = provinces.get(position).getName();
				obtainData("a");
			}
		});

	}

	/**
	 * Copies each element of temp, in order, onto the end of provinces. An empty temp leaves
	 * provinces unchanged.
	 */
	@SuppressLint("DefaultLocale")
	private void accordLetterSort(List<Province> temp) {
		for (Province p : temp) {
			provinces.add(p);
		}
	}

	/**
	 * Only "p" and "a" send a request, and any other string does nothing. Both requests send
	 * coordinates "0" and "0" and differ in level, with "a" also sending cityName as name.
	 */
	private void obtainData(String s) {

		if (s.equals("p")) {
			OkHttpUtils.post().url(Urls.getMapClubList)
					.tag(this)
					.addParams("x_lat", "0")
					.addParams("y_lng", "0")
					.addParams("level", "1")
					.build()
					.execute(new ResultCallback<MapListBean>(this) {

						@Override
						public void onResponse(MapListBean bean, int internetId) {
							// Nothing changes on screen unless Block.verifyBean accepts the
							// response.
							if (Block.verifyBean(UseClubQueryActivity.this, bean)) {
								List<Province> temp = new ArrayList<Province>();
								// A null or empty club list yields an empty temp, so the visible
								// list stays as it was.
								if (bean.getClubllist() != null && bean.getClubllist().size() > 0) {
									for (int i = 0; i < bean.getClubllist().size(); i++) {
										// Only the name is copied into each Province.
										Province province = new Province();
										province.setName(bean.getClubllist().get(i).getName());
										temp.add(province);
									}
								}
								accordLetterSort(temp);
								adapter.updateListView(provinces);
							}
						}

					});
		} else if (s.equals("a")) {

			OkHttpUtils.post().url(Urls.getMapClubList)
					.tag(this)
					.addParams("x_lat", "0")
					.addParams("y_lng", "0")
					.addParams("level", "2")
					.addParams("name", cityName)
					.build()
					.execute(new ResultCallback<MapListBean>(this) {

						@Override
						public void onResponse(MapListBean bean, int internetId) {
							if (Block.verifyBean(UseClubQueryActivity.this, bean)) {
								// areas is replaced on every level-2 response, and the popup opens
								// even when the list is empty.
								areas = new ArrayList<Area>();
								if (bean.getClubllist() != null && bean.getClubllist().size() > 0) {
									for (int i = 0; i < bean.getClubllist().size(); i++) {
										Area province = new Area();
										province.setName(bean.getClubllist().get(i).getName());
										areas.add(province);
									}
								}
								showPopWindow();
							}
						}

					});
		}
	}

	@SuppressLint("InflateParams")
	private void showPopWindow() {
		/* 布局的填充 */
		View view = LayoutInflater.from(this).inflate(R.layout.pw_use_club_query, null);
		TextView tv_city = (TextView) view.findViewById(R.id.tv_city);
		lv_listView_city = (ListView) view.findViewById(R.id.lv_listView);
		LinearLayout ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);

		/* 宽度 */
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_layout.getLayoutParams();
		int screenWidth = ScreenUtils.getScreenWidth(this);
		// The panel is three fifths of the screen width, using integer division. On a 1080 px
		// screen, 1080/5 = 216 and 216 × 3 = 648, which leaves f = 432 px to the panel's left.
		params.width = (screenWidth / 5) * 3;
		final float f = screenWidth - params.width;
		ll_layout.setLayoutParams(params);

		/* 高度 */
		int screenHeight = ScreenUtils.getScreenHeight(UseClubQueryActivity.this);
		final int statusBarHeight = ScreenUtils.getStatusHeight(this);
		final int titleHeight = this.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
		// The height fills the space below the status bar and the title bar, for example 1920 - 60
		// - 150 = 1710 px. The true argument makes the window focusable.
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, screenHeight - statusBarHeight - titleHeight,
				true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Right gravity with a y offset of titleHeight places the panel against the right edge,
		// just below the title bar.
		popupWindow.showAtLocation(ll_use_club_query, Gravity.RIGHT, 0, titleHeight);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popupWindowAnimation);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// a touch left of the panel closes the popup
					float xpoint = event.getX();
					// On a 1080 px screen this accepts any x strictly between 0 and 432.
					if (0 < xpoint && xpoint < (f * 1)) {
						popupWindow.dismiss();
						iv_Shadow.setVisibility(View.GONE);
					}
					break;
				}
				// Returning false lets the popup go on handling the touch as usual.
				return false;
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_Shadow.setVisibility(View.GONE);
			}
		});

		popupWindow.update();

		// The shadow appears with the popup. The dismiss listener hides it again whenever the
		// popup closes.
		iv_Shadow.setVisibility(View.VISIBLE);
		
		tv_city.setText(cityName);

		// The adapter receives this activity as its CallBack, and callBackFunction later reads the
		// picked club back from cityAdapter.
		cityAdapter = new CityListAdapter(this, areas, this);
		lv_listView_city.setAdapter(cityAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		default:
			break;
		}
	}

	@Override
	public void callBackFunction() {
		// cityAdapter is created only in showPopWindow, so this relies on the popup having been
		// shown.
		clubName = cityAdapter.getClubName();

		Intent intent;
		// The two targets use different extra keys for the id: "id" for QRActivity and "clubId"
		// for ClubQueryResultActivity.
		if(pagerTag == 1){
			intent = new Intent(this, QRActivity.class);
			intent.putExtra("pagerTag", "club");
			intent.putExtra("id", cityAdapter.getClubid());
			intent.putExtra("name", clubName);
			intent.putExtra("clubAdd", cityAdapter.getClubAdd());
			intent.putExtra("clubTel", cityAdapter.getClubTel());
		}else{
			intent = new Intent(this, ClubQueryResultActivity.class);
			intent.putExtra("name", clubName);
			intent.putExtra("clubId", cityAdapter.getClubid());
			intent.putExtra("clubAdd", cityAdapter.getClubAdd());
			intent.putExtra("clubTel", cityAdapter.getClubTel());
		}
		Log.i("--clubId--", "" + cityAdapter.getClubid());
		AnimationUtil.startActivityAnimation(this, intent);
	}
}
