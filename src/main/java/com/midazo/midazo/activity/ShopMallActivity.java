/*
 * Lists points-mall goods ten per page with pull-to-refresh and load-more, and lets the user
 * filter them by score range from a side popup. Each fetch goes through handler(boolean), which
 * sends the current page, rows and score; the Handler field receives the reply and appends items.
 * The fields page and score are shared state: filters and refresh reset page to 1, load-more
 * increments it, and a failed fetch steps it back. Tapping an item opens its detail screen with
 * that item passed as "code".
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.ShopMallAdapter;
import com.midazo.midazo.bean.ShopMall;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.utils.ScreenUtils;
import com.midazo.midazo.view.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "InflateParams", "RtlHardcoded" })
public class ShopMallActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	
	/** 商品集合*/
	private List<ShopMall> list;
	/**	ListView*/
	@InjectView(R.id.lv_shop_mall)
	private XListView lv;
	/**	ShopMallAdapter*/
	private ShopMallAdapter adapter;
	/**	PopupWindow*/
	private PopupWindow popupWindow;
	/**	TextView*/
	private TextView right;
	/** 页数由一页开始 */
	private int page = 1;
	/** 每页显示10条 */
	private int rows = 10;
	private String score;
	private Gson gson = new Gson();

	// Each reply first ends the list's refresh or load-more state, whatever the outcome.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			onLoadOver();
			switch (msg.what) {
			case 0:
				List<ShopMall> data = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<ShopMall>>() {}.getType());
				init(data);
				// A full page of 10 suggests more may follow, so load-more is enabled; a short
				// page turns it off.
				if (data.size() == rows) {
					lv.setPullLoadEnable(true);
				} else {
					lv.setPullLoadEnable(false);
				}
				break;
			case 1:
				showToast(msg.obj.toString());
				lv.setPullLoadEnable(false);
				// On failure page is stepped back, so the next load-more asks for the same page
				// again; page never drops below 1.
				if(page>1){
					page--;
				}
				break;
			case 2:
				showToast(msg.obj.toString());
				if(page>1){
					page--;
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_shop_mall);
		Injector.get(this).inject();
		initialise();
	}
	
	public void initialise() {
		setBt_rightText(R.string.shop_mall_filtrate);
		right = getBt_right();
		right.setOnClickListener(this);
		setTitle(R.string.shop_mall);
		list = new ArrayList<ShopMall>();
		handler(true);
		adapter = new ShopMallAdapter(list, this);
		lv.setAdapter(adapter);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ShopMallActivity.this, ShopMallDetailsActivity.class);
				// One is subtracted from the clicked position to index list.
				ShopMall code = list.get(position-1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("code", code);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	// isDialog chooses whether HttpHelper shows a progress dialog; filters and first load use it,
	// pull actions do not.
	private void handler(boolean isDialog) {
		// 商城列表
		String url = "mobi/integral/integral!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("rows", "" + rows);
		params.addBodyParameter("score", score);
		new HttpHelper(url, params, this, isDialog, handler);
	}

	private void showPopWindow() {
		View view = getLayoutInflater().inflate(R.layout.pw_shop_mall_filtrate, null);
		RelativeLayout one = (RelativeLayout) view.findViewById(R.id.ll_one);
		RelativeLayout two = (RelativeLayout) view.findViewById(R.id.ll_two);
		RelativeLayout three = (RelativeLayout) view.findViewById(R.id.ll_three);
		RelativeLayout four = (RelativeLayout) view.findViewById(R.id.ll_four);
		RelativeLayout five = (RelativeLayout) view.findViewById(R.id.ll_five);
		RelativeLayout six = (RelativeLayout) view.findViewById(R.id.ll_six);
		TextView myScores = (TextView) view.findViewById(R.id.tv_shop_mall_filtrate_my);
		myScores.setText(""+BMApplication.getUserData().getmUserInfo().getInitscore());
		/**	我的头像*/
		final ImageView iv_shop_mall_filtrate = (ImageView) view.findViewById(R.id.iv_shop_mall_filtrate);
		String url = BMApplication.getUserData().mUserInfo.getHeadimg();
		WeakReference<Drawable> weak = new WeakReference<Drawable>(
				getResources().getDrawable(R.drawable.sec_face));
		BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadingDrawable(weak.get());
		displayConfig.setLoadFailedDrawable(weak.get());
		BitmapUtils bitmapUtils= new BitmapUtils(this);
		// The user's avatar is loaded from the server base URL plus the stored path, with a
		// default face while loading or on failure.
		bitmapUtils.display(iv_shop_mall_filtrate, HttpHelper.httpUrl+url,displayConfig);
		// 事件监听
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		six.setOnClickListener(this);
		// 设置高度
		int screenHeight = ScreenUtils.getScreenHeight(this);
		int statusBarHeight = ScreenUtils.getStatusHeight(this);
		int titleHeight = getResources().getDimensionPixelSize(
				R.dimen.title_bar_height);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				screenHeight - statusBarHeight - titleHeight, true);
		// A background drawable is set so that touches outside the popup can dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// Shown at the right edge, offset down by the title bar height.
		popupWindow.showAtLocation((View) findViewById(R.id.ll_shop_mall),
				Gravity.RIGHT, 0, titleHeight);
	}

	protected void init(List<ShopMall> data) {
		for (ShopMall shop: data) {
				list.add(shop);
				adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_right:
			showPopWindow();
			break;
		case R.id.ll_one:
			// Each filter clears the list, sets a score range string, restarts from page 1 and
			// closes the popup.
			list.clear();
			score = "1-10";
			page=1;
			handler(true);
			popupWindow.dismiss();
			
			break;
		case R.id.ll_two:
			list.clear();
			score = "10-50";
			page=1;
			handler(true);
			popupWindow.dismiss();
			break;
		case R.id.ll_three:
			list.clear();
			score = "50-100";
			page=1;
			handler(true);
			popupWindow.dismiss();
			break;
		case R.id.ll_four:
			list.clear();
			score = "100-200";
			page=1;
			handler(true);
			popupWindow.dismiss();
			break;
		case R.id.ll_five:
			list.clear();
			score = "200-500";
			page=1;
			handler(true);
			popupWindow.dismiss();
			break;
		case R.id.ll_six:
			list.clear();
			score = "500-";
			page=1;
			handler(true);
			popupWindow.dismiss();
			break;
		}
	}

	@Override
	public void onRefresh() {
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		// Load-more stays off until the reply shows whether a full page came back.
		lv.setPullLoadEnable(false);
		handler(false);
	}

	@Override
	public void onLoadMore() {
		// page is advanced before the request; a failed reply steps it back.
		page++;
		handler(false);
	}

	// Stops both pull indicators and stamps the refresh time, since any reply ends whichever load
	// was running.
	private void onLoadOver() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}
}
