/*
 * Order form for exchanging points for one goods item. It reads the ShopMallDetails from the
 * "shop" extra and shows the image, name, score and price, the user's current points, the cost,
 * the points that would remain and the current time. Every resume reloads the user's addresses and
 * keeps the id of the default one in aid. Submitting requires a non-empty aid and a non-negative
 * remainder, then posts cid, goods code and aid. On success the stored user points are set to the
 * computed remainder, and closing the success dialog finishes the screen.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.ShopMallDetails;
import com.midazo.midazo.bean.Site;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 商城详情填写订单界面
 */
@SuppressLint("SimpleDateFormat")
public class ShopMallDetailsWriteActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.iv_shop_mall)
	private ImageView iv_shop_mall;
	@InjectView(R.id.tv_shop_mall_name)
	private TextView tv_shop_mall_name;
	@InjectView(R.id.tv_shop_mall_num)
	private TextView tv_shop_mall_num;
	@InjectView(R.id.tv_shop_mall_money)
	private TextView tv_shop_mall_money;
	@InjectView(R.id.tv_shop_mall_write_my)
	private TextView tv_shop_mall_write_my;
	@InjectView(R.id.tv_shop_mall_write_consumption)
	private TextView tv_shop_mall_write_consumption;
	@InjectView(R.id.tv_shop_mall_write_surplus)
	private TextView tv_shop_mall_write_surplus;
	@InjectView(R.id.tv_time)
	private TextView tv_time;
	@InjectView(R.id.ll_address)
	private LinearLayout ll_address;
	@InjectView(R.id.bt_shop_mall_write)
	private TextView bt_shop_mall_write;
	@InjectView(R.id.tv_add_reciver_info)
	private TextView tv_add_reciver_info;//"设置默认联系人信息"
	@InjectView(R.id.ll_reciver_info)
	private LinearLayout ll_reciver_info;//联系人姓名和电话
	@InjectView(R.id.tv_reciver_name)
	private TextView tv_reciver_name;//联系人姓名
	@InjectView(R.id.tv_reciver_phone)
	private TextView tv_reciver_phone;//联系人电话
	@InjectView(R.id.tv_reciver_add)
	private TextView tv_reciver_add;//联系地址
	@InjectView(R.id.iv_add_image_left)
	private ImageView iv_add_image_left;
	private ShopMallDetails shop;
	/**
	 * Computed once in initialise from the locally stored points; it is not recomputed on resume.
	 */
	private int remain;//兑换积分之后剩余积分
	private Gson gson=new Gson();
	/**
	 * null means no default address is known. It is set by initData, cleared on a what-1 reply,
	 * and left unchanged on a what-2 reply.
	 */
	private String aid;//默认地址的Id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_shop_mall_details_write);
		Injector.get(this).inject();
		initialise();
	}
	
	@Override
	public void initialise() {
		setTitle(R.string.shop_mall_detail_shop_write);
		shop=(ShopMallDetails) getIntent().getSerializableExtra("shop");
		// The same drawable serves as both the loading placeholder and the failure placeholder.
		WeakReference<Drawable> weak=new WeakReference<Drawable>(getResources().getDrawable(R.drawable.photo_home_page_bg));
		BitmapDisplayConfig displayConfig=new BitmapDisplayConfig();
		displayConfig.setLoadingDrawable(weak.get());
		displayConfig.setLoadFailedDrawable(weak.get());
		// The image URL is HttpHelper.httpUrl with the item's admap path appended.
		new BitmapUtils(this).display(iv_shop_mall, HttpHelper.httpUrl+shop.getAdmap(), displayConfig);
		tv_shop_mall_name.setText(shop.getGood_name());
		tv_shop_mall_num.setText(shop.getScore());
		tv_shop_mall_money.setText(shop.getPrice());
		int myScores=BMApplication.getUserData().getmUserInfo().getInitscore();
		tv_shop_mall_write_my.setText(myScores+"");
		tv_shop_mall_write_consumption.setText(shop.getScore());
		// Example: 500 points and a score of "300" give remain 200, while a score of "600" gives
		// -100, which judgeConditions later rejects. A score that is not an integer throws
		// NumberFormatException here.
		remain=myScores-Integer.parseInt(shop.getScore());
		tv_shop_mall_write_surplus.setText(remain+"");
		// Hours and minutes are separated by a hyphen rather than a colon.
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH-mm");
		tv_time.setText(sf.format(new Date()));
		ll_address.setOnClickListener(this);
		bt_shop_mall_write.setOnClickListener(this);
		
       }
	@Override
	protected void onResume() {
		super.onResume();
		// Running the request in onResume means that after returning from SiteActivity, the screen
		// shows the address that is now the default.
		obtainReciverInfo();
	}
	/**
	 * 获取联系人信息
	 */
	private void obtainReciverInfo() {
		int userId=BMApplication.getUserData().mUserInfo.getId();
		String url="mobi/address/address!list.action";
		RequestParams params=new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", userId+"");
		new HttpHelper(url, params, this, true, handler);
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				List<Site> data=gson.fromJson(msg.obj.toString(), new TypeToken<List<Site>>() {}.getType());
				initData(data);
				break;
			case 1:
				// Clears aid and shows the add-address prompt without a message. Case 2 instead
				// shows a toast and keeps any earlier aid.
				aid=null;
				setAddLayout(false);
				break;
			case 2:
				showToast(msg.obj.toString());
				setAddLayout(false);
				break;
			}
		}
	};
	/**
	 * 初始化联系人信息
	 * @param data
	 */
	private void initData(List<Site> data) {
		// Only entries whose isdefault is "1" fill the fields, and if several match, the last one
		// wins. If none match, aid is cleared and the add-address layout is shown.
		aid=null;
		for(Site s:data)
		{
			if(s.getIsdefault().equals("1"))
			{
				 aid=s.getId()+"";
				tv_reciver_name.setText(s.getReceivername());
				tv_reciver_phone.setText(s.getPhone());
				tv_reciver_add.setText(s.getProvince()+s.getArea()+s.getDetailaddress());
				setAddLayout(true);
			}
		}
		if(aid==null)
			setAddLayout(false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_address:
			Intent intent=new Intent(this, SiteActivity.class);
			AnimationUtil.startActivityAnimation(this, intent);
			break;
		case R.id.bt_shop_mall_write://提交信息
			if(judgeConditions())
			commit();
			break;
		}
	}
	/**
	 * 点击提交按钮判断条件
	 * @return
	 */
	private boolean judgeConditions() {
		// An empty id is treated the same as a missing one.
		if(aid==null||aid.equals(""))
		{
			showDialogHint(getResources().getString(R.string.site_null));
			return false;
		}
		if(remain<0)
		{
			showDialogHint(getResources().getString(R.string.shop_mall_consume_hint1));
			return false;
		}
		return true;
	}
	/**
	 * 提交商品兑换信息
	 */
	private void commit() {
		// Blocks repeated taps while the exchange request is pending; commitResult re-enables the
		// button after any reply.
		bt_shop_mall_write.setClickable(false);
		int userId=BMApplication.getUserData().mUserInfo.getId();
		String url="mobi/integral/integral!exchange.action";
		RequestParams params=new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", userId+"");
		params.addBodyParameter("code", shop.getGood_code());
		params.addBodyParameter("aid", aid);
		new HttpHelper(url, params, this, true, commitResult);
	}
	
	@SuppressLint("HandlerLeak")
	Handler commitResult=new Handler() 
	{

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) 
			{
			case 0:
				// This exact string is what makes the dialog's callback finish the activity.
				showDialogHint(getResources().getString(R.string.shop_mall_consume_hint2));
				
				UserData userData=BMApplication.getUserData();
				UserInfo userInfo=userData.getmUserInfo();
				// The local balance is set to the remainder computed in initialise, not to a value
				// from the reply. writeUserData then stores it.
				userInfo.setInitscore(remain);
				userData.setmUserInfo(userInfo);
				BMApplication.writeUserData(userData);
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			case 2:
				showDialogHint(msg.obj.toString());
				break;
			}
			// Runs for every what value, including unexpected ones, so the button cannot stay
			// disabled after a reply.
			bt_shop_mall_write.setClickable(true);
		};
	};
	
	/**
	 * 判断当前联系人信息是否存在，并相应处理
	 * @param isShow true: 显示联系人信息；false:添加联系人信息
	 */
	public void setAddLayout(boolean isShow) {
		if(isShow){//显示联系人信息
			tv_add_reciver_info.setVisibility(View.GONE);
			ll_reciver_info.setVisibility(View.VISIBLE);
			iv_add_image_left.setImageResource(R.drawable.icon_gray_integral_coordinate);
		}else{//添加联系人信息
			tv_add_reciver_info.setVisibility(View.VISIBLE);
			ll_reciver_info.setVisibility(View.GONE);
			iv_add_image_left.setImageResource(R.drawable.icon_black_cargo_site_add);
		}
	}
	/**
	 * 显示提示框
	 * @param content
	 */
	public void showDialogHint(final String content)
	{
		DialogHelper dialog=new DialogHelper(this, new CallBack() {
			
			@Override
			public void callBackFunction() {
				// The success case is recognised by comparing text, so any content equal to that
				// string closes the screen; other hints only dismiss the dialog.
				if(content.equals(getResources().getString(R.string.shop_mall_consume_hint2)))
					finish();
			}
		});
		dialog.showDialog(getResources().getString(R.string.hint), content, true, false);
	}
}
