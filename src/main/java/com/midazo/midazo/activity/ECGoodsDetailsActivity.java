/*
 * Shows one goods item's detail page. On create it requests the item's image list and builds a
 * swipeable image pager with dot indicators. On every resume it requests the item's info again and
 * fills in the name, prices, stock, rating, latest evaluation and collected state. Each request
 * gets its own Handler: message 0 carries the response's JSON text, and message 1, where handled,
 * carries text shown as a toast. Adding to the cart runs as a chain: login and stock check, fetch
 * of the spec options, a bottom popup for picking specs and quantity, then the cart add request.
 * The fields promotionGoods, counts, attribute1, attribute2 and currentStock are shared across
 * these steps, so promotionGoods must be loaded before any click that reads it.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.ProAttributeGridViewAdapter;
import com.midazo.midazo.adapter.ViewPagerAdapter2;
import com.midazo.midazo.bean.AttributeStock;
import com.midazo.midazo.bean.GoodsAttribute;
import com.midazo.midazo.bean.GoodsImg;
import com.midazo.midazo.bean.PromotionGoods;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.service.RequestGoodSImgService;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.utils.ScreenUtils;
import com.midazo.midazo.utils.ServiceCallBack;
import com.midazo.midazo.view.FlowLayout;
import com.midazo.midazo.view.TextViewCenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 电子商务商品详测
 */
@SuppressLint("InflateParams")
public class ECGoodsDetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ServiceConnection {

