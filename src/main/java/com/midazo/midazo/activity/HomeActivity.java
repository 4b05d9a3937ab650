/*
 * Builds the app's home screen: a side menu drawer, an auto-scrolling banner, seven tile buttons,
 * a wristband area and a popup with two shortcuts. onCreate sets up the status bar and views,
 * registers three broadcast receivers and requests the tile images. Each onResume requests the
 * banner (which also carries the unread message count), refreshes the wristband area and asks for
 * firmware info. The static adData list is shared by the banner request, the banner pages and the
 * network receiver. The health index moves from a wristband SDK callback into h_model, and a
 * handler message then applies it to the score ring. Pressing back twice within two seconds leaves
 * the app.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.model.HealthIndexModel;
import com.tortavia.clingsdk.model.MinuteData;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.nineoldandroids.view.ViewHelper;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.Advertisement;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.activity.AppointmentAc;
import com.midazo.midazo.second.activity.ChooseCardActivity;
import com.midazo.midazo.second.activity.MyTicketAcNew;
import com.midazo.midazo.second.bean.BannerBean;
import com.midazo.midazo.second.bean.MainButtonPicBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.SpUtil;
import com.midazo.midazo.second.util.SystemBarTintManager;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.second.util.Util;
import com.midazo.midazo.second.view.GraduallyChangeLoop;
import com.midazo.midazo.service.ObtainLatAndLonService;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.wristStrap.activity.WristbandAc;
import com.midazo.midazo.wristStrap.activity.WristbandChooseAc;
import com.midazo.midazo.wristStrap.activity.WristbandInfoAc;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ConnectStatusChangeCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.FirmwareInfoCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.HealthIndexDetailDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.MinuteDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingUtils;
import com.midazo.midazo.wristStrap.clingSdkUtils.ConnectStatusBroadcastReceiver;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.FirmwareUpgrade;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.HealthIndexDetail;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.MinuteDataRequest;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

@SuppressLint({"HandlerLeak", "RtlHardcoded"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HomeActivity extends FragmentActivity implements View.OnClickListener {
    // The right drawer stays locked closed. The left drawer is opened from ll_back and can then be
    // swiped.
    @InjectView(R.id.id_drawerLayout)
    private DrawerLayout mDrawerLayout;
    // Auto-scrolling banner whose pages come from adData through BannerHolder.
    @InjectView(R.id.vp_Advertisement)
    private ConvenientBanner myBanner;
    // Frame that holds the banner; initBannerHeight sets its height from the screen width.
    @InjectView(R.id.banner)
    private FrameLayout banner;
    // Set to this in onCreate and read by the network callbacks and Glide calls.
    private Context context;
    // Updated on every onDrawerSlide call to the drawer view being moved.
    private View mMenu;

    @InjectView(R.id.iv_e_commerce)
    private ImageView iv_e_commerce;
    @InjectView(R.id.iv_back)
    private ImageView iv_back;
    @InjectView(R.id.tv_title)
    private TextView tv_title;
    @InjectView(R.id.bt_right)
    private TextView bt_right;
    @InjectView(R.id.right_img)
    private ImageView right_img;
    @InjectView(R.id.bt_right_vice)
    private TextView bt_right_vice;

    @InjectView(R.id.ll_back)
    private LinearLayout ll_back;

    // Cancelled and set to null both when the drawer opens and in onPause; each site checks for
    // null first.
    private Timer timer;
    // A new popup is made on each twoDimensionCodeWindow call. The ll_slotCard and ll_RichScan
    // cases in onClick dismiss it, and those views exist only inside the popup.
    private PopupWindow popupWindow;
    // Static, so MyReceiver reads it without an activity reference. initialises resets it to an
    // empty list, and a verified banner response replaces it.
    public static List<BannerBean.DataBean.BannerlistBean> adData;
    @InjectView(R.id.ll_group_operating)
    private ImageView ll_group_operating;
    @InjectView(R.id.ll_sport)
    private ImageView ll_sport;
    @InjectView(R.id.ll_health_examination)
    private ImageView ll_health_examination;
    @InjectView(R.id.ll_club)
    private ImageView ll_club;
    @InjectView(R.id.ll_study)
    private ImageView ll_study;
    @InjectView(R.id.ll_news)
    private ImageView ll_news;
    // Ring that shows the health index while a wristband is bonded; pic takes its place otherwise.
    @InjectView(R.id.score)
    private GraduallyChangeLoop score;

    private Gson gson = new Gson();
    private boolean isExecute = true;
    public static boolean languageChanged = false;

    // When set, onStart closes an open left drawer. onPause clears it again, so it only affects
    // the next start.
    public static boolean closedDrawerLayout = false;
    // Kept in a field so the dialog callback can ask whether the user confirmed.
    private DialogHelper dialogHelper;
    // Written by the health index callback and read when handler processes message 99.
    private HealthIndexModel h_model;

    // Posts the banner request with fixed type ids and the saved phone number, or an empty string
    // if none is saved. Tagging the request with this activity groups it under that tag in
    // OkHttpUtils. Runs from onResume, and from MyReceiver when adData is still empty.
    public void okGetBanner() {
        OkHttpUtils
                .post()
                .url(Urls.banner)
                .tag(this)
                .addParams("typeid", "3")
                .addParams("cptypeid", "0")
                .addParams("telephone", SpUtil.getString(context, SpUtil.PHONE, "")).build()
                .execute(new ResultCallback<BannerBean>(this) {
                    @Override
                    public void onResponse(BannerBean bean, int internetId) {
                        // The list and badge change only when Block.verifyBean accepts the
                        // response; otherwise the earlier data stays.
                        if (Block.verifyBean(context, bean)) {
                                adData = bean.getData().getBannerlist();

                            //获取消息数
                            if (!TextUtils.isEmpty(bean.getData().getMessCount())) {
                                int messageCount = Integer.valueOf(bean.getData().getMessCount());
                                // Sets the badge from the message count: 1 to 99 is shown as it
                                // is, so 42 shows "42"; 100 or more is capped, so 150 shows "99+";
                                // zero or less hides the badge.
                                if (messageCount > 0 && messageCount < 100) {
                                    red_minl.setVisibility(View.VISIBLE);
                                    red_minl.setText(bean.getData().getMessCount());
                                } else if (messageCount >= 100) {
                                    red_minl.setVisibility(View.VISIBLE);
                                    red_minl.setText("99+");
                                } else {
                                    red_minl.setVisibility(View.GONE);
                                }
                            }

                            // Rebuilds the banner pages from the new list and starts
                            // auto-scrolling if the list has items.
                            initMyBanner();
                        }
                    }
                });
    }

    // Picture shown in place of the score ring when no wristband is bonded; clicking it leads to
    // the wristband screens.
    @InjectView(R.id.pic)
    private ImageView pic;
    @InjectView(R.id.iv_minl)
    private ImageView iv_minl;
    // Unread-message badge over ll_mail, filled by okGetBanner.
    @InjectView(R.id.red_minl)
    private TextView red_minl;
    @InjectView(R.id.ll_mail)
    private FrameLayout ll_mail;
    @InjectView(R.id.main_topbar)
    private RelativeLayout main_topbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The no-title feature is requested before setContentView; Android does not accept
        // requestFeature once content has been set.
        super.onCreate(savedInstanceState);
        //让应用主题内容占用系统状态栏的空间
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and up, content is laid out under a transparent status bar with a stable
        // layout. Older versions use the translucent flag and a tint manager with zero alpha
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            setTranslucentStatus(true);
//创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
//激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
//设置一个颜色给系统栏
            tintManager.setStatusBarAlpha(0.0f);
            tintManager.setStatusBarTintColor(R.color.transparent);
        }
        // ClingUtils is initialised here, before onResume calls initData, which reads its bond and
        // connection flags.
        ClingUtils.getInstance().init();
        setContentView(R.layout.ac_main_sidemenu);
        // Runs after setContentView; every @InjectView field used below relies on it.
        Injector.get(this).inject();
        app = (BMApplication) getApplication();
        // context is set before initialises and before the requests whose callbacks read it.
        context = this;
        initialises();
        // The ring starts at zero until a health index arrives through message 99.
        score.setProgress(0);
        okButtonPic();
        initBannerHeight();
        // On KitKat and up, the top bar gets a fixed 60dp height and a 10dp top margin, leaving
        // room for the status bar that content now draws under.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Util.dp2px(this, 60));
            params.setMargins(0, Util.dp2px(this, 10.0f), 0, 0);
            main_topbar.setLayoutParams(params);

        }
        // The receivers registered here are unregistered in onDestroy, and the pairs must stay
        // matched.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("menu_bro");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
        // Requests minute data for the day of the current time.
        obtainMinData(System.currentTimeMillis());
        // A connection-status broadcast refreshes the wristband area, and a connectivity change
        // can trigger a new banner request.
        registerReceiver(cs_Receiver, new IntentFilter("intent.action.ConnectStatus"));
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Only a skipflag of exactly "Y" opens ChooseCardActivity, which receives the same flag. A
        // missing, empty or different value leaves the home screen as it is.
        if (getIntent().getExtras() != null) {
            String skipflag = getIntent().getExtras().getString("skipflag", "");
            if (!TextUtils.isEmpty(skipflag)) {
                if (skipflag.equals("Y")) {
                    Intent i = new Intent(this, ChooseCardActivity.class);
                    Bundle b = new Bundle();
                    b.putString("skipflag", skipflag);
                    i.putExtras(b);
                    AnimationUtil.startActivityAnimation(this, i);
                }
            }
        }
    }

    // Builds a MinuteDataRequest for the given time and attaches callbacks; neither callback
    // changes this screen.
    private void obtainMinData(final long dayime) {
        MinuteDataRequest md = new MinuteDataRequest();
        md.setCallBack(new MinuteDataCallBack() {
            @Override
            public void OnSuccess(ArrayList<MinuteData> mMD_list) {
            }

            @Override
            public void OnFailed(String mes) {
            }
        });
        md.getMinuteData(dayime);
    }

    // Chooses between the score ring and pic from the bond flag. When bonded, it also requests
    // today's health index. Otherwise it loads the saved picture path, relative to the wristband
    // base URL, if one is saved. Runs from onResume, on the "menu_bro" broadcast and on every
    // connection-status change.
    private void initData() {
        if (ClingUtils.getInstance().isBondWithCling) {
            score.setVisibility(View.VISIBLE);
            pic.setVisibility(View.GONE);
            obtainHealthIndex();
        } else {
            pic.setVisibility(View.VISIBLE);
            score.setVisibility(View.GONE);
            String mainpic = SpUtil.getString(this, SpUtil.MAINPIC, "");
            if (!mainpic.isEmpty()) {
                Glide.with(this).load(wristUrls.baseUrl + mainpic).placeholder(R.drawable.mainpic).into(pic);
            }
        }

        // The click listener is set again on each call and replaces the previous one. It needs a
        // logged-in user. It opens the info screen only when the wristband is both connected and
        // bonded, and the choose screen in any other case.
        pic.setOnClickListener(view -> {
            if (MyUtil.judgeLoginState(this)) {
                if (ClingUtils.getInstance().isConnectSuccess && ClingUtils.getInstance().isBondWithCling) {
                    Intent intent = new Intent(HomeActivity.this, WristbandInfoAc.class);
                    AnimationUtil.startActivityAnimation(HomeActivity.this, intent);
                } else {
                    Intent intent = new Intent(HomeActivity.this, WristbandChooseAc.class);
                    AnimationUtil.startActivityAnimation(HomeActivity.this, intent);
                }
            }
        });
    }

    //实现沉浸式状态栏
    private void setTranslucentStatus(boolean on) {
        // Turns only the translucent-status bit on or off and leaves all other window flags as
        // they are: OR adds the bit, AND with its complement removes it.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    // Sets the banner height to two thirds of the screen width using integer maths: 1080 px gives
    // 720 px, and 1000 px gives 666 px.
    private void initBannerHeight() {
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        params.height = width * 2 / 3;
        banner.setLayoutParams(params);
    }

    // Requests the seven home tile images. Disk caching is turned off, so each load asks Glide to
    // fetch the image again.
    private void okButtonPic() {
        OkHttpUtils
                .post()
                .url(Urls.mainButtonPic)
                .tag(this)
                .addParams("source", "APP")
                .addParams("btype", "H-BTN").build()
                .execute(new ResultCallback<MainButtonPicBean>(this) {
                    @Override
                    public void onResponse(MainButtonPicBean bean, int internetId) {
                        if (Block.verifyBean(context, bean)) {
                            // Images are matched to tiles by position: 0 group operating, 1 sport,
                            // 2 e-commerce, 3 health examination, 4 club, 5 study, 6 news. Any
                            // entries past the seventh are not read.
                            if (bean.getData().size() >= 7) {
                                Glide.with(context).load(Block.getImgUrl(bean.getData().get(0).getFilePath())).dontTransform().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sec_main_appointment).into(ll_group_operating);
                                Glide.with(context).load(Block.getImgUrl(bean.getData().get(1).getFilePath())).dontTransform().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sec_main_exercise).into(ll_sport);
                                Glide.with(context).load(Block.getImgUrl(bean.getData().get(2).getFilePath())).dontTransform().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sec_main_shopping).into(iv_e_commerce);
                                Glide.with(context).load(Block.getImgUrl(bean.getData().get(3).getFilePath())).dontTransform().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sec_main_test).into(ll_health_examination);
                                Glide.with(context).load(Block.getImgUrl(bean.getData().get(4).getFilePath())).dontTransform().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sec_main_looking).into(ll_club);
                                Glide.with(context).load(Block.getImgUrl(bean.getData().get(5).getFilePath())).dontTransform().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sec_main_study).into(ll_study);
                                Glide.with(context).load(Block.getImgUrl(bean.getData().get(6).getFilePath())).dontTransform().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sec_main_news).into(ll_news);
                            } else {
                                // With fewer than seven entries, no tile image is loaded and the
                                // shortage is only logged.
                                Log.e("示例健身", "p4 首页按钮图片不是7个");

                            }
                        }
                    }
                });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and sent to exit(); every other key gets the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    // Set by the first back press and cleared by mHandler two seconds later.
    private Boolean isExit = false;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @SuppressLint("ShowToast")
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // The home intent is started before System.exit ends the process, so the launcher is
            // shown rather than a previous screen.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

    // Resets adData, wires the click listeners, starts the location service, sets up the drawer
    // animation, and opens the message centre if WelcomeActivity.isMessage is set.
    public void initialises() {
        // An empty list right away means MyReceiver's size check and initMyBanner have a list to
        // read before the first banner response.
        adData = new ArrayList<BannerBean.DataBean.BannerlistBean>();
        tv_title.setText("");
        right_img.setVisibility(View.GONE);

        bt_right_vice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_white_home_page_erweima, 0, 0, 0);

        right_img.setOnClickListener(this);
        bt_right_vice.setOnClickListener(this);
        ll_group_operating.setOnClickListener(this);
        ll_club.setOnClickListener(this);
        ll_sport.setOnClickListener(this);
        iv_e_commerce.setOnClickListener(this);
        ll_health_examination.setOnClickListener(this);
        ll_news.setOnClickListener(this);
        ll_study.setOnClickListener(this);
        score.setOnClickListener(this);
        Intent intent = new Intent(this, ObtainLatAndLonService.class);
        startService(intent);
        iv_back.setBackgroundResource(R.drawable.icon_white_home_page_mine);
        ll_back.setOnClickListener(this);
        ll_mail.setOnClickListener(this);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            // With scale = 1 - slideOffset: at offset 0.5, the menu is scaled to 0.85 with alpha
            // 0.8, and the content is moved right by half the menu width and scaled horizontally
            // to 0.95. At offset 1, the menu is at full size and alpha, and the content sits at
            // 0.9 width, moved by the full menu width.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = mDrawerLayout.getChildAt(0);
                mMenu = drawerView;
                float scale = 1 - slideOffset;
                float rightScale = 0.9f + scale * 0.1f;
                float leftScale = 1 - 0.3f * scale;

                ViewHelper.setScaleX(mMenu, leftScale);
                ViewHelper.setScaleY(mMenu, leftScale);
                ViewHelper.setAlpha(mMenu, 0.6f + 0.4f * (1 - scale));
                ViewHelper.setTranslationX(mContent,
                        mMenu.getMeasuredWidth() * (1 - scale));
                // Pivot at the left edge and vertical middle, so the horizontal scale shrinks the
                // content toward its left edge while it slides.
                ViewHelper.setPivotX(mContent, 0);
                ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                mContent.invalidate();
                ViewHelper.setScaleX(mContent, rightScale);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Locks the right drawer closed again each time a drawer closes.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

        });
        // A static flag on WelcomeActivity decides whether the message centre opens right away.
        if (WelcomeActivity.isMessage) {
            Intent messageCenter = new Intent(this, MessageCenterActivity.class);
            AnimationUtil.startActivityAnimation(this, messageCenter);
        }
    }


    // Posts the index banner ad request through HttpHelper and gives it handler; the message codes
    // are handled in handler below.
    private void obtainData() {
        String adUrl = "mobi/ad/ad!getIndexBannerAd.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        new HttpHelper(adUrl, params, this, true, handler);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only "menu_bro" is in this receiver's filter. onClick sends it when the menu opens,
            // so opening the menu refreshes the wristband area.
            if (action.equals("menu_bro")) {
                initData();
            }
        }
    };


    // Same kind of request as obtainData, but its messages go to handler2.
    public void obtainECImg() {
        String ecUrl = "mobi/ad/ad!getIndexGoodsAd.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        new HttpHelper(ecUrl, params, this, true, handler2);
    }

    // Codes 0, 1 and 2 each go on to obtainECImg; code 0 also parses the reply into adData and
    // rebuilds the banner. Code 99 comes from the health index callback after h_model is stored.
    // The handler is created with the activity on the main thread, so the score ring update
    // happens there.
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    obtainECImg();
                    adData = gson.fromJson(msg.obj.toString(), new TypeToken<List<Advertisement>>() {
                    }.getType());
                    initMyBanner();
                    break;
                case 1:
                    obtainECImg();
                    break;
                case 2:
                    obtainECImg();
                    break;
                case 99:

                    Log.e("健康综合指数", h_model.toString());
                    Log.e("健康综合指数", "h_model.mHicm" + h_model.mHicm);
                    Log.e("健康综合指数", "h_model.mHihrm" + h_model.mHihrm);
                    Log.e("健康综合指数", "h_model.mHisleepm" + h_model.mHisleepm);
                    Log.e("健康综合指数", "h_model.mHistepm" + h_model.mHistepm);
                    Log.e("健康综合指数", "h_model.mHitm" + h_model.mHitm);
                    Log.e("健康综合指数", "h_model.mlTimestamp" + h_model.mlTimestamp);
                    Log.e("健康综合指数", "h_model.mnAge" + h_model.mnAge);
                    Log.e("健康综合指数", "h_model.mnGender" + h_model.mnGender);
                    Log.e("健康综合指数", "h_model.mnHealthIndex" + h_model.mnHealthIndex);
                    Log.e("健康综合指数", "h_model.mnIndexCalories" + h_model.mnIndexCalories);
                    Log.e("健康综合指数", "h_model.mnIndexHeartrate" + h_model.mnIndexHeartrate);
                    Log.e("健康综合指数", "h_model.mnIndexSleep" + h_model.mnIndexSleep);
                    Log.e("健康综合指数", "h_model.mnIndexStep" + h_model.mnIndexStep);
                    Log.e("健康综合指数", "h_model.mnIndexTemp" + h_model.mnIndexTemp);
                    Log.e("健康综合指数", "h_model.mnLevel" + h_model.mnLevel);
                    Log.e("健康综合指数", "h_model.mnUserId" + h_model.mnUserId);
                    // The raw index drives the ring: 73 gives progress 73, and the value divided
                    // by 100 (0.73) is only logged.
                    float index = (float) h_model.mnHealthIndex;
                    float value = (float) h_model.mnHealthIndex / 100;
                    score.setProgress(index);
                    Log.e("手环页面", "健康综合指数：" + index + "---" + value);

            }
        }
    };
    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Parses a single Advertisement from the reply, then builds a display config
                    // with the oblong drawable as both the loading and the failure image.
                    Advertisement ecData = gson.fromJson(msg.obj.toString(), new TypeToken<Advertisement>() {
                    }.getType());
                    String name = ecData.getAdname();
                    if (!TextUtils.isEmpty(name)) {
                    }
                    BitmapUtils bu = new BitmapUtils(HomeActivity.this);
                    WeakReference<Drawable> weak = new WeakReference<Drawable>(getResources().getDrawable(R.drawable.black_home_page_oblong));
                    BitmapDisplayConfig c = new BitmapDisplayConfig();
                    c.setLoadingDrawable(weak.get());
                    c.setLoadFailedDrawable(weak.get());
                    break;
            }
        }

    };

    // Auto-scrolling at 3000 ms starts only when adData has items and the banner is not already
    // scrolling. The indicator and pages are set either way, so an empty list gives a banner with
    // no pages.
    private void initMyBanner() {
        if (null != adData && adData.size() > 0) {
            if (!myBanner.isTurning()) {
                //开始自动翻页
                myBanner.startTurning(3000);
            }
        }

        //设置指示器
        myBanner.setPageIndicator(new int[]{R.drawable.circle_grey, R.drawable.circle_red})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPages(new CBViewHolderCreator<BannerHolder>() {
                    @Override
                    public BannerHolder createHolder() {
                        return new BannerHolder();

                    }
                }, adData);

    }


    private void obtainHealthIndex() {

        // Requests today's health index. On success with a non-null model, the model is stored and
        // message 99 is posted so the ring is updated by handler; a null model is ignored, and a
        // failure is only logged.
        HealthIndexDetail hid = new HealthIndexDetail();
        hid.setCallBack(new HealthIndexDetailDataCallBack() {
            @Override
            public void OnSuccess(HealthIndexModel model) {
                if (model != null) {
                    h_model = model;
                    handler.sendEmptyMessage(99);
                }
            }

            @Override
            public void onFailed(String str) {
                Log.e("base------->", "---------" + str);
            }


        });
        hid.getDayData(System.currentTimeMillis());

    }


    @Override
    @SuppressLint("RtlHardcoded")
    public void onClick(View v) {
        Intent intent;
        // Sport, e-commerce, health examination, study, score and the card shortcut all require a
        // logged-in user first. Club, news, group operating and the scan shortcut do not.
        switch (v.getId()) {
            case R.id.ll_back:
                // Opens the left drawer and unlocks it for swiping. The broadcast then triggers
                // initData through mBroadcastReceiver.
                mDrawerLayout.openDrawer(Gravity.LEFT);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
                Intent mIntent = new Intent("menu_bro");
                sendBroadcast(mIntent);

                break;
            case R.id.right_img:
            case R.id.bt_right_vice:
                twoDimensionCodeWindow();
                break;
            case R.id.ll_mail:
                Intent intent_ = new Intent(this, MessageCenterActivity.class);
                AnimationUtil.startActivityAnimation(this, intent_);
                break;

            case R.id.score:
                if (MyUtil.judgeLoginState(this)) {
                    intent = new Intent(this, WristbandAc.class);
                    AnimationUtil.startActivityAnimation(this, intent);
                }
                break;

            case R.id.ll_group_operating:
                intent = new Intent(this, SearchGroupGymnasticsActivity.class);
                AnimationUtil.startActivityAnimation(this, intent);
                break;
            case R.id.ll_sport:
                if (MyUtil.judgeLoginState(this)) {

                    // An empty ERP user id opens the club-card binding dialog instead. Otherwise
                    // BodyExaminationActivity opens with type "2" here and type "1" for health
                    // examination.
                    if (BMApplication.getUserData().mUserInfo.getErp_userid().equals("")) {
                        showDialog(getResources().getString(R.string.info_mine_club_card_binding_hint));
                    } else {
                        intent = new Intent(this, BodyExaminationActivity.class);
                        intent.putExtra("type", "2");
                        AnimationUtil.startActivityAnimation(this, intent);
                    }
                }
                break;
            case R.id.iv_e_commerce:
                if (MyUtil.judgeLoginState(this)) {
                    intent = new Intent(this, MyTicketAcNew.class);
                    AnimationUtil.startActivityAnimation(this, intent);
                }
                break;
            case R.id.ll_health_examination:
                if (MyUtil.judgeLoginState(this)) {

                    if (BMApplication.getUserData().mUserInfo.getErp_userid().equals("")) {
                        showDialog(getResources().getString(R.string.info_mine_club_card_binding_hint));
                    } else {
                        intent = new Intent(this, BodyExaminationActivity.class);
                        intent.putExtra("type", "1");
                        AnimationUtil.startActivityAnimation(this, intent);
                    }
                }
                break;
            case R.id.ll_club:
                intent = new Intent(this, LookingForClubActivity.class);
                AnimationUtil.startActivityAnimation(this, intent);
                break;
            case R.id.ll_study:
                if (MyUtil.judgeLoginState(this)) {
                    intent = new Intent(this, AppointmentAc.class);
                    AnimationUtil.startActivityAnimation(this, intent);
                }
                break;

            // 赛事快报
            case R.id.ll_news:
                intent = new Intent(this, EventActivity.class);
                AnimationUtil.startActivityAnimation(this, intent);
                break;

            case R.id.ll_slotCard:
                // Both popup entries dismiss the popup before doing anything else. popupWindow is
                // already set when these run, since their views come from the popup layout.
                popupWindow.dismiss();
                if (MyUtil.judgeLoginState(this)) {
                    intent = new Intent(this, MyTicketAcNew.class);
                    AnimationUtil.startActivityAnimation(this, intent);
                }
                break;
            case R.id.ll_RichScan:
                popupWindow.dismiss();
                intent = new Intent(this, QRCodeCaptureActivity.class);
                AnimationUtil.startActivityAnimation(this, intent);
                break;



            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    public void twoDimensionCodeWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.pw_home_erweima, null);
        LinearLayout ll_slotCard = (LinearLayout) view.findViewById(R.id.ll_slotCard);
        LinearLayout ll_RichScan = (LinearLayout) view.findViewById(R.id.ll_RichScan);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置背景颜色透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.showAsDropDown(bt_right_vice);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        ll_slotCard.setOnClickListener(this);
        ll_RichScan.setOnClickListener(this);
    }


    @Override
    protected void onStart() {
        // The drawer is null-checked because the flag is static and can be set before this
        // activity's views exist.
        super.onStart();
        if (closedDrawerLayout) {
            if (mDrawerLayout != null) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // ClingSdk.onResume here is paired with ClingSdk.onPause in onPause. The banner, wristband
        // area and firmware info are then refreshed on every return to this screen.
        super.onResume();
        ClingSdk.onResume(this);

        okGetBanner();
        initData();
        updataDeviceInfo();
        ObtainFirmwareVersion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ClingSdk.onPause(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Clears the drawer-close request so it only applies to the start that follows the code
        // that set it.
        closedDrawerLayout = false;
    }

    @Override
    protected void onDestroy() {
        // ClingSdk is stopped, and the three receivers registered in onCreate are removed.
        super.onDestroy();
        ClingSdk.stop(this);
        unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(cs_Receiver);
        unregisterReceiver(netReceiver);
    }

    BMApplication app;

    // Reads the device id inside a try block, so any exception from getDeviceInfo or its field
    // does not reach onResume.
    public void updataDeviceInfo() {
        try {
            String clingDeviceId = BMApplication.getDeviceInfo().clingId;
        } catch (Exception e) {

        }
    }

    // 查询固件版本信息
    public void ObtainFirmwareVersion() {
        // The callback stores the received text in firmwareVersion, which judgeIsUpdata later
        // parses as a float. A failure leaves the earlier value in place.
        FirmwareUpgrade fu = new FirmwareUpgrade();
        fu.setInfoCallBack(new FirmwareInfoCallBack() {

            @Override
            public void onFirmwareInfoReceived(String json) {
                firmwareVersion = json;
                Log.d("最新版本", json);
            }

            @Override
            public void onFirmwareInfoFailed(String message) {

            }

        });
        fu.obtainDeviceInfo();
    }

    // Empty until the first firmware info callback.
    private String firmwareVersion = "";

    // Returns false while the device version reads as the Unknown string. Otherwise it compares
    // the two versions as floats: device 1.2 against fetched 1.3 returns true unless
    // BMApplication.isUpdata_cling is set, and equal versions return false.
    private boolean judgeIsUpdata() {
        boolean isUpdata = false;
        if (BMApplication.device_info.softwareVersion.equals(getString(R.string.Unknown))) {
            return isUpdata;
        }
        float current_ver = Float.parseFloat(BMApplication.device_info.softwareVersion);
        float new_ver = Float.parseFloat(firmwareVersion);
        if (current_ver != new_ver) {
            if (!BMApplication.isUpdata_cling) {
                isUpdata = true;
            }
        }
        return isUpdata;
    }

    private float currentIndex = 0;
    // Every connection-status change, whatever its flag, refreshes the wristband area.
    private ConnectStatusBroadcastReceiver cs_Receiver = new ConnectStatusBroadcastReceiver(new ConnectStatusChangeCallBack() {
        @Override
        public void OnChanged(int flag) {
            initData();
        }
    });

    private MyReceiver netReceiver = new MyReceiver();

    // On a connectivity change with an active network, the banner is requested again, but only if
    // adData is still empty. For example, a banner request that failed while offline is retried
    // once the connection returns.
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = manager.getActiveNetworkInfo();
            if (activeInfo != null) {
                if (HomeActivity.adData.size() == 0) {
                    okGetBanner();
                }
            }
        }

    }

    // Shows a hint dialog. On confirm, it opens the binding screen only when the content matches
    // the club-card binding hint; any other content just closes the dialog.
    private void showDialog(final String content) {
        dialogHelper = new DialogHelper(this, new CallBack() {

            @Override
            public void callBackFunction() {
                if (dialogHelper.isConfirm()) {
                    if (content.equals(getResources().getString(R.string.info_mine_club_card_binding_hint))) {
                        Intent intent = new Intent(HomeActivity.this, MyVipBindingActivity.class);
                        AnimationUtil.startActivityAnimation(HomeActivity.this, intent);
                    }
                }
            }
        });

        dialogHelper.showDialog(getResources().getString(R.string.hint), content, false, false);
    }


    // Banner page holder: each page gets one center-cropped ImageView. UpdateUI loads
    // HttpHelper.httpUrl plus the item's ad path, with an error placeholder shown until the image
    // arrives.
    public class BannerHolder implements Holder<BannerBean.DataBean.BannerlistBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean.DataBean.BannerlistBean data) {
            Glide.with(HomeActivity.this).load(HttpHelper.httpUrl + data.getAdpath()).placeholder(R.drawable.sec_pic_error).into(imageView);
        }
    }

}
