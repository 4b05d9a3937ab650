/*
 * Lists sale goods in a pull-to-refresh grid, pages through them and counts down to the sale's
 * end. A toolbar button opens a side panel of goods categories. handler receives the list replies
 * and also the once-a-second timer ticks, while handler2 receives the category reply, filters it
 * and shows the popup. page counts the pages already loaded, so obtainData asks the server for
 * page + 1 and only a successful reply advances page. The countdown is computed once, from the
 * first item of the first non-empty reply, and its Timer is cancelled in onDestroy.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.SalesPromotionAdapter;
import com.midazo.midazo.adapter.TypeListAdapter;
import com.midazo.midazo.bean.GoodsType;
import com.midazo.midazo.bean.PromotionGoods;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshBase;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshGridView;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** 电子商城界面
 *
 */
@SuppressLint("SimpleDateFormat")
public class ECommerceActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView>,View.OnClickListener,CallBack,AdapterView.OnItemClickListener {	
	/**
	 * page is zero-based and counts the pages loaded so far; rows is the page size sent to the
	 * server.
	 */
	private int page = 0,rows = 10;
	private Gson gson = new Gson(); 
	private SalesPromotionAdapter adapter;
	private List<PromotionGoods> dataList;
	/**
	 * GoodsTypes holds the full category reply. typeDataList holds only its top-level entries,
	 * those with super_type 0, and is recreated on each button press.
	 */
	private List<GoodsType> GoodsTypes,typeDataList;
	private TypeListAdapter typeAdapter;
	@InjectView(R.id.gv_refreshGridView) 
	private PullToRefreshGridView gv_refreshGridView;
	private ListView lv_listView_type;
	@InjectView(R.id.ll_e_commerce) private LinearLayout ll_e_commerce;
	@InjectView(R.id.iv_Shadow) private ImageView iv_Shadow;
	private PopupWindow popupWindow;
	@InjectView(R.id.tv_hour) private TextView tv_hour;
	@InjectView(R.id.tv_min)  private TextView tv_min;
	@InjectView(R.id.tv_sec)  private TextView tv_sec;
	/**
	 * Remaining countdown time, set by computeCountdown from the first item of the first load.
	 */
	private int hour,min,sec;
	private Timer timer;
	/**
	 * index is the grid position to show after a load: the old row count after a pull-up, 0 after
	 * a pull-down.
	 */
	private int index;
	/**
	 * isObtain stays true while a category request is outstanding, which blocks a second request
	 * until handler2 runs.
	 */
	private boolean isObtain = false;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Runs for request replies only, not for the once-a-second what 3 tick.
			if(msg.what != 3) gv_refreshGridView.onRefreshComplete();
			switch (msg.what) {
			case 0://请求数据成功
				// page advances only on success, so a failed pull-up asks for the same page again.
				// For example, page 0 requests page 1; on success page becomes 1, and the next
				// pull-up requests page 2.
				page++;
				List<PromotionGoods> p = gson.fromJson(msg.obj.toString(), new TypeToken<List<PromotionGoods>>(){}.getType());
				initValue(p);
				break;
			case 1://请求数据失败
				showToast(msg.obj.toString());
				break;
			case 3://倒计时
				changeValue();
				break;
			}
		}
	};
	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				GoodsTypes = gson.fromJson(msg.obj.toString(), new TypeToken<List<GoodsType>>(){}.getType());
				initTypeValue(GoodsTypes);
				showPopWindow();
				break;
			case 1://请求数据失败
				showToast(msg.obj.toString());
				break;
			}
			// It is cleared on success and on failure alike, so the button works again after any
			// reply.
			isObtain = false;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_e_commerce);
		Injector.get(this).inject();
		initialise();
	}
	
	@Override
	public void initialise() {
		setTitle(R.string.e_commerce);
		setBt_rightImg(R.drawable.icon_white_all_shop_cehua);	
		setBt_right_viceImg(R.drawable.icon_white_gym_seek);
		Bt_rightOnClickListener(this);
		Bt_right_viceOnClickListener(this);
		dataList = new ArrayList<PromotionGoods>();
		adapter = new SalesPromotionAdapter(this,dataList);
		gv_refreshGridView.setAdapter(adapter);
		gv_refreshGridView.setOnRefreshListener(this);
		gv_refreshGridView.setOnItemClickListener(this);
		obtainData(page,true);
	}	
		
	//初始化界面数据
	private void initValue(List<PromotionGoods> p){
		// The countdown starts only once; later pages and refreshes skip this block because timer
		// is already set.
		if(timer == null){
			String sj1 = "",sj2 = "";//结束时间，当前时间
			if(p.size() > 0){
				sj1 = p.get(0).getEnd_time();
				sj2 = p.get(0).getNowtime();
			}
			// Both times must be present. An empty first reply starts no countdown, and a later
			// reply may still start it.
			if(!sj1.equals("") && !sj2.equals("")){
				computeCountdown(sj1, sj2);
				countDown();//开始倒计时
			}
		}	
		for (PromotionGoods promotionGoods : p) {
			dataList.add(promotionGoods);
			adapter.notifyDataSetInvalidated();
		}
		// After a pull-up this keeps the first new row in view; after a pull-down it shows the
		// top.
		gv_refreshGridView.getRefreshableView().setSelection(index);
	}
	
	private void initTypeValue(List<GoodsType> p){
		for (GoodsType goodsType : p) {
			// Only categories with super_type 0 go into the panel list; the full list reaches the
			// adapter separately.
			if(goodsType.getSuper_type() ==0){
				typeDataList.add(goodsType);
			}
		}
	}
	
	/**
	 * The task fires every second after a one-second delay, on the Timer's own thread. It only
	 * posts what 3 to handler, so changeValue updates the views on the main thread.
	 */
	private void countDown(){
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg1 = handler.obtainMessage();
				msg1.what = 3;
				handler.sendMessage(msg1);
			}
		}, 1000,1000);
	}
	
	private void changeValue(){
		// The second is decremented first, then borrowed from minutes and hours. For example,
		// 1:00:00 gives sec -1, so sec becomes 59 and min -1, then min becomes 59 and hour 0,
		// shown as 00:59:59.
		sec--;
		// At 0:00:01 the decrement reaches 0 with no minutes or hours left, so the timer is
		// cancelled and 00:00:00 is shown. After a parse failure all three are zero, and the first
		// tick ends the countdown the same way.
		if(sec <= 0 && min == 0 && hour == 0){
			timer.cancel();
			tv_hour.setText("00");
			tv_min.setText("00");
			tv_sec.setText("00");
		}else{
			if(sec < 0){
				sec = 59;
				min--;
				if(min < 0){
					min = 59;
					hour--;
					if(hour < 0){
						hour = 0;
					}
				}
			}
			String h = ""+hour;
			String m = ""+min;
			String s = ""+sec;
			// Values under 10 are padded to two digits, so 5 shows as 05.
			if(hour < 10)	h = "0"+hour;
			if(min < 10)	m = "0"+min;
			if(sec < 10)	s = "0"+sec;
			tv_hour.setText(h);
			tv_min.setText(m);
			tv_sec.setText(s);
		}
	}
	//获取大类型列表数据
	private void obtainTypeData(){
		String url = "mobi/goods/goodscategory!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		// All categories, up to 200, are requested as a single page.
		params.addBodyParameter("page", 1+"");
		params.addBodyParameter("rows", "200");
		new HttpHelper(url, params,this, true, handler2);
	}
	
	//获取电子商城列表数据
	private void obtainData(int page,boolean isDialog){
		String url = "mobi/goods/goods!saleslist.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		// The server's pages are one-based while page counts loaded pages, hence page + 1.
		params.addBodyParameter("page", ""+(page+1));
		params.addBodyParameter("rows", ""+rows);
		new HttpHelper(url, params,this, isDialog, handler);
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridView> refreshView) {
		String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Do work to refresh the list here.
		dataList.clear();
		adapter.notifyDataSetChanged();
		page = 0;
		index = 0;
		obtainData(page,false);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<GridView> refreshView) {
		// The current row count is remembered so initValue can scroll to the first row of the new
		// page.
		index = dataList.size();
		obtainData(page,false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_right://所有商品分类
			// Presses are ignored while a category request is in flight. A fresh typeDataList
			// keeps earlier results from piling up.
			if(!isObtain){
				typeDataList = new ArrayList<GoodsType>();
				obtainTypeData();
				isObtain = true;
			}
			break;
		case R.id.bt_right_vice://搜索商品
			Intent intent = new Intent(this, ECommerceQueryActivity.class);
			AnimationUtil.startActivityAnimation(this, intent);
			break;
		case R.id.tv_city:	
			Intent all = new Intent(this,ECAllGoodsActivity.class);
			all.putExtra("name", "");
			AnimationUtil.startActivityAnimation(this, all);
			break;
		}
	}
	
	@SuppressLint({ "InflateParams","RtlHardcoded"})
	private void showPopWindow(){
		int screenHeight = ScreenUtils.getScreenHeight(this); 
		int statusBarHeight = ScreenUtils.getStatusHeight(this); 
		int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop(); 
		int titleHeight = contentTop;
		// The popup and its views are built on the first show and reused afterwards.
		if (popupWindow == null){
			View view = LayoutInflater.from(this).inflate(R.layout.pw_use_club_query, null);
			TextView tv_city = (TextView) view.findViewById(R.id.tv_city);
			lv_listView_type = (ListView) view.findViewById(R.id.lv_listView);
			LinearLayout ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_layout.getLayoutParams();
			int screenWidth = ScreenUtils.getScreenWidth(this);
			// The panel takes three fifths of the screen width, dividing first in integer math,
			// and f is the width left of it. A 1080 px screen gives 216 * 3 = 648 px for the panel
			// and f = 432.
			params.width = screenWidth / 5 * 3;
			final float f = screenWidth - params.width;
			ll_layout.setLayoutParams(params);
			// The height is the screen height less the status bar and the content view's top
			// offset. The popup is later shown that same offset down, so it sits below the title.
			popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, screenHeight - statusBarHeight - titleHeight ,true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.popupWindowAnimation);//设置动画效果
			// popupWindow在弹窗的时候背景半透明
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					iv_Shadow.setVisibility(View.GONE);
				}
			});
			popupWindow.setTouchInterceptor(new View.OnTouchListener(){
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						float xpoint = event.getX();
						// A press in the strip left of the panel, with x between 0 and f, closes
						// the popup. Returning false lets the event carry on to the popup.
						if (0 < xpoint && xpoint < f*1) {   
							popupWindow.dismiss();
						} 
						break;
					case MotionEvent.ACTION_UP:
						break;
					}
					return false;
				}
			});
			popupWindow.update();
			tv_city.setText(R.string.all_goods);
			tv_city.setOnClickListener(this);
		}
		// iv_Shadow dims the screen while the panel is open, and the dismiss listener hides it
		// again.
		popupWindow.showAtLocation(ll_e_commerce, Gravity.RIGHT, 0,titleHeight);
		iv_Shadow.setVisibility(View.VISIBLE);
		// A new adapter is made on every show so it gets the newly filtered typeDataList. this is
		// passed as the CallBack that callBackFunction answers.
		typeAdapter = new TypeListAdapter(this, typeDataList, GoodsTypes, this);
		typeAdapter.notifyDataSetChanged();
		lv_listView_type.setAdapter(typeAdapter);	
	}

	@Override
	public void callBackFunction() {
		GoodsType goodsType;
		// Reads the category the adapter recorded for the user's choice and opens the goods list
		// for its type and super type, both sent as strings.
		goodsType = typeAdapter.getGoodsType();
		Intent intent = new Intent(this, ECAllGoodsActivity.class);
		intent.putExtra("typeId", "" + goodsType.getGoods_type());
		intent.putExtra("supertype", "" + goodsType.getSuper_type());
		AnimationUtil.startActivityAnimation(this, intent);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,ECGoodsDetailsActivity.class);
		// position indexes dataList directly. The goods code goes out as proId, together with
		// pagerTag 1.
		intent.putExtra("proId", dataList.get(position).getGoods_code());
		intent.putExtra("pagerTag",1);
		AnimationUtil.startActivityAnimation(this, intent);
	}
	
	public void computeCountdown(String sj1,String sj2){
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");		
		try {   
		    Date date = myFormatter.parse(sj1);     
		    Date mydate = myFormatter.parse(sj2);  		     
		    // The absolute difference is used, so an end time already past gives the same size of
		    // countdown, not a negative one. For example, end 12:00:00 and now 10:30:15 give
		    // 5,385,000 ms: hour 1, a remainder of 1,785,000 ms, min 29, sec 45.
		    if(date.getTime()-mydate.getTime() > 0){
		    	 hour = (int)((date.getTime()-mydate.getTime())/(60*60*1000));
		    	 long k = (date.getTime()-mydate.getTime())%(60*60*1000);//时间差不足一小时的余数
		    	 min = (int)(k/(60*1000));
		    	 sec =(int) ((k%(60*1000))/1000);
		     }else{
		    	 hour = (int)((mydate.getTime()-date.getTime())/(60*60*1000));
		    	long k = (mydate.getTime()-date.getTime())%(60*60*1000);//时间差不足一小时的余数
				min = (int)(k/(60*1000));
				sec =(int) ((k%(60*1000))/1000);
		    }
		   } catch (Exception e) {   
		      // Time strings that cannot be parsed leave the countdown at zero, which the first
		      // tick shows as 00:00:00.
		      hour = 0;
		      min = 0;
		      sec = 0;
		   }
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The panel is closed whenever the screen leaves the foreground.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Ticks already queued are dropped, so none reaches changeValue after the Activity is
		// destroyed.
		handler.removeMessages(3);
		super.onDestroy();
	}
}