    /**
     * One page per goods image; initViewPager gives it a new adapter each time it runs.
     */
    @InjectView(R.id.vp_Advertisement)
    private ViewPager       vp_Advertisement;                  //广告区域
    @InjectView(R.id.tv_pro_name)
    private TextView        tv_pro_name;                       //名字
    @InjectView(R.id.tv_pro_price)
    private TextView        tv_pro_price;                      //价格	
    @InjectView(R.id.tv_pro_remain)
    private TextView        tv_pro_remain;                     //剩余
    @InjectView(R.id.tv_pro_num)
    private TextView        tv_pro_num;                        //商品编号
    @InjectView(R.id.tv_pro_standard)
    private TextView        tv_pro_standard;                   //商品规格
    @InjectView(R.id.tv_counts)
    private TextView        tv_counts;                         //商品数量
    @InjectView(R.id.iv_add)
    private LinearLayout    iv_add;                            //数量加
    @InjectView(R.id.iv_subtract)
    private LinearLayout    iv_subtract;                       //数量减
    @InjectView(R.id.rl_goods_info)
    private RelativeLayout  rl_goods_info;                     //商品介绍
    @InjectView(R.id.rl_evaluate)
    private RelativeLayout  rl_evaluate;                       //商品评价
    @InjectView(R.id.tv_put_in_car)
    private TextViewCenter  tv_put_in_car;                     //放入购物车
    @InjectView(R.id.tv_collect)
    private TextViewCenter  tv_collect;                        //.收藏
    @InjectView(R.id.iv_shopping_cart)
    private FrameLayout     iv_shopping_cart;                  //.购物车
    /**
     * Anchor the spec popup is shown against, at the bottom of the screen.
     */
    @InjectView(R.id.fl_layout)
    private FrameLayout     fl_layout;
    /**
     * Made visible while the spec popup is open; the popup's dismiss listener hides it again.
     */
    @InjectView(R.id.iv_Shadow)
    private ImageView       iv_Shadow;                         //透明 阴影
    /**
     * Shows shoppingCounts after a successful cart add, and is hidden when the cart icon is
     * opened.
     */
    @InjectView(R.id.tv_shopping_cart_counts)
    private TextView        tv_shopping_cart_counts;           //购物车上显示的数字
    @InjectView(R.id.iv_start_one)
    private ImageView       iv_start_one;                      //第一颗星星
    @InjectView(R.id.iv_start_two)
    private ImageView       iv_start_two;                      //第二颗星星
    @InjectView(R.id.iv_start_three)
    private ImageView       iv_start_three;                    //第三颗星星
    @InjectView(R.id.iv_start_four)
    private ImageView       iv_start_four;                     //第四颗星星
    @InjectView(R.id.iv_start_five)
    private ImageView       iv_start_five;                     //第五颗星星
    @InjectView(R.id.ll_evaluate_content)
    private LinearLayout    ll_evaluate_content;               //评价内容
    @InjectView(R.id.tv_id_num)
    private TextView        tv_id_num;                         //用户ID
    @InjectView(R.id.tv_date)
    private TextView        tv_date;                           //日期
    @InjectView(R.id.tv_evaluate_content)
    private TextView        tv_evaluate_content;               //评价内容
    @InjectView(R.id.ll_leave_words)
    private LinearLayout    ll_leave_words;                    //留言板
    @InjectView(R.id.tv_leave_words_num)
    private TextView        tv_leave_words_num;                //留言人数
    @InjectView(R.id.ll_old_price_layout)
    private LinearLayout    ll_old_price_layout;               //原价布局
    @InjectView(R.id.tv_old_price)
    private TextView        tv_old_price;                      //原价
    /**
     * Lives inside the popup's view, so it is reassigned each time showPopWindow inflates a new
     * popup.
     */
    private TextView        tv_stockNum;                       //库存数量
    /**
     * Created anew by showPopWindow; handler4 dismisses it after a successful cart add.
     */
    private PopupWindow     popupWindow;
    /**
     * Chosen quantity; countsAddOrSub keeps it equal to the text of tv_counts and steps it between
     * 1 and 99, and putInShoppingCart sends it as the quantity.
     */
    private int             counts = 1;
    /**
     * Quantity text inside the popup; the popup's plus and minus buttons change counts through
     * countsAddOrSub and then copy the value here.
     */
    private TextView        tv_counts_pw;
    /**
     * initAttribute fills both lists: attArray1 holds the options that share the first option's
     * spec id, and attArray2 holds all other options.
     */
    private List<GoodsAttribute> attArray2;                    //属性数组
    private List<GoodsAttribute> attArray1;                    //属性数组
    private Intent             intent;
    /**
     * The spec_code of the option picked from attArray1, with 0 meaning nothing is picked; the
     * popup's dismiss listener sets it back to 0.
     */
    private long               attribute1;                     //属性选中项 尺码
    /**
     * The spec_code of the option picked from attArray2, with 0 meaning nothing is picked; it is
     * reset together with attribute1.
     */
    private long               attribute2;                     //属性选中项 颜色
    /**
     * Panel inside the last pager page that onTouch widens and shows while the user swipes left on
     * that page.
     */
    private LinearLayout       tv_hint;
    /**
     * xStart and yStart hold the touch-down position, which onTouch measures each move against.
     */
    private int                xStart;
    private int                yStart;
    /**
     * Container for the dot indicators; initPoint appends one dot per image.
     */
    @InjectView(R.id.ll_linearLayout)
    private LinearLayout       ll_linearLayout;
    /**
     * Current pager position, set by pageChangeListener; onTouch compares it with the last page
     * index.
     */
    private int                index;
    private List<View>         imageViewList;
    private List<View>         pointList;
    private int                pagerTag;                         //促销为0 电子商务为1
    private String             proId;                            //商品ID
    /**
     * Sum of the quantities added since the cart icon was last opened; judgeStockNum also compares
     * the goods stock against it.
     */
    private int                shoppingCounts;                   //购物车上图标的数字
    private Gson gson = new Gson();
    private DialogHelper dialogHelper;
    private PromotionGoods     promotionGoods;
    /**
     * Stock for the picked spec pair, taken from getStock by showStockNum and read by judgeStock.
     */
    private int                currentStock;                    //获取当前库存
    /**
     * Filled from the image list response, either by handler5 or by the bound service's callback,
     * before initViewPager reads it.
     */
    private List<GoodsImg>     GoodsImgs;                       //图片们

