/*
 * Shows one event's details and drives its sign-up flow. Every onResume disables the join button
 * and refetches the event with the intent's id and, when logged in, the user id. handler turns a
 * successful reply into an Event, which initValue uses to fill the texts, pick the header media
 * and set the join button. It then queues message 3, which loads the event's HTML description
 * through setWedView. The join button's label comes from the order and pay state set in initValue,
 * and onClick uses the same fields to choose the payment, map sign-in or enrollment screen.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.smtt.sdk.WebView;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.Event;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.umeng.socialize.utils.Log;
import com.yzwd.view.umeng.CustomShareBoard;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MatchEventActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.tv_cost)private TextView tv_cost;
	@InjectView(R.id.tv_num)private TextView tv_num;
	@InjectView(R.id.iv_event_img)private ImageView iv_event_img;
	@InjectView(R.id.tv_event_name)private TextView tv_event_name;
	@InjectView(R.id.bt_event_join)private TextView bt_event_join;
	@InjectView(R.id.tv_event_date)private TextView tv_event_date;
	@InjectView(R.id.tv_event_location)private TextView tv_event_location;
	@InjectView(R.id.tv_event_content)private WebView tv_event_content;
	@InjectView(R.id.ll_linearLayout)private LinearLayout ll_linearLayout;
	@InjectView(R.id.web)private WebView web;
	@InjectView(R.id.video)private JCVideoPlayerStandard video;
	/**
	 * Last event loaded. It is null until the first successful reply, which is why sharing checks
	 * it and why the join button stays disabled until initValue enables it.
	 */
	private Event event;
	private BMApplication app;
	private Gson gson = new Gson();
	/**
	 * User id sent as cid. It is set only while logged in and otherwise keeps whatever value it
	 * already had.
	 */
	private String cid;
	private String order_no;
	/**
	 * Join-button mode: 0 means an unpaid order exists and 1 means a paid order exists. It starts
	 * at -1 and is not reset when a reply has no order.
	 */
	private int payState = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_match_event);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.event_details);
		setBt_rightText(R.string.shared);
		app = (BMApplication)getApplication();
		Bt_rightOnClickListener(this);
		bt_event_join.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The button is disabled before each refetch so it cannot be used with old state, for
		// example after returning from the payment screen, until initValue sets it again.
		bt_event_join.setEnabled(false);
		obtainData();
	}
	
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://成功
				event = gson.fromJson(msg.obj.toString(), Event.class);
				initValue(event);
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			case 3:
				// Message 3 is queued by initValue, so event is already set when the description
				// HTML is built here.
				setWedView(event.getActive_detail());
				break;
			case 4:
				// Resizes the container to the description view's measured height, using
				// unspecified measure specs, so the layout fits the loaded content.
				LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) ll_linearLayout.getLayoutParams();
				tv_event_content.measure(0, 0);
				int height=tv_event_content.getMeasuredHeight();
				params.height=height;
				ll_linearLayout.setLayoutParams(params);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * 获取数据
	 */
	private void obtainData(){
		String id=getIntent().getStringExtra("id");
		if (app.isLogin()) {
			cid = BMApplication.getUserData().getmUserInfo().getId()+"";
		}
		String url = "mobi/active/active!info.action";
		RequestParams params=new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("i", id);
		params.addBodyParameter("cid", cid);
		new HttpHelper(url, params, this,true,handler);
	}
	
	@SuppressLint("SimpleDateFormat")
	private void initValue(Event data){
		order_no = data.getOrder_no();
		tv_cost.setText(data.getActive_fee());
		tv_num.setText(data.getJoinNum());
		tv_event_name.setText(data.getActive_name());
		// The begin date is parsed and then formatted back with the same pattern. If parsing
		// fails, date keeps its new Date() value, so the current time is shown instead.
		SimpleDateFormat myFormatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			date = myFormatter.parse(data.getBegindate());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tv_event_date.setText(myFormatter.format(date));
		tv_event_location.setText("集合地点: "+data.getAct_add());
		// The description is loaded later through handler message 3 rather than inline, so it runs
		// after initValue has finished filling the other views.
		handler.sendEmptyMessageAtTime(3, 1000);
		
		// A null, empty or literal "null" order number all count as no order. For example, order
		// "null" falls through to the plain enroll label.
		if (order_no != null && !order_no.equals("") && !order_no.equals("null")) {
			if (data.getPaystate().equals("10601")) {//这个是订单未支付的代码
				payState = 0;
				bt_event_join.setText(R.string.isPay);
				bt_event_join.setBackgroundResource(R.drawable.event_join);
				bt_event_join.setEnabled(true);
			} else {//这个是订单已经支付，不为付款的对应值
				payState = 1;
				// Paid orders split on active type: "-1" shows a disabled enrolled label, and any
				// other type enables the button for map sign-in.
				if (data.getActive_type().equals("-1")) {
					bt_event_join.setText(R.string.isEnrolled);
					bt_event_join.setBackgroundResource(R.drawable.bt_event_enroll);
					bt_event_join.setEnabled(false);
				}else {
					//已经支付，按钮用于跳到签到页面
					bt_event_join.setText(R.string.isSign);
					bt_event_join.setBackgroundResource(R.drawable.event_join);
					bt_event_join.setEnabled(true);
				}
			}
		} else {//没有订单号
			bt_event_join.setText(R.string.enroll);
			bt_event_join.setBackgroundResource(R.drawable.event_join);
			bt_event_join.setEnabled(true);
		}
		
		
		BitmapUtils bitmapUtils=null;
		if (bitmapUtils==null) {
			//初始化xutils的bitmapUtils
			bitmapUtils=new BitmapUtils(this);
		}
		// The same placeholder drawable is used both while the header image loads and when it
		// fails.
		WeakReference<Drawable> weak = new WeakReference<>(getResources().getDrawable(R.drawable.photo_home_page_bg));
		BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();// 设置加载过度图片以及失败的图片
		displayConfig.setLoadingDrawable(weak.get());
		displayConfig.setLoadFailedDrawable(weak.get());
		// Header type "1" shows an image at HttpHelper.httpUrl plus header_info. Type "2" shows a
		// video, either as a web page or in the player. Any other type leaves the three views'
		// visibility as the layout set it.
		if(data.getHeader_type().equals("1")){
			iv_event_img.setVisibility(View.VISIBLE);
			web.setVisibility(View.GONE);
			video.setVisibility(View.GONE);
			bitmapUtils.display(iv_event_img, HttpHelper.httpUrl+data.getHeader_info(), displayConfig);
		}else if(data.getHeader_type().equals("2"))
		{
			// Video type "1" treats header_info as a full URL and loads it in the web view with
			// JavaScript and zoom enabled. The on-screen zoom controls are hidden.
			if(data.getVideo_type().equals("1")){
				iv_event_img.setVisibility(View.GONE);
				web.setVisibility(View.VISIBLE);
				video.setVisibility(View.GONE);
				web.getSettings().setJavaScriptEnabled(true);
				web.setDrawingCacheEnabled(true);
				web.getSettings().setUseWideViewPort(true);
				web.getSettings().setLoadWithOverviewMode(true);
				web.getSettings().setSupportZoom(true);
				web.getSettings().setBuiltInZoomControls(true);
				web.getSettings().setDisplayZoomControls(false);
				web.loadUrl(data.getHeader_info());
            }else if(data.getVideo_type().equals("2")){
            	iv_event_img.setVisibility(View.GONE);
    			web.setVisibility(View.GONE);
    			video.setVisibility(View.VISIBLE);
				video.backButton.setVisibility(View.GONE);
				// Both the thumbnail and the start button open the full-screen player on
				// header_info, so playback never runs inline.
				video.thumbImageView.setOnClickListener(view -> JCFullScreenActivity.startActivity(this, data.getHeader_info(), JCVideoPlayerStandard.class, "小视频"));
				video.startButton.setOnClickListener(view -> JCFullScreenActivity.startActivity(this, data.getHeader_info(), JCVideoPlayerStandard.class, "小视频"));
            }
		}
		
	}
	private void setWedView(String data){
		StringBuffer sb = new StringBuffer();
		// Wraps the server's description HTML in a full page with a device-width, non-scalable
		// viewport and no-cache headers. The style rules stretch images to the container width.
		sb.append("<!DOCTYPE html><html><head lang='en'><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0'><meta name='apple-mobile-web-app-capable' content='yes'><meta name='apple-mobile-web-app-status-bar-style' content='black'><meta name='format-detection' content='telephone=no'><meta http-equiv='Expires' CONTENT='-1'><meta http-equiv='Cache-Control' CONTENT='no-cache'><meta http-equiv='Pragma' CONTENT='no-cache'><title> </title>");
		sb.append("<style>.imglist{width:100%;height: 100%}.imglist img{width:100%;height: 100% }</style>");
		sb.append("</head><body><div class='imglist'>");
		// The text is white and the view background is transparent, so the description sits on the
		// layout's own background.
		sb.append("<div style='color:#ffffff'>");
		sb.append(data);
		sb.append("</div></div></body></html>");
		tv_event_content.setBackgroundColor(0x00000000);
		tv_event_content.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_right:
			if (event == null) {
				break;
			}
			CustomShareBoard shareBoard = new CustomShareBoard(this);
			// 显示分享面板
			shareBoard.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			shareBoard.setSharedTitle(event.getActive_name());
			shareBoard.setSharedContent(event.getActive_name());
			// The share link is httpUrl plus the event id, so it depends on the last loaded event.
			shareBoard.setSharedUrl(HttpHelper.httpUrl+"/mobi/active/active!i.action?i="+event.getId());
			Log.e("分享地址", HttpHelper.httpUrl+"/mobi/active/active!i.action?i="+event.getId());
			shareBoard.setParams();
			break;
		case R.id.bt_event_join://报名
			if (judgeLoginState()) {
				String active_type = event.getActive_type();
				// The choice follows initValue's button state: unpaid goes to payment with the
				// order number, paid goes to map sign-in with flag 1 unless the type is "-1", and
				// everything else goes to enrollment with the event serialized in a bundle.
				if (payState == 0) {
					Intent intent = new Intent(this, EventPayActivity.class);
					intent.putExtra("order_no", order_no);
					AnimationUtil.startActivityAnimation(this, intent);
				} else if (!active_type.equals("-1") && payState == 1) {
					Intent intent = new Intent(this, SignInOnMapActivity2.class);
					intent.putExtra("flag", 1);//活动签到标志
					intent.putExtra("Event", event);
					AnimationUtil.startActivityAnimation(this, intent);
				} else {
					Intent intent = new Intent(this, EnrollEventActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("event", event);
					intent.putExtra("bundle", bundle);
					AnimationUtil.startActivityAnimation(this, intent);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 用户登录状态判断
	 */
	public boolean judgeLoginState() {
		// Delegates to MyUtil.judgeLoginState. The join actions run only when it returns true.
		boolean isLogin = MyUtil.judgeLoginState(this);
		return isLogin;
	}

}
