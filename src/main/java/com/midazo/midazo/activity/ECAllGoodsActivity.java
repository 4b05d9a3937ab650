/*
 * Lists shop goods in a pull-to-refresh grid, filtered by category, super type and name from the
 * launching intent and ordered by the sort buttons. obtainData sends the current filter, sort and
 * page to the goods list service, and handler appends the reply and advances page. Each filter or
 * sort change resets page to 1 and empties the shared list first. The right button fetches the
 * category list through handler2 and then opens a side popup, and a category chosen there comes
 * back through callBackFunction, which refilters and reloads. index carries the grid position to
 * restore after new rows are appended.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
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
import com.midazo.midazo.view.TextViewCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @E商城所有商品界面
 * 
 */
public class ECAllGoodsActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<GridView>, View.OnClickListener, CallBack,
		AdapterView.OnItemClickListener {
	@InjectView(R.id.gv_refreshGridView)
	private PullToRefreshGridView gv_refreshGridView;
	@InjectView(R.id.iv_Shadow)
	private ImageView iv_Shadow;
	@InjectView(R.id.tv_price)
	private TextViewCenter tv_price;
	@InjectView(R.id.iv_price)
	private ImageView iv_price;
	@InjectView(R.id.rb_all)
	private RadioButton rb_all;
	@InjectView(R.id.rb_sale_volume)
	private RadioButton rb_sale_volume;
	/**
	 * A LinearLayout holding tv_price and iv_price rather than a real radio button, so
	 * priceBtnChange draws its checked state by hand.
	 */
	@InjectView(R.id.rb_price)
	private LinearLayout rb_price;
	@InjectView(R.id.rb_new)
	private RadioButton rb_new;
	// 商品分类列表
	private ListView lv_listView_type;
	@InjectView(R.id.ll_e_commerce)
	private LinearLayout ll_e_commerce;
	@InjectView(R.id.rg_group)
	private LinearLayout rg_group;
	private TypeListAdapter typeAdapter;
	/**
	 * Top-level categories only (super type 0), rebuilt on each category fetch and shown in the
	 * popup.
	 */
	private List<GoodsType> typeDataList;
	/**
	 * Full category list from the last fetch, passed to the popup adapter along with the top-level
	 * list.
	 */
	private List<GoodsType> GoodsTypes;
	private SalesPromotionAdapter adapter;
	private List<PromotionGoods> dataList;
	private PopupWindow popupWindow;
	/**
	 * One-based number of the next page to request; handler increments it after each successful
	 * reply.
	 */
	private int page = 1;
	private int rows = 10;

	// 价格排序标记：up 或 down
	private String flag = "";
	private Gson gson = new Gson();

	// 分类
	private String typeid;
	/**
	 * Sent with typeid; set from the intent extras or from the category picked in the popup.
	 */
	private String supertype;
	// 商品名称
	private String name;
	// 排序方式
	private String sort;
	/**
	 * Grid position restored after a reply is appended: 0 for a fresh list, or the last old item
	 * when loading more.
	 */
	private int index = 0;
	/**
	 * True while a category request is in flight, so repeated taps on the right button send only
	 * one request.
	 */
	private boolean isObtainTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_ec_all_goods);
		Injector.get(this).inject();
		initialise();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initialise() {
		setTitle(R.string.e_commerce);
		setBt_rightImg(R.drawable.icon_white_all_shop_cehua);
		setBt_right_viceImg(R.drawable.icon_white_gym_seek);
		Bt_rightOnClickListener(this);
		Bt_right_viceOnClickListener(this);
		rb_all.setOnClickListener(this);
		rb_sale_volume.setOnClickListener(this);
		rb_price.setOnClickListener(this);
		rb_new.setOnClickListener(this);

		dataList = new ArrayList<PromotionGoods>();
		adapter = new SalesPromotionAdapter(this, dataList);
		gv_refreshGridView.setAdapter(adapter);
		gv_refreshGridView.setOnRefreshListener(this);
		gv_refreshGridView.setOnItemClickListener(this);
		Intent intent = getIntent();
		typeid = intent.getStringExtra("typeId");
		supertype = intent.getStringExtra("supertype");
		name = intent.getStringExtra("name");
		obtainData(true);
	}

	/**
	 * Reuses this activity for a new search. Only the extras that are present overwrite the
	 * current filters, sort and flag are kept, and the list restarts from page 1.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.hasExtra("typeId")) {
			typeid = intent.getStringExtra("typeId");
		}
		if (intent.hasExtra("supertype")) {
			supertype = intent.getStringExtra("supertype");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		page = 1;
		dataList.clear();
		adapter.notifyDataSetChanged();
		obtainData(true);
	}

	/**
	 * Appends the reply to the shared list, then scrolls the grid to index so that after loading
	 * more the user stays near the last row they had seen.
	 */
	private void initValue(List<PromotionGoods> list) {
		for (PromotionGoods p : list) {
			dataList.add(p);
			adapter.notifyDataSetInvalidated();
		}
		gv_refreshGridView.getRefreshableView().setSelection(index);
	}

	/**
	 * Keeps only entries whose super type is 0; typeDataList is created in onClick before the
	 * request is sent, so it exists when this runs.
	 */
	private void initTypeValue(List<GoodsType> list) {
		for (GoodsType g : list) {
			if (g.getSuper_type() == 0) {
				typeDataList.add(g);
			}
		}
	}

	/**
	 * Fetches up to 200 categories in a single page; the reply is handled by handler2.
	 */
	private void obtainTypeData() {
		String url = "mobi/goods/goodscategory!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", "1");
		params.addBodyParameter("rows", "200");
		new HttpHelper(url, params, this, true, handler2);
	}

	/**
	 * Sends the filter and sort state as it stands; page is sent unchanged because it already
	 * holds the page to fetch.
	 */
	private void obtainData(boolean isDialog) {
		String url = "mobi/goods/goods!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("rows", "" + rows);
		params.addBodyParameter("flag", flag);
		params.addBodyParameter("typeid", typeid);
		params.addBodyParameter("supertype", supertype);
		params.addBodyParameter("name", name);
		params.addBodyParameter("sort", sort);
		new HttpHelper(url, params, this, isDialog, handler);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Refresh starts from the top again, so index, the list and page are all reset before
		// fetching.
		index = 0;
		dataList.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		obtainData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// For example, with 20 items shown index becomes 19, and initValue jumps back to that cell
		// once the next page is appended.
		index = dataList.size() - 1;
		obtainData(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_right:
			// handler2 clears the flag on success or failure, so a later tap fetches the
			// categories again into a fresh list.
			if (!isObtainTypes) {
				typeDataList = new ArrayList<GoodsType>();
				obtainTypeData();
				isObtainTypes = true;
			}
			break;
		case R.id.bt_right_vice:
			Intent intent = new Intent(this,
					ECommerceQueryActivity.class);
			AnimationUtil.startActivityAnimation(this, intent);
			break;
		// Each sort button unchecks the others and the price style, resets page to 1 and empties
		// the list before a new request; only the price button keeps flag, which lets it toggle.
		case R.id.rb_all:
			rb_sale_volume.setChecked(false);
			priceBtnChange(false);
			rb_new.setChecked(false);
			page = 1;
			flag = "";
			sort = "";
			dataList.clear();
			obtainData(true);
			break;
		case R.id.rb_sale_volume:
			rb_all.setChecked(false);
			priceBtnChange(false);
			rb_new.setChecked(false);
			page = 1;
			flag = "";
			sort = "sales";
			dataList.clear();
			obtainData(true);
			break;
		// Repeated taps alternate flag: an empty flag or "up" becomes "down", and "down" becomes
		// "up", with every tap reloading from page 1.
		case R.id.rb_price:
			priceBtnChange(true);
			rb_all.setChecked(false);
			rb_sale_volume.setChecked(false);
			rb_new.setChecked(false);
			page = 1;
			sort = "price";
			dataList.clear();
			obtainData(true);
			break;
		case R.id.rb_new:
			rb_all.setChecked(false);
			rb_sale_volume.setChecked(false);
			priceBtnChange(false);
			page = 1;
			flag = "";
			sort = "time";
			dataList.clear();
			obtainData(true);
			break;
		}
	}

	@SuppressLint({ "InflateParams", "RtlHardcoded" })
	private void showPopWindow() {
		int screenHeight = ScreenUtils.getScreenHeight(this);
		int statusBarHeight = ScreenUtils.getStatusHeight(this);
		int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT)
				.getTop();
		// The content view's top is used as the title height; the popup fills the screen below the
		// status bar and title and is shown that far down.
		int titleHeight = contentTop;
		if (popupWindow == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.pw_use_club_query, null);
			TextView tv_city = (TextView) view.findViewById(R.id.tv_city);
			lv_listView_type = (ListView) view.findViewById(R.id.lv_listView);
			// 设置布局宽度
			LinearLayout ll_layout = (LinearLayout) view
					.findViewById(R.id.ll_layout);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_layout
					.getLayoutParams();
			int screenWidth = ScreenUtils.getScreenWidth(this);
			// The panel takes three fifths of the width, e.g. 1080 / 5 * 3 = 648 pixels, leaving f
			// = 432 pixels of empty area to its left.
			params.width = screenWidth / 5 * 3;
			final float f = screenWidth - params.width;
			ll_layout.setLayoutParams(params);

			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					screenHeight - statusBarHeight - titleHeight, true);
			// 设置背景颜色
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			// 设置可以获取焦点
			popupWindow.setFocusable(true);
			// 设置可以触摸弹出框以外的区域
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.popupWindowAnimation);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					// Hides the dimming shadow however the popup is closed.
					iv_Shadow.setVisibility(View.GONE);
				}
			});
			// 点击左侧空白区域时关闭弹出框
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						float xpoint = event.getX();
						// A touch down inside that left area closes the popup; returning false
						// still passes the event on.
						if (0 < xpoint && xpoint < f * 1) {
							popupWindow.dismiss();
						}
						break;
					}
					return false;
				}
			});
			// 更新popupWindow的状态
			popupWindow.update();
			tv_city.setText(R.string.all_goods);
		}
		popupWindow.showAtLocation(ll_e_commerce, Gravity.RIGHT, 0,
				titleHeight);
		iv_Shadow.setVisibility(View.VISIBLE);
		typeAdapter = new TypeListAdapter(this, typeDataList, GoodsTypes,
				this);
		typeAdapter.notifyDataSetChanged();
		lv_listView_type.setAdapter(typeAdapter);
	}

	@Override
	public void callBackFunction() {
		// Reads the category that the popup adapter reports as chosen; both ids are sent as
		// strings.
		GoodsType goodsType = typeAdapter.getGoodsType();
		typeid = goodsType.getGoods_type() + "";
		supertype = goodsType.getSuper_type() + "";
		// 摆正数据状态
		page = 1;
		// Clearing the name drops any text search, so the category alone filters the list.
		name = "";
		dataList.clear();
		obtainData(true);
		popupWindow.dismiss();
	}

	/**
	 * Draws the price button as checked or unchecked. When checked it also flips flag and the
	 * arrow, so it must be called once per price tap; unchecking only restores the look and leaves
	 * the caller to reset flag.
	 */
	public void priceBtnChange(boolean isChecked) {
		if (isChecked) {
			rb_price.setBackgroundResource(R.drawable.red_all_shop_rectangle_true);
			tv_price.setTextColor(Color.WHITE);
			if (flag.equals("down")) {
				flag = "up";
				iv_price.setImageResource(R.drawable.icon_red_all_shop_arrows);
			} else {
				flag = "down";
				iv_price
						.setImageResource(R.drawable.icon_red_all_shop_arrows_up);
			}
		} else {
			rb_price.setBackgroundResource(R.drawable.red_all_shop_rectangle_false);
			tv_price.setTextColor(0xffff4500);
			iv_price.setImageResource(R.drawable.icon_red_all_shop_arrows);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Ends the pull indicator for every reply before the result is handled.
			gv_refreshGridView.onRefreshComplete();
			switch (msg.what) {
			case 0: {
				// A first-page reply fills a fresh list, so the grid goes back to the top.
				if (page == 1) {
					index = 0;
				}
				page++;
				List<PromotionGoods> list = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<PromotionGoods>>() {
						}.getType());
				initValue(list);
				break;
			}
			case 1:
				// A failed first page leaves the grid empty rather than showing old goods; a
				// failed later page keeps what is listed and does not advance page.
				if (page == 1) {
					dataList.clear();
					adapter.notifyDataSetInvalidated();
				}
				showToast(msg.obj.toString());
				break;
			}
		};
	};
	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0: {
				GoodsTypes = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<GoodsType>>() {
						}.getType());
				initTypeValue(GoodsTypes);
				// The popup opens only after the categories arrive; on failure only a message is
				// shown.
				showPopWindow();
				break;
			}
			case 1:
				showToast(msg.obj.toString());
				break;
			}
			isObtainTypes = false;
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Opens the detail screen with pagerTag 0 and the tapped item's goods code as proId;
		// position indexes dataList directly.
		int pagerTag = 0;
		Intent intent = new Intent(this, ECGoodsDetailsActivity.class);
		intent.putExtra("proId", dataList.get(position)
				.getGoods_code());
		intent.putExtra("pagerTag", pagerTag);
		AnimationUtil.startActivityAnimation(this, intent);
	}
}