    /**
     * Receives the goods info for obtainData: message 0 parses the JSON into promotionGoods and
     * fills the page through assignment, and message 1 shows its text as a toast.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    promotionGoods = gson.fromJson(msg.obj
                            .toString(), PromotionGoods.class);
                    assignment();
                    break;
                case 1:
                    showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the spec list for obtainAttributeData. initAttribute must split the list before
     * showPopWindow runs, because the popup's two adapters are built from attArray1 and attArray2.
     */
    @SuppressLint("HandlerLeak")
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    List<GoodsAttribute> goodsAttributes = gson.fromJson(msg.obj
                            .toString(), new TypeToken<List<GoodsAttribute>>(){}.getType());
                    initAttribute(goodsAttributes);
                    showPopWindow();
                    break;
                case 1:
                    showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the collect response. On 0 it shows a dialog and switches the button to the same
     * collected label and orange color that collectBtnChange(true) uses. On 2 it shows a failure
     * dialog.
     */
    @SuppressLint("HandlerLeak")
    Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showHint(getResources().getString(R.string.isCollected_hint));
                    tv_collect.setText(R.string.isCollected);
                    tv_collect.setTextColor(0xFFFF4500);
                    break;
                case 1:
                    showToast(msg.obj.toString());
                    break;
                case 2:
                    showHint(getResources().getString(R.string.isCollected_hint_fail));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the cart add response. On 0 it closes the popup, and the popup's dismiss listener
     * also clears the picked specs. It then replays the cart icon animation and adds counts to the
     * badge number.
     */
    @SuppressLint("HandlerLeak")
    Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    popupWindow.dismiss();
                    //显示动画
                    iv_shopping_cart.setVisibility(View.GONE);
                    // The icon is hidden and shown again around setAnimation so that the cart
                    // animation runs as the icon reappears.
                    Animation animation = AnimationUtils.loadAnimation(ECGoodsDetailsActivity.this, R.anim.shopping_cart_anim);
                    iv_shopping_cart.setAnimation(animation);
                    iv_shopping_cart.setVisibility(View.VISIBLE);
                    //购物车局部
                    shoppingCounts = shoppingCounts + counts;
                    tv_shopping_cart_counts.setText("" + shoppingCounts);
                    tv_shopping_cart_counts.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the image list for obtainImgData. Only message 0 is handled; it stores the parsed
     * list in GoodsImgs before initViewPager reads it.
     */
    Handler handler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    GoodsImgs = gson.fromJson(msg.obj.toString(),
                            new TypeToken<List<GoodsImg>>(){}.getType());
                    initViewPager();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is added before injection so that the injected views exist. initialise then
        // reads proId from the intent, and obtainImgData sends that id, so initialise must run
        // first.
        addChildView(R.layout.ac_goods_details);
        Injector.get(this).inject();
        initialise();
        obtainImgData();//获取图片
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initialise() {
        setTitle(R.string.commodity_details);
        setBt_rightImg(R.drawable.icon_white_shop_home);
        setBt_right_viceImg(R.drawable.icon_white_gym_seek);
        intent = getIntent();
        // pagerTag falls back to 0 when the extra is missing, which selects the promotion info
        // endpoint in obtainData.
        pagerTag = intent.getIntExtra("pagerTag", 0);
        proId = intent.getStringExtra("proId");
        // Every clickable view on the page reports to the single onClick switch.
        Bt_rightOnClickListener(this);
        Bt_right_viceOnClickListener(this);
        ll_leave_words.setOnClickListener(this);
        rl_goods_info.setOnClickListener(this);
        tv_put_in_car.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        iv_shopping_cart.setOnClickListener(this);
        rl_evaluate.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_subtract.setOnClickListener(this);
        tv_counts.setText("1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The goods info is fetched again each time the page returns to the front, for example
        // from the leave-words or cart page, so the page is refilled from the server's reply.
        obtainData();
    }

    private void obtainData() {
        // cid stays 0 for a guest; for a logged-in user it becomes the user's id.
        int cid = 0;//用户未登录时,cid为0
        BMApplication app = (BMApplication) getApplication();
        if (app.isLogin()) {//判断用户是否已登录
            UserData userData = BMApplication.getUserData();
            cid = userData.getmUserInfo().getId();
        }

        String url = "";
        // pagerTag 0 uses the info endpoint, and any other value uses the sales info endpoint.
        if (pagerTag == 0) {//促销
            url = "mobi/goods/goods!info.action";
        } else {//电子商务
            url = "mobi/goods/goods!salesinfo.action";
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("code", "" + proId);
        params.addBodyParameter("cid", "" + cid);
        new HttpHelper(url, params, this, true, handler);
    }

    private void obtainImgData() {
        String url = "mobi/goods/goods!infoimg.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("code", "" + proId);
        new HttpHelper(url, params, this, true, handler5);
    }

    private void obtainAttributeData() {
        // Requests this goods item's spec options; handler2 opens the popup with them.
        String url = "mobi/goods/goods!category.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("code", "" + proId);
        new HttpHelper(url, params, this, true, handler2);
    }

    //根据GoodsAttributes 按规格分类
    private void initAttribute(List<GoodsAttribute> data) {
        // The first item fixes group one's spec id; later items with the same spec id join group
        // one, and all others go to group two. Example: spec ids 5, 5, 7, 9 give attArray1 two
        // items and attArray2 the items with ids 7 and 9, so a third kind of spec also lands in
        // group two. Empty data leaves both lists empty.
        attArray1 = new ArrayList<>();
        attArray2 = new ArrayList<>();
        for (GoodsAttribute a : data) {
            if (attArray1.size() == 0) {
                attArray1.add(a);
            } else {
                if (a.getSpec_id() == attArray1.get(0).getSpec_id()) {
                    attArray1.add(a);
                } else{
                    attArray2.add(a);
                }
            }
        }
    }

    //广告相关处理
    private void initViewPager() {
        // Both drawables are the same placeholder, shown while an image loads and when loading
        // fails.
        Drawable failBtm = getResources().getDrawable(R.drawable.photo_find_club);
        Drawable fail = getResources().getDrawable(R.drawable.photo_find_club);
        BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
        displayConfig.setLoadingDrawable(failBtm);
        displayConfig.setLoadFailedDrawable(fail);
        imageViewList = new ArrayList<>();
        initPoint();

        // Every image except the last gets a plain stretched ImageView. The last image is wrapped
        // in a horizontal scroll layout that also holds the hint panel, which a left swipe past it
        // reveals.
        for (int i = 0; i < GoodsImgs.size(); i++) {
            BitmapUtils bitmapUtils = new BitmapUtils(this);
            View displayView;
            if (i == GoodsImgs.size() - 1) {
                //提示信息部分和图片部分区分开
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                params.height = LayoutParams.MATCH_PARENT;
                // The last image's width is set to the screen width so that it fills one pager
                // page inside its scroll view.
                params.width = ScreenUtils.getScreenWidth(this);
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) LayoutInflater.from(this).inflate(R.layout.part_ec_goods_details, null);
                // This id is looked up inside the inflated page, so tv_hint refers to that page's
                // own panel and not to the activity's dot container.
                tv_hint = (LinearLayout) horizontalScrollView.findViewById(R.id.ll_linearLayout);
                ImageView iv_img = (ImageView) horizontalScrollView.findViewById(R.id.iv_img);
                imageViewList.add(horizontalScrollView);
                iv_img.setLayoutParams(params);
                displayView = iv_img;
            } else {
                ImageView img = new ImageView(this);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewList.add(img);
                displayView = img;
            }
            // Each image URL is HttpHelper.httpUrl followed by the photo path from the response.
            bitmapUtils.display(displayView, HttpHelper.httpUrl
                            + GoodsImgs.get(i).getPhoto(),
                    displayConfig);
        }
        //滑动监听
        if (!imageViewList.isEmpty()) {
            // Only the last page gets the touch listener, and onTouch also checks index before
            // showing the hint.
            imageViewList.get(imageViewList.size() - 1).setOnTouchListener(this);
        }
        ViewPagerAdapter2 pagerAdapter = new ViewPagerAdapter2(imageViewList);
        vp_Advertisement.setAdapter(pagerAdapter);
        // The listener keeps the dots and index in step with the visible page.
        vp_Advertisement.setOnPageChangeListener(pageChangeListener);
    }

    //初始化点
    private void initPoint() {
        // Adds one dot per image; the first starts red and the rest gray. The shared params object
        // gets a leftMargin of 10 once the second dot is reached.
        pointList = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < GoodsImgs.size(); i++) {
            ImageView imageView = new ImageView(this);
            if (i == 0) {
                imageView
                        .setBackgroundResource(R.drawable.icon_red_shop_dot);
            } else {
                imageView
                        .setBackgroundResource(R.drawable.icon_gray_shop_dot);
                params.leftMargin = 10;
            }
            pointList.add(imageView);
            ll_linearLayout.addView(imageView, params);
        }
    }

