/*
 * Shows one mall goods item: an upper image pager with indicator dots, the name, score and price,
 * and a lower two-tab pager holding the description and detail content. initialise takes the goods
 * code and sends two independent requests for it: images go to handler, details go to handler1,
 * and the replies may arrive in either order. The detail reply fills the texts and builds the tab
 * fragments. It then schedules message 3 on handler a second later, and that message sizes the
 * lower pager to its first child's measured height. Selecting a tab resizes the pager again. The
 * button opens the order form only after the details have been parsed, passing them along.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.ShopMallDetailsImageAdapter;
import com.midazo.midazo.adapter.VipBindingFragmentAdapter;
import com.midazo.midazo.bean.ShopMall;
import com.midazo.midazo.bean.ShopMallDetails;
import com.midazo.midazo.bean.ShopMallPhoto;
import com.midazo.midazo.fragment.ShopMallDetailsFragment;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城详情界面
 */
@SuppressLint("HandlerLeak")
public class ShopMallDetailsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	@InjectView(R.id.bt_shop_mall_details)
	private Button bt;
	@InjectView(R.id.shop_mall_details_message)
	private ViewPager pager;
	private Gson gson=new Gson();
	/**
	 * Stays null until the detail reply arrives. onPageSelected can only fire after that, because
	 * the lower pager gets its adapter in the same step.
	 */
	private RadioButton[] rbs;
	//全部的ShopMallFragment
	private List<Fragment> fragmet ;
	//为viewpage添加的adapter
	private VipBindingFragmentAdapter adapter;
	//全部图片名称
	private List<ShopMallPhoto> list;
	//图片ViewPager的Adapter
	private ShopMallDetailsImageAdapter imadapter;
	//图片ViewPager操作图片ViewPager的指示点
	private List<View> pointList;
	//显示图片的ViewPager
	@InjectView(R.id.shop_mall_details_image)
	private ViewPager impager;
	//底部指示点部分
	@InjectView(R.id.ll_linearLayout)
	private LinearLayout ll_linearLayout;
	//商品名称 所需积分 价格
	@InjectView(R.id.tv_shop_mall_details_name)
	private TextView name;
	@InjectView(R.id.shop_mall_detail_num)
	private TextView num;
	@InjectView(R.id.tv_shop_mall_detail_money)
	private TextView money;
	private String code;
	private ShopMallDetails shop;
	private ShopMall shopMall;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_shop_mall_details);
		Injector.get(this).inject();
		initialise();
	}
	
	/*
	 * 初始化布局参数
	 */
	@Override
	public void initialise() {
		setTitle(R.string.shop_mall_city_detail);
		// The "code" extra holds a whole ShopMall, not a string; only its goods code is kept, and
		// both requests use it.
		shopMall=(ShopMall) getIntent().getSerializableExtra("code");
		code=shopMall.getGood_code();
		// Creates the image list before any reply can be appended to it.
		initimg();
		requestDetails();
		bt.setOnClickListener(this);
	}
	/**
	 * 获取信息初始化
	 */
	private void requestDetails() {
		String url="mobi/integral/integral!info.action";
		RequestParams params=new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("code", code);
		new HttpHelper(url, params, this, true, handler1);
	}
	Handler handler1=new Handler() 
	{

		public void handleMessage(android.os.Message msg) 
		{
			switch (msg.what) 
			{
			case 0:
				// shop is assigned only on success; it stays null on failure, and onClick checks
				// for that.
				shop=gson.fromJson(msg.obj.toString(), ShopMallDetails.class);
				name.setText(shop.getGood_name());
				num.setText(shop.getScore());
				money.setText(shop.getPrice());
				initrbs();
				initfragment(shop);
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			case 2:
				showToast(msg.obj.toString());
				break;
			}
		};
	};
	/**
	 * 初始化radiobutton 点击事件
	 */
	private void initrbs() {
		rbs=new RadioButton[2];
		rbs[0]=(RadioButton) findViewById(R.id.rb_shop_mall_detail_left);
		rbs[1]=(RadioButton) findViewById(R.id.rb_shop_indent_detail_right);
		rbs[0].setOnClickListener(this);
		rbs[1].setOnClickListener(this);
	}

	
	
	/**
	 * 初始化ViewPager
	 */
	protected void initfragment(ShopMallDetails shop) {
		fragmet=new ArrayList<Fragment>();
		ShopMallDetailsFragment shopfragment1=new ShopMallDetailsFragment();
		ShopMallDetailsFragment shopfragment2=new ShopMallDetailsFragment();
		// The description is wrapped in a paragraph tag, while the detail text is passed
		// unchanged.
		shopfragment1.setContent("<p>"+shop.getGood_describe()+"</p>");
		shopfragment2.setContent(shop.getGood_detail());
		fragmet.add( shopfragment1);
		fragmet.add( shopfragment2);
		adapter=new VipBindingFragmentAdapter(getSupportFragmentManager(), fragmet);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(0);
		// Measuring waits a second so the fragment views have time to be added and filled before
		// their height is read.
		setViewPagerHeightforDelay();
	}
	
	private void setViewPagerHeightforDelay() {
		// Sent to the image handler, whose case 3 resizes the lower pager to the height of child
		// 0.
		handler.sendEmptyMessageDelayed(3, 1000);
	}
	
	/*
	 * 数据填充完成后调整底部viewpager高度使其能广播到webview全屏
	 */
	private void setViewPagerHeight(int postion) {
		// The cast requires the pager's parent to be a LinearLayout.
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) pager.getLayoutParams();
		// measure(0, 0) uses unspecified limits in both directions, so the child reports its full
		// content height. That height then becomes the pager's own height.
		this.pager.getChildAt(postion).measure(0, 0);
		int height= this.pager.getChildAt(postion).getMeasuredHeight();
		params.height=height;
		pager.setLayoutParams(params);
	
		}
	/**
	 * Handles both the image reply (what 0 to 2) and the delayed resize message (what 3).
	 */
	Handler handler=new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) 
			{
			case 0:
				List<ShopMallPhoto> data=gson.fromJson(msg.obj.toString(), new TypeToken<List<ShopMallPhoto>>() {}.getType());
				init(data);
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			case 2:
				showToast(msg.obj.toString());
				break;
			case 3:
				setViewPagerHeight(0);
				break;
			}
		}
	};

	private void initimg() {
		list=new ArrayList<ShopMallPhoto>();
		requestImages();
		
	}

	/**
	 * 获取图片
	 */
	private void requestImages() {
		String url="mobi/integral/integral!infoimg.action";
		RequestParams params=new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("code", code);
		new HttpHelper(url, params, this, true, handler);
	}
	
	/**
	 * 拿到数据显示
	 */
	protected void init(List<ShopMallPhoto> data) {
		// A null reply leaves the image pager without an adapter and adds no dots.
		if(data!=null)
		{
			for(ShopMallPhoto shop:data)
			{
				list.add(shop);
			}
			initPoint();
			imadapter=new ShopMallDetailsImageAdapter(getSupportFragmentManager());
			imadapter.setImage(list);
			impager.setAdapter(imadapter);
			impager.setOnPageChangeListener(pageChangeListener);
		}
	}
	
	/**
	 * 初始化指示点
	 */
	private void initPoint() {
		// Adds one dot per image. The first dot starts red and the rest are gray, each with a
		// 10-pixel left margin; dots are appended to ll_linearLayout without clearing it first.
		pointList = new ArrayList<View>();
		for (int i = 0; i < list.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			ImageView imageView = new ImageView(this);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.icon_red_shop_dot);
			} else {
				imageView.setBackgroundResource(R.drawable.icon_gray_shop_dot);
				params.leftMargin = 10;
			}
			pointList.add(imageView);
			ll_linearLayout.addView(imageView, params);
		}
	}
	
	/*
	 * 点指示器滚动事件监听
	 */
	private ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			pointSet(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}; 
	
	/**
	 * 设置指示点状态
	 * @param position
	 */
	private void pointSet(int position) {
		for (int i = 0; i < list.size(); i++) {
			// The modulo maps a position back to a dot: with 3 images, position 4 lights dot 1.
			// For positions below the image count it equals the position.
			if (i == position % list.size()) {
				//设置红色
				pointList.get(i).setBackgroundResource(R.drawable.icon_red_shop_dot);
			} else {
				//设置灰色
				pointList.get(i).setBackgroundResource(R.drawable.icon_gray_shop_dot);
			}
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// Keeps the radio tabs in step with swipes and resizes the pager to the selected page's
		// content height.
		switch (position) {
		case 0:
			rbs[0].setChecked(true);
			setViewPagerHeight(0);
			break;
		case 1:
			rbs[1].setChecked(true);
			setViewPagerHeight(1);
			break;
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_shop_mall_detail_left:
			pager.setCurrentItem(0);
			break;
		case R.id.rb_shop_indent_detail_right:
			pager.setCurrentItem(1);
			break;
		case R.id.bt_shop_mall_details:
			// Until the detail reply has been parsed, tapping the button does nothing.
			if (shop == null) {
				break;
			}
			Intent intent=new Intent(this, ShopMallDetailsWriteActivity.class);
			// ShopMallDetails travels as a Serializable extra, which the order form reads back
			// with getSerializableExtra("shop").
			intent.putExtra("shop", shop);
			AnimationUtil.startActivityAnimation(this, intent);
			break;
		}
	}
}
