/*
 * Runs the app's launch screen. It shows a cached or bundled splash image and refreshes the cached
 * image from a banner request. Two seconds after that request finishes, it decides where the user
 * goes. When the stored version code matches the installed one, it tries an automatic login with
 * the saved phone and password; otherwise it shows a three-page guide pager and records the new
 * version code. The login reply arrives on handlerLogin, which stores the profile and device
 * settings in the shared UserData, registers new users with ClingSdk, and opens HomeActivity or
 * LoginActivity.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.listener.OnNetworkListener;
import com.tortavia.clingsdk.model.DeviceConfiguration;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.fragment.WelcomeFragmentGuide;
import com.midazo.midazo.jpush.SetAlias;
import com.midazo.midazo.second.bean.WelcomePicBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.SpUtil;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.utils.ProDialog;
import com.midazo.midazo.utils.ScreenUtils;
import com.midazo.midazo.wristStrap.bean.SmartRemind;
import com.midazo.midazo.wristStrap.utils.GsonUtil;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint({ "HandlerLeak", "SdCardPath" })
public class WelcomeActivity extends FragmentActivity {

	private ViewPager mViewPager;
	private ImageView mPageImg;
	private PagerAdapter mPgAdapter;
	// Guide fragments filled by initialise; the adapter keeps a reference to this same list rather
	// than its own.
	private List<Fragment> mListFragment = new ArrayList<>();
	private LinearLayout navLinearLayout;
	// Index of the selected guide page; creatIndex highlights the dot at this index.
	private int mPosition;
	// Absolute path of the cached splash image inside the app's private data directory, set in
	// onCreate before any read or download uses it.
	private String targetPosition;
	private RelativeLayout mRelativeLayout;
	// Set from the launching intent's isMessage extra, false when the extra is absent; being
	// static, it is shared by every instance.
	public static boolean isMessage;
	// Loading dialog shared by autoLogin and the login reply; each step overwrites it, so a
	// dismiss acts on whichever dialog was created last.
	private Dialog loading;
	private int[] guideRes = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
	private Gson gson = new Gson();
	// 1 when the cached splash image was decoded in setStartPagerImg, 0 when the bundled default
	// is shown; initData downloads again whenever it is 0.
	private int welcomeTag = 0;
	// Saved phone and plain password copied in login, kept so ClingSdk.signUp can use them when
	// the server marks the user as new.
	private String myUserName = "";
	private String myPwd = "";
	// Pending two-second delay before login, cancelled in onDestroy so login does not run after
	// the activity is gone.
	private Subscription autoLoginSubscription;

	//控制启动页的handler
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 2, sent by closeWelcome, is handled; other values are ignored.
			switch (msg.what) {
				case 2:
					goToOut();
					break;
			}
		}
	};

	//控制登录的handler
	Handler handlerLogin = new Handler() {
		// Handles the outcome of the request started in login: what 0 carries user JSON in obj,
		// what 1 carries text shown as a toast before going to LoginActivity, and any other value
		// goes straight to LoginActivity.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					runOnUiThread(() -> {
							loading = ProDialog.createLoadingDialog(WelcomeActivity.this);
							loading.show();
					});
					UserData userData = BMApplication.getUserData();
					UserInfo data = gson.fromJson(msg.obj.toString(), UserInfo.class);
					System.out.println("base--getCombindflag---->" + data.getCombindflag());
					// When a different username logs in, the previous user's level, assessment
					// figures, device configuration, reminder and last sync time are cleared, so
					// they are not carried over; the same user keeps them.
					if (userData.mUserInfo != null) {// 判断是否为切换用户
						if (!data.getUsername().equals(userData.mUserInfo.getUsername()) ) {
							userData.level = 0;
							userData.assessment_scores = 0;
							userData.assessment_times = 0;
							userData.deviceConfig = null;
							userData.cling_Remind = null;
							userData.lastSyncTime = 0;
						}
					}

					// saveUserInfo must run before saveClingData, which reads the profile back
					// from UserData to parse its device configuration and reminder.
					saveUserInfo(data);
					saveClingData();
					// Isnew "Y" registers the account with ClingSdk using the same phone and MD5
					// password; on success autoLogin runs again, on failure the user is sent to
					// LoginActivity.
					if (data.getIsnew().equals("Y")) {
						ClingSdk.signUp(myUserName, MyUtil.MD5(myPwd), null, new OnNetworkListener() {
							@Override
							public void onSucceeded(Object obj, Object extra) {
								runOnUiThread(() -> {
										loading.dismiss();
										autoLogin();
								});
							}

							@Override
							public void onFailed(int errorCode, String msg) {
								runOnUiThread(() -> loading.dismiss());
								Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
								AnimationUtil.startActivityAnimation(WelcomeActivity.this, intent);
								AnimationUtil.finishActivityAnimation(WelcomeActivity.this);
							}
						});
					} else {
						startHomeActivity(data);
					}
					break;
				case 1:
					ToastUtil.showToast(WelcomeActivity.this, msg.obj.toString());
					Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
					AnimationUtil.startActivityAnimation(WelcomeActivity.this, intent);
					AnimationUtil.finishActivityAnimation(WelcomeActivity.this);
					break;
				default:
					intent = new Intent(WelcomeActivity.this, LoginActivity.class);
					AnimationUtil.startActivityAnimation(WelcomeActivity.this, intent);
					AnimationUtil.finishActivityAnimation(WelcomeActivity.this);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_viewpager);
		mPageImg = (ImageView) findViewById(R.id.iv_start_img);
		targetPosition = "/data/data/" + getPackageName() + "/welcome.jpg";

		//启动页面
		okGetPic();

		isMessage = getIntent().getBooleanExtra("isMessage", false);
		// The image is decoded only here in onCreate, so an image downloaded by initData during
		// this launch appears from the next start.
		setStartPagerImg();

	}

	@Override
	protected void onDestroy() {
		// Null when autoLogin took the LoginActivity branch or never ran.
		if (autoLoginSubscription != null) {
			autoLoginSubscription.unsubscribe();
		}
		super.onDestroy();
	}

	//关闭启动页
	private void closeWelcome() {
		// Waits two seconds off the main thread, then sends what 2 so goToOut runs in handler; an
		// interrupt skips the message, and goToOut does not run.
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					Message msg = handler.obtainMessage();
					msg.what = 2;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					System.out.println("yxh--Exception--> " + e.getMessage());
				}
			}
		}.start();
	}


	//得到启动页
	private void okGetPic() {
		// Requests banners with typeid 2 and cptypeid 0; only the first entry of a non-empty list
		// is used, and onAfter starts the two-second close once the request has finished.
		OkHttpUtils
				.post()
				.url(Urls.banner)
				.tag(this)
				.addParams("typeid", "2")
				.addParams("cptypeid", "0")
				.build()
				.execute(new ResultCallback<WelcomePicBean>(this) {
					@Override
					public void onResponse(WelcomePicBean bean, int internetId) {
                        if (Block.verifyBeanWithoutToast(WelcomeActivity.this, bean))
                            if (bean.getData().getBannerlist().size() > 0) {
								initData((WelcomePicBean.DataBean.BannerlistBean) bean.getData().getBannerlist().get(0));
							}
					}
					@Override
					public void onAfter(int id) {
						super.onAfter(id);
						closeWelcome();
					}
				});
	}


	//显示本地保存的启动页图片，没有则用默认图片
	private void setStartPagerImg() {
		// Decodes the cached file scaled to the screen size; a null result falls back to the
		// bundled image.
		Bitmap bitmap = MyUtil.getBitmapFromPath(targetPosition, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
		if (bitmap != null) {
			mPageImg.setImageBitmap(bitmap);
			welcomeTag = 1;
		} else {
			mPageImg.setImageResource(R.drawable.welcome);
			welcomeTag = 0;
		}
	}

	// Rebuilds the page dots from scratch on each call: one per guide image, with the one at
	// mPosition highlighted. For example, with three guides and mPosition 1 the dots are hide,
	// display, hide.
	private void creatIndex() {
		navLinearLayout.removeAllViews();
		navLinearLayout.setGravity(Gravity.CENTER);
		navLinearLayout.setVisibility(View.VISIBLE);
		int count = guideRes.length;
		LinearLayout.LayoutParams navLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		navLayoutParams.setMargins(5, 5, 5, 5);
		for (int j = 0; j < count; j++) {
			ImageView imageView = new ImageView(BMApplication.getInstance());
			imageView.setLayoutParams(navLayoutParams);
			if (j == mPosition) {
				imageView.setImageResource(R.drawable.play_display);
			} else {
				imageView.setImageResource(R.drawable.play_hide);
			}
			navLinearLayout.addView(imageView, j);
		}
	}

	// Runs after the splash delay. A matching stored version code leads to autoLogin; otherwise
	// the guide pager replaces the splash image and the current version code is saved, so the
	// guide shows only on the first launch of each version code.
	private void goToOut() {
		if (BMApplication.getUserData().curr_versionCode == MyUtil.getCurrVersionCode(BMApplication.getInstance())) {
			autoLogin();
		} else {
			initialise();
			mRelativeLayout.setVisibility(View.VISIBLE);
			mPageImg.setVisibility(View.GONE);
			UserData userData = BMApplication.getUserData();
			userData.setCurr_versionCode(MyUtil.getCurrVersionCode(BMApplication.getInstance()));
			BMApplication.writeUserData(userData);
		}
	}

	// Serves fragments from the list passed in; with the one-argument constructor the list stays
	// empty and the pager has no pages.
	private class ViewPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentList = new ArrayList<>();

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public ViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> arrayList) {
			super(fragmentManager);
			fragmentList = arrayList;
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragmentList.get(arg0);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	private void autoLogin() {
		// Only ISREMEMBERPWD "1" attempts a login; the loading dialog stays up for a fixed
		// two-second timer, whose result is delivered on the main thread, before login runs.
		if (SpUtil.getString(BMApplication.context, SpUtil.ISREMEMBERPWD, "").equals("1")) {
			loading = ProDialog.createLoadingDialog(this);
			loading.show();
			autoLoginSubscription = Observable.timer(2, TimeUnit.SECONDS)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(aLong -> {
						loading.dismiss();
						login();
					});
		} else {
			Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
			AnimationUtil.startActivityAnimation(WelcomeActivity.this, intent);
			AnimationUtil.finishActivityAnimation(WelcomeActivity.this);
		}
	}

	private void login() {
		// A missing phone or password sends the user to LoginActivity without calling the server.
		String s = SpUtil.getString(BMApplication.context, SpUtil.PHONE, "");
		String p = SpUtil.getString(BMApplication.context, SpUtil.PWD, "");
		if (TextUtils.isEmpty(s) || TextUtils.isEmpty(p)) {
			Intent intent = new Intent(this, LoginActivity.class);
			AnimationUtil.startActivityAnimation(this, intent);
			AnimationUtil.finishActivityAnimation(this);
			return;
		} else {
			String url = "mobi/customer/customer!login.action";
			// The password is sent as its MD5 digest, and the phone number is sent both as phone
			// and as cardid.
			String pw = MyUtil.MD5(p);
			myUserName = s;
			myPwd = p;
			RequestParams parms = new RequestParams();
			parms.addBodyParameter("app", "a");
			parms.addBodyParameter("phone", s);
			parms.addBodyParameter("cardid", s);
			parms.addBodyParameter("pwd", pw);
			parms.addBodyParameter("oldUser", "");
			// HttpHelper is given handlerLogin, whose handleMessage continues the flow with the
			// reply.
			new HttpHelper(url, parms, this, true, handlerLogin);
		}
	}

	// Builds the guide pager with one fragment per guide image, the last one flagged true. The
	// offscreen limit equals the page count, so every guide fragment stays created while paging.
	public void initialise() {
		mViewPager = (ViewPager) findViewById(R.id.vp_welcome);
		navLinearLayout = (LinearLayout) findViewById(R.id.ll_welcome);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.rel_welcome);

		for (int i = 0; i < guideRes.length; i++) {
			if (i == guideRes.length - 1) {
				mListFragment.add(new WelcomeFragmentGuide(guideRes[i], true));
			} else {
				mListFragment.add(new WelcomeFragmentGuide(guideRes[i], false));
			}
		}

		creatIndex();
		mPgAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mListFragment);
		mViewPager.setAdapter(mPgAdapter);
		mViewPager.setOffscreenPageLimit(mListFragment.size());
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the dots in step with the swiped page.
				mPosition = position;
				creatIndex();
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
		});

	}

	//得到启动页 并且将数据 保存至本地
	private void initData(WelcomePicBean.DataBean.BannerlistBean data) {
		String id = data.getAdpath();//得到图片路径
		UserData userData = BMApplication.getUserData();
		// adpath serves as the image id: a changed id or a missing cache triggers a fresh
		// download. For example, a stored id a.jpg with a new adpath b.jpg deletes the old file
		// and downloads b.jpg.
		if (!TextUtils.equals(userData.getStartPageId(), id) || welcomeTag == 0) {
			File file = new File(targetPosition);
			MyUtil.deleteFile(file);
			saveImg(data.getAdpath(), userData, id);
		}
	}

	// 启动页 将图片从网络串流中保存
	@SuppressLint("SdCardPath")
	private void saveImg(String url, final UserData userData, final String id) {
		// The relative path is appended to HttpHelper.httpUrl and saved to targetPosition; the new
		// id is stored only after a successful download, so after a failure the ids still differ
		// and the next launch downloads again.
		HttpUtils http = new HttpUtils();
		http.download(HttpHelper.httpUrl + url,
				targetPosition, true, false, new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> arg0) {
						userData.setStartPageId(id);
						BMApplication.writeUserData(userData);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println(arg0);
					}
				});
	}

	// Returns an explicit copy of the intent only when exactly one service matches it; zero or
	// several matches return null, so callers must check for null.
	public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
		Intent explicitIntent = null;
		if (resolveInfo != null && resolveInfo.size() == 1) {
			ResolveInfo serviceInfo = resolveInfo.get(0);
			String packageName = serviceInfo.serviceInfo.packageName;
			String className = serviceInfo.serviceInfo.name;
			ComponentName component = new ComponentName(packageName, className);
			explicitIntent = new Intent(implicitIntent);
			explicitIntent.setComponent(component);
		}
		return explicitIntent;
	}

	private void startHomeActivity(UserInfo data) {
		Bundle bundle = new Bundle();
		// Only skipflag "Y" is forwarded to HomeActivity; an empty or other value leaves the
		// bundle empty.
		String skipflag = data.getSkipflag();
		if (!TextUtils.isEmpty(skipflag)) {
			if (skipflag.equals("Y")) {
				bundle.putString("skipflag", "Y");
			}
		}
		Intent i = new Intent(WelcomeActivity.this, HomeActivity.class);
		i.putExtras(bundle);
		AnimationUtil.startActivityAnimation(WelcomeActivity.this, i);
		AnimationUtil.finishActivityAnimation2(WelcomeActivity.this);
		// Dismisses the dialog created in the what 0 branch of handlerLogin.
		runOnUiThread(() -> loading.dismiss());
	}

	private void saveUserInfo(UserInfo data) {
		UserData userData = BMApplication.getUserData();
		userData.setmUserInfo(data);
		BMApplication.writeUserData(userData);
		((BMApplication)getApplication()).setLogin(true);
		// Passes the telephone number to SetAlias and broadcasts menu_bro only after the profile
		// is stored and the application is marked as logged in.
		new SetAlias(this).set(data.getTelephone());
		Intent mIntent = new Intent("menu_bro");
		sendBroadcast(mIntent);
	}

	// Parses the device configuration and reminder JSON held in the stored profile into UserData.
	// An empty string or a null parse result keeps the existing value, and nothing is written when
	// no profile is stored.
	private void saveClingData(){
		UserData userData = BMApplication.getUserData();
		UserInfo mUserInfo = userData.getmUserInfo();
		if (mUserInfo != null) {
			if (!TextUtils.isEmpty(mUserInfo.getCling_config())) {
				DeviceConfiguration config = GsonUtil.getBean(mUserInfo.getCling_config(), DeviceConfiguration.class);
				if (config != null) {
					userData.deviceConfig = config;
				}
			}
			if (!TextUtils.isEmpty(mUserInfo.getCling_remind())) {
				SmartRemind remind = GsonUtil.getBean(mUserInfo.getCling_remind(), SmartRemind.class);
				if (remind != null) {
					userData.cling_Remind = remind;
				}
			}
			BMApplication.writeUserData(userData);
		}
	}
}