    //改变点的位置
    private void pointSet(int position) {
        // Colors the dot at position modulo the image count red and all others gray. Example: with
        // 4 images, position 5 lights dot 1.
        for (int i = 0; i < GoodsImgs.size(); i++) {
            if (i == position % GoodsImgs.size()) {
                pointList.get(i).setBackgroundResource(
                        R.drawable.icon_red_shop_dot);
            } else {
                pointList.get(i).setBackgroundResource(
                        R.drawable.icon_gray_shop_dot);
            }
        }
    }

    //广告轮播相关处理
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener(){
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // index is read by onTouch to tell whether the last page is showing.
            pointSet(position);
            index = position;
        }
    };

    @Override
    public void onClick(View v) {
        // One switch serves the title buttons, the page's views and the popup's buttons, which
        // showPopWindow also registers with this listener.
        switch (v.getId()) {
            case R.id.bt_right:
                // Sets HomeActivity's static flag before opening it, then finishes this page.
                HomeActivity.closedDrawerLayout = true;
                Intent intent = new Intent(this,
                        HomeActivity.class);
                AnimationUtil.startActivityAnimation(this, intent);
                finish();
                break;
            case R.id.bt_right_vice:
                intent = new Intent(this, ECommerceQueryActivity.class);
                AnimationUtil.startActivityAnimation(this, intent);
                break;
            case R.id.ll_leave_words:
                // Actions tied to the user's account first pass judgeLoginState.
                if (judgeLoginState()) {
                    intent = new Intent(this, ECLeaveWordsActivity.class);
                    // promotionGoods is set only by handler's message 0, so this reads the goods
                    // code loaded by obtainData.
                    intent.putExtra("proId", promotionGoods.getGoods_code());
                    AnimationUtil.startActivityAnimation(this, intent);
                }
                break;
            case R.id.iv_subtract:
                // countsAddOrSub treats tag 1 as subtract and tag 0 as add.
                countsAddOrSub(1);
                break;
            case R.id.iv_add:
                countsAddOrSub(0);
                break;
            case R.id.rl_goods_info:
                goToGoodsInfo();
                break;
            case R.id.rl_evaluate:
                intent = new Intent(this, ECEvaluateDetailsActivity.class);
                intent.putExtra("proId", promotionGoods.getGoods_code());
                AnimationUtil.startActivityAnimation(this, intent);
                break;
            case R.id.tv_collect:
                if (judgeLoginState()) {
                    // The button's current label doubles as the collected flag, so an item already
                    // shown as collected is not sent again.
                    if (!tv_collect.getText().toString().equals(
                            getResources().getString(R.string.isCollected))) {
                        joinCollect();
                    }
                }
                break;
            case R.id.tv_put_in_car:
                //加入购物车
                if (judgeLoginState()) {
                    // The goods-level stock is checked before the spec list is fetched; the popup
                    // opens only when that response arrives.
                    if(judgeStockNum()) {
                        obtainAttributeData();
                    } else {
                        showToast(getResources().getString(R.string.hint9));
                    }
                }
                break;
            case R.id.iv_shopping_cart:
                if (judgeLoginState()) {
                    // Opening the cart clears the badge count that handler4 builds up.
                    shoppingCounts = 0;
                    tv_shopping_cart_counts.setVisibility(View.GONE);
                    intent = new Intent(this, ShopCarActivity.class);
                    AnimationUtil.startActivityAnimation(this, intent);
                }
                break;
            case R.id.bt_confirm:
                // Each group that has options needs a pick (a nonzero code) before the stock
                // check. Example: attArray1 with 3 options, attArray2 empty and attribute1 still 0
                // shows hint10.
                if((attArray1.size() != 0 && attribute1 == 0)
                            || (attArray2.size() != 0 && attribute2 == 0)) {

                    showToast(getResources().getString(R.string.hint10));
                } else {
                    if(judgeStock()) {
                        putInShoppingCart();//加入购物车
                    } else {
                        showToast(getResources().getString(R.string.hint9));
                    }
                }
                break;
            case R.id.iv_subtract_pw:
                // countsAddOrSub still reads and writes the page's tv_counts, so the popup text
                // and the page text end up equal.
                countsAddOrSub(1);
                tv_counts_pw.setText("" + counts);
                break;
            case R.id.iv_add_pw:
                countsAddOrSub(0);
                tv_counts_pw.setText("" + counts);
                break;
            default:
                break;
        }
    }

    private boolean judgeStockNum() {
        // Reads the promotion stock when cx_price is non-empty and the plain stock otherwise,
        // treating an empty value as 0. It returns true only when that stock is above 0 and above
        // shoppingCounts. Example: stock 5 with 5 already added gives false, so the button shows
        // hint9.
        String cx_price = promotionGoods.getCx_price();
        String s;
        if(cx_price == null || cx_price.equals("")) {
            s = promotionGoods.getStock_num();
            if(TextUtils.isEmpty(s)) {
                s = "0";
            }
        } else {
            s = promotionGoods.getCx_stock_num();
            if(TextUtils.isEmpty(s)) {
                s = "0";
            }
        }
        int stock_numm = Integer.parseInt(s);
        if(stock_numm > 0 && stock_numm > shoppingCounts) {
            return true;
        } else {
            return false;
        }
    }

    private void putInShoppingCart() {
        // A spec left at 0 is sent as an empty string. The request carries the logged-in user's
        // id, and handler4 handles the result.
        String spec1 = "";
        String spec2 = "";
        if (attribute1 != 0) {
            spec1 = "" + attribute1;
        }
        if (attribute2 != 0) {
            spec2 = "" + attribute2;
        }
        String url = "mobi/shoppingcart/shoppingcart!add.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("cid", "" + BMApplication.getUserData().getmUserInfo().getId());
        params.addBodyParameter("code", "" + proId);
        params.addBodyParameter("quantity", "" + counts);
        params.addBodyParameter("spec1", spec1);
        params.addBodyParameter("spec2", spec2);
        new HttpHelper(url, params, this, true, handler4);
    }

    public void goToGoodsInfo() {
        // Passes the goods detail text on. This opens from the goods info row, and from onTouch
        // after a left swipe on the last image.
        intent = new Intent(this, CommodityInfoActivity.class);
        intent.putExtra("details", promotionGoods.getGoods_detail());
        AnimationUtil.startActivityAnimation(this, intent);
    }

    private void joinCollect() {
        // Sends the logged-in user's id with this goods code; handler3 shows the outcome.
        UserData userData = BMApplication.getUserData();
        int cid = userData.getmUserInfo().getId();
        String url = "mobi/collection/collection!add.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("cid", "" + cid);
        params.addBodyParameter("code", "" + proId);
        new HttpHelper(url, params, this, true, handler3);
    }

    /**
     * Fills the page from promotionGoods; it runs after each info response, which means after
     * every resume.
     */
    @SuppressLint("SimpleDateFormat")
    private void assignment() {
        tv_pro_name.setText(promotionGoods.getGoods_name());
        //获取价格
        String price = promotionGoods.getCx_price();
        ll_old_price_layout.setVisibility(View.VISIBLE);
        // The price is the promotion price when there is one, else the sale price; the
        // struck-through original price is the sale price.
        tv_pro_price.setText( "￥" + (TextUtils.isEmpty(price) ? promotionGoods.getSale_price() : price) );//价格
        tv_old_price.setText(getResources().getString(R.string.original_price) + "￥" + promotionGoods.getSale_price());//原价
        // Adds the strike-through flag to the paint while keeping the flags it already had.
        tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The remaining count shown is the promotion stock when there is a promotion price, else
        // the stock (as judgeStockNum counts it), and an empty value is shown as 0.
        String s = TextUtils.isEmpty(price) ? promotionGoods.getStock_num() : promotionGoods.getCx_stock_num();//剩余数量
        if(s.equals(""))
            s = "0";
        tv_pro_remain.setText(s);
        tv_pro_num.setText(promotionGoods.getGoods_code());
        tv_pro_standard.setText("1个");//商品规格目前默认
        // The evaluation count is shown in brackets with the person unit; a positive count reveals
        // the latest evaluation block.
        String num = promotionGoods.getEvaluation_sum();
        tv_leave_words_num.setText("(" + num
                + getResources().getString(R.string.unit_person) + ")");
        if(num != null && (Integer.parseInt(num)) > 0){//评价人数
            ll_evaluate_content.setVisibility(View.VISIBLE);
            estimateStartLevel();//显示多少颗星星
            // When the length minus 4 is odd, it keeps ll = (l - 4) / 2 leading characters and ll
            // + 1 trailing characters around "****". Example: length 11 gives ll = 3, so
            // "abcdefghijk" becomes "abc****hijk". Even lengths are shown unchanged.
            String phone = promotionGoods.getPhone();//电话号码加密
            if(!phone.equals("")) {
                int l = phone.length();
                String ellipsis = "****";
                if((l -4)%2 != 0) {
                    int ll = (l - 4) / 2;
                    phone = phone.substring(0, ll) + ellipsis + phone.substring(l - ll - 1, l);
                }
            }
            tv_id_num.setText(getResources().getString(R.string.ID) + phone);//用户ID
            tv_evaluate_content.setText(promotionGoods.getEvaluation_content());//评论内容
            s = promotionGoods.getEvaluation_time();//评论时间
            // Parses the time as yyyy-MM-dd and formats it back, which drops anything after the
            // date; if parsing fails, the current date set just above is shown.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            try {
                date = sf.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_date.setText(sf.format(date));
        } else {
            ll_evaluate_content.setVisibility(View.GONE);
        }
        // A non-empty collect time marks the item as collected.
        String time = promotionGoods.getCollect_time();//已收藏
        if(time != null && !time.equals("")){
            collectBtnChange(true);
        } else {
            collectBtnChange(false);
        }
    }

    /**
     * Collected shows the collected label in orange, and otherwise the collect label in white;
     * onClick reads this label back as the collected flag.
     */
    public void collectBtnChange(boolean isCollected) {
        if(isCollected) {
            tv_collect.setText(R.string.isCollected);
            tv_collect.setTextColor(0xFFFF4500);
        } else {
            tv_collect.setText(R.string.collect);
            tv_collect.setTextColor(Color.WHITE);
        }
    }
    /*
     * 点亮星星
     */
    private void estimateStartLevel() {
        // A null, empty or single-space score counts as 0 stars; otherwise the first score stars
        // are switched to the red icon.
        int startLevel;
        String s = promotionGoods.getScore();
        if(s == null || s.equals("") || s.equals(" ")){
            startLevel = 0;
        } else {
            startLevel = Integer.parseInt(s);
        }
        List<ImageView> ImageViewList = new ArrayList<>();
        ImageViewList.add(iv_start_one);
        ImageViewList.add(iv_start_two);
        ImageViewList.add(iv_start_three);
        ImageViewList.add(iv_start_four);
        ImageViewList.add(iv_start_five);
        for (int i = 0; i < startLevel; i++) {
            ImageViewList.get(i).setImageResource(
                    R.drawable.icon_red_shop_star);
        }
    }

    //数量加减函数
    public void countsAddOrSub(int tag) {
        // The quantity is read from tv_counts rather than from counts. It is stepped within 1 to
        // 99, a toast appears at either bound, and the result is written back. Example: 99 plus
        // one stays 99 and shows hint1.
        String count = tv_counts.getText().toString();
        counts = Integer.parseInt(count);
        if (tag == 0) {
            if (counts < 99) {
                counts++;
            } else {
                Toast.makeText(this,
                        getResources().getString(R.string.hint1),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            if (counts > 1) {
                counts--;
            } else {
                Toast.makeText(this,
                        getResources().getString(R.string.hint2),
                        Toast.LENGTH_SHORT).show();
            }
        }
        tv_counts.setText("" + counts);
    }

    //点击加入购物车展现
    @SuppressLint("InflateParams")
    private void showPopWindow() {
        // A fresh popup view is inflated on every opening, so tv_counts_pw and tv_stockNum are
        // rebound to the new views.
        final View view = LayoutInflater.from(this).inflate(R.layout.pw_e_commerce_layout, null);
        Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
        LinearLayout iv_add_pw = (LinearLayout) view.findViewById(R.id.iv_add_pw);
        LinearLayout iv_subtract_pw = (LinearLayout) view.findViewById(R.id.iv_subtract_pw);
        tv_counts_pw = (TextView) view.findViewById(R.id.tv_counts_pw);
        FlowLayout gv_size = (FlowLayout) view.findViewById(R.id.gv_size);
        FlowLayout gv_color = (FlowLayout) view.findViewById(R.id.gv_color);
        tv_stockNum = (TextView) view.findViewById(R.id.tv_stockNum);
        bt_confirm.setOnClickListener(this);
        iv_add_pw.setOnClickListener(this);
        iv_subtract_pw.setOnClickListener(this);
        tv_counts_pw.setText(counts + "");
        // The popup is created focusable, spans the full width and wraps its content in height.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAtLocation(fl_layout, Gravity.BOTTOM, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindow2Animation);
        // Closing clears both picks and hides the shadow and the stock text, so the next opening
        // starts with no spec chosen.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attribute1 = 0;
                attribute2 = 0;
                iv_Shadow.setVisibility(View.GONE);
                tv_stockNum.setVisibility(View.GONE);
            }
        });
        iv_Shadow.setVisibility(View.VISIBLE);
        final ProAttributeGridViewAdapter adapterSize = new ProAttributeGridViewAdapter(this, attArray1);
        gv_size.setAdapter(adapterSize);
        gv_size.setOnItemClickListener(new FlowLayout.FlowLayoutOnItemClickListener() {
            @Override
            public void onItemClick(View parent, View view, int position, long id) {
                // Picking a size marks it in the adapter, stores its spec_code and refreshes the
                // stock shown for the current pair.
                adapterSize.setPosition(position);
                attribute1 = attArray1.get(position).getSpec_code();
                showStockNum();
            }
        });
        final ProAttributeGridViewAdapter adapterColor = new ProAttributeGridViewAdapter(this, attArray2);
        gv_color.setAdapter(adapterColor);
        gv_color.setOnItemClickListener(new FlowLayout.FlowLayoutOnItemClickListener() {
            @Override
            public void onItemClick(View parent, View view, int position, long id) {
                // Picking a color works the same way for group two.
                adapterColor.setPosition(position);
                attribute2 = attArray2.get(position).getSpec_code();
                showStockNum();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touch is measured on the last page. A left swipe of more than 10 px that is more
        // horizontal than vertical, while the pager is on its last page, widens tv_hint to the
        // swipe distance. Example: down at x 300, then a move to x 240 with a y change of 15 gives
        // x 60, so the hint is 60 px wide. Other moves return true and are consumed.
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("---info---", "ScrollViewTouch--down");
                xStart = (int) event.getX();
                yStart = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("---info---", "ScrollViewTouch--move");
                int xEnd = (int) event.getX();
                Log.i("---info---", "ScrollViewTouch--move--xEnd" + xEnd);
                int yEnd = (int) event.getY();
                Log.i("---info---", "ScrollViewTouch--move--yEnd" + yEnd);
                Log.i("---info---", "ScrollViewTouch--move--xStart" + xStart);
                Log.i("---info---", "ScrollViewTouch--move--yStart" + yStart);
                int x = xStart - xEnd;
                Log.i("---info---", "ScrollViewTouch--move--xStart-xEnd" + x);
                int y = Math.abs(yStart - yEnd);
                if (x > 10 && x > y
                        && index == imageViewList.size() - 1) {//向左滑动，并且数值超过 >10
                    Log.i("---info---", "ScrollViewTouch--move--tv_hint");
                    LayoutParams params = new LayoutParams(tv_hint
                            .getLayoutParams());
                    params.width = x;
                    tv_hint.setLayoutParams(params);
                    tv_hint.setVisibility(View.VISIBLE);
                    Log.i("---info---", "ScrollViewTouch--move--tv_hint--可见");
                } else {
                    result = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.i("---info---", "ScrollViewTouch--up");
                // Lifting the finger while the hint is showing hides it and opens the goods info
                // page.
                if (tv_hint.getVisibility() == View.VISIBLE) {
                    tv_hint.setVisibility(View.GONE);
                    goToGoodsInfo();
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.e("Detail", "onServiceConnected:" + name);
        // Acts only for a service whose short class name ends with RequestGoodSImgService. On
        // success the JSON list replaces GoodsImgs, the service is unbound and the pager is built,
        // the same end state as handler5's path.
        if(name.getShortClassName().endsWith("RequestGoodSImgService")){
            GoodsImgs = new ArrayList<>();
            RequestGoodSImgService goodSImgService = ((RequestGoodSImgService.MyBinder) service).getService();
            goodSImgService.setContext(ECGoodsDetailsActivity.this);
            goodSImgService.setServiceCallBack(new ServiceCallBack() {

                @Override
                public void callBackSuccess(String info) {
                    GoodsImgs = gson.fromJson(info, new TypeToken<List<GoodsImg>>() {}.getType());
                    unbindService(ECGoodsDetailsActivity.this);
                    initViewPager();
                }
            });
            goodSImgService.obtainData();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    public boolean judgeLoginState() {
        // Delegates the login check to MyUtil with this activity.
        return MyUtil.judgeLoginState(this);
    }

    public boolean judgeStock() {
        // Goods with no spec options are checked against the goods stock, as judgeStockNum reads it.
        if (attArray1.size() == 0 && attArray2.size() == 0) {
            String s = TextUtils.isEmpty(promotionGoods.getCx_price())
                    ? promotionGoods.getStock_num() : promotionGoods.getCx_stock_num();
            return !TextUtils.isEmpty(s) && counts <= Integer.parseInt(s);
        }
        // Otherwise currentStock is only set when a spec is picked, so it stays 0 until then, or
        // after one reopening with no pick, and any quantity fails this check.
        return (counts <= currentStock);
    }

    public int getStock(String attribute1, String attribute2) {
        int count = 0;
        // Spec codes arrive as strings; when both are "0", nothing is picked and the count stays
        // 0.
        if(!(attribute1.equals("0") && attribute2.equals("0"))) {
            List<AttributeStock> stocklist = promotionGoods.getStocklist();
            // A row whose spec1 matches either pick adds its stock, and if its spec2 also matches,
            // that row's stock alone becomes the result and the loop stops. Example: picks "3" and
            // "8" with rows (3, 7, stock 4) and (3, 8, stock 2) give 4, then 6, then exactly 2.
            // With only "3" picked, the same rows sum to 6.
            for(AttributeStock a : stocklist) {
                if(a.getSpec1().equals(attribute1) || a.getSpec1().equals(attribute2)) {
                    count += a.getStock_num();
                    if(a.getSpec2().equals(attribute1) || a.getSpec2().equals(attribute2)) {
                        count = a.getStock_num();
                        break;
                    }
                } else if (a.getSpec2().equals(attribute1) || a.getSpec2().equals(attribute2)) {
                    count += a.getStock_num();
                }
            }
        }
        return count;
    }

    public void showStockNum() {
        // Runs after each spec pick, so currentStock always holds the stock for the latest pair.
        currentStock = getStock(attribute1 + "", attribute2 + "");
        tv_stockNum.setText(getResources().getString(R.string.stock_hint)
                + currentStock + getResources().getString(R.string.stock_unit));
        tv_stockNum.setVisibility(View.VISIBLE);
    }

    public void showHint(String content) {
        // Shows a dialog titled with the hint string; its callback does nothing.
        dialogHelper = new DialogHelper(this, new CallBack() {
            @Override
            public void callBackFunction() {
            }
        });
        dialogHelper.showDialog(getResources().getString(R.string.hint), content, true, false);
    }
}
