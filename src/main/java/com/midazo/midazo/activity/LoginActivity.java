/*
 * Runs the login screen: password login, auto-login after a two-second delay when the password was
 * remembered, and third-party login through ThirdPartyLogin callbacks. Server replies come back as
 * messages to handler (first login and bind check) or handler3 (repeat login). On success, handler
 * saves the returned UserInfo and copies its device settings into UserData. If the server marks
 * the user new, it then signs up with ClingSdk and logs in again through loginAgain; otherwise it
 * saves remembered credentials, signs in to ClingSdk and opens HomeActivity. The fields platform,
 * login, myUserName, myPwd and the loading dialogs carry state between these steps.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.listener.OnNetworkListener;
import com.tortavia.clingsdk.model.DeviceConfiguration;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.jpush.SetAlias;
import com.midazo.midazo.second.bean.LoginPicBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.SpUtil;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.CallBackForThirdParty;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.utils.ProDialog;
import com.midazo.midazo.wristStrap.bean.SmartRemind;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingUtils;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.utils.GsonUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yzwd.view.umeng.ThirdPartyLogin;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The lint warning is suppressed because handler and handler3 are anonymous Handler subclasses
 * that keep a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements View.OnClickListener,CallBackForThirdParty {

	@InjectView(R.id.ed_login_name)
	private EditText ed;
	@InjectView(R.id.ed_login_pwd)
	private EditText edpwd;
	@InjectView(R.id.cb_login_check)
	private CheckBox cb_login_check;
	@InjectView(R.id.tv_login_remember)
	private TextView tvpwd;
	@InjectView(R.id.tv_login_register)
	private TextView tv;
	@InjectView(R.id.bt_login)
	private Button bt;
	@InjectView(R.id.login_qq)
	private ImageView login_qq;//qq
	@InjectView(R.id.login_xinlang)
	private ImageView login_xinlang;//新浪微博
	@InjectView(R.id.login_weixin)
	private ImageView login_weixin;//微信
	/**
	 * Null until a third-party button is tapped; checkoutAccount uses it to choose the id
	 * parameter, and handler3 uses it to choose the hint text.
	 */
	private SHARE_MEDIA platform;
    private static final String TAG = "LoginActivity";
	private Gson gson = new Gson();
	private DialogHelper dialogHelper;
	/**
	 * Shown by dialogShow while third-party authorisation runs, and cancelled in successful or
	 * failed.
	 */
	private Dialog Dialog;// 验证账号
	/**
	 * Read from the "loginTag" intent extra, 0 when absent.
	 */
	private int loginTag;
	// 第三方登录对象
	private ThirdPartyLogin login;
	/**
	 * Request code used when RegisterActivity is started for a result.
	 */
	private static final int REQUEST_CODE = 0;
	/**
	 * Reassigned each time it is needed, both by the auto-login wait and by the success path in
	 * handler.
	 */
	private Dialog loading;
	/**
	 * Kept so onDestroy can cancel a pending auto-login timer before it calls login on a finished
	 * activity.
	 */
	private Subscription autoLoginSubscription;

	/**
	 * Credentials of the last request: login stores the raw password here, loginAgain stores its
	 * MD5 hash.
	 */
	private String myUserName = "";
	private String myPwd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.socialize.utils.Log.e("登录生命周期","onCreate");
		addChildView(R.layout.ac_login);
		// Must run before initialise, because the InjectView fields are null until injection.
		Injector.get(this).inject();
		initialise();
        // Runs after initialise, so the setChecked call in autoLogin already fires the checkbox
        // listener and writes the remember flag to UserData.
        autoLogin();
	}

	@Override
	protected void onDestroy() {
		// Null when no auto-login was scheduled.
		if (autoLoginSubscription != null) {
			autoLoginSubscription.unsubscribe();
		}
		super.onDestroy();
	}

	/**
	 * 如果保存了用户名和密码，自动登录
	 */
	private void autoLogin(){
		// The value "1" is written by the success handlers when the box is ticked, and reset to ""
		// when it is unticked.
		if(SpUtil.getString(BMApplication.context,SpUtil.ISREMEMBERPWD,"").equals("1")){//勾选了记住密码
			cb_login_check.setChecked(true);
			ed.setText(SpUtil.getString(BMApplication.context,SpUtil.PHONE,""));
			edpwd.setText(SpUtil.getString(BMApplication.context,SpUtil.PWD,""));
            loading = ProDialog.createLoadingDialog(LoginActivity.this);
			loading.show();
			// Emits once after 2 seconds and is observed on the main thread, where the dialog and
			// the text fields may be touched.
			autoLoginSubscription = Observable.timer(2,TimeUnit.SECONDS)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(aLong -> {
						loading.dismiss();
						login();
					});
		}
	}

	@Override
	public void initialise() {
		setTitle(R.string.login);
		UserData userData = BMApplication.getUserData();
		// Restores only the account name here; the password is refilled only by autoLogin.
		if (userData.isRemember()) {
			cb_login_check.setChecked(true);
			ed.setText(userData.getUserName());
		}
		loginTag = getIntent().getIntExtra("loginTag", 0);
		bt.setOnClickListener(this);
		tv.setOnClickListener(this);
		tvpwd.setOnClickListener(this);
		login_qq.setOnClickListener(this);
		login_weixin.setOnClickListener(this);
		login_xinlang.setOnClickListener(this);
		// 设置勾选监听器
		cb_login_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// Ticking saves the remember flag, and also the name if one has been typed, so an
			// empty field never overwrites a stored name.
			if (isChecked) {
				UserData userData1 = BMApplication.getUserData();
				userData1.setRemember(true);
				if (!ed.getText().toString().equals("")) {
					userData1.setUserName(ed.getText().toString());
				}
				BMApplication.writeUserData(userData1);
			} else {
				// Unticking clears the stored name, the remembered-password flag and the saved
				// password, so the next launch neither fills the fields nor logs in automatically.
				UserData userData1 = BMApplication.getUserData();
				userData1.setRemember(false);
				userData1.setUserName("");
				BMApplication.writeUserData(userData1);
				SpUtil.setString(BMApplication.context,SpUtil.ISREMEMBERPWD,"");
				SpUtil.setString(BMApplication.context,SpUtil.PWD,"");
			}
		});

		// 使账号编辑框失去焦点，能够保存数据
		ed.setOnFocusChangeListener((v, hasFocus) -> {
			// When the account field loses focus, the typed name is saved only if remembering is
			// on, keeping UserData in step with the field.
			if (!hasFocus) {
				UserData userData2 = BMApplication.getUserData();
				if (userData2.isRemember()) {
					userData2.setUserName(ed.getText().toString());
					BMApplication.writeUserData(userData2);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 修改密码
			case R.id.tv_login_remember:
				AnimationUtil.startActivityAnimation(this, new Intent(this,PwdForgetActivity.class));
				break;
		// 注册
			case R.id.tv_login_register:
				AnimationUtil.startActivityForResultAnimation(this, new Intent(
						this, RegisterActivity.class), REQUEST_CODE);
				break;
		// 登录
			case R.id.bt_login:
				login();
				break;
		// qq
			case R.id.login_qq:
				// Each third-party branch shows the wait dialog and records the platform, then
				// creates ThirdPartyLogin with this activity as its callback.
				dialogShow();
				platform = SHARE_MEDIA.QQ;
				login = new ThirdPartyLogin(this, SHARE_MEDIA.QQ, this);
				break;
		// 微信
			case R.id.login_weixin:
				dialogShow();
				platform = SHARE_MEDIA.WEIXIN;
				login = new ThirdPartyLogin(this, SHARE_MEDIA.WEIXIN, this);
				break;
		// 新浪微博
			case R.id.login_xinlang:
				dialogShow();
				platform = SHARE_MEDIA.SINA;
				login = new ThirdPartyLogin(this, SHARE_MEDIA.SINA, this);
				break;
		}
	}

	/**
	 * 做登录
	 */
	private void login() {
		String s=ed.getText().toString();
		String p=edpwd.getText().toString();
		// The account is checked for emptiness first, then the password through checkPwdNum;
		// either failure only shows a hint and sends no request.
		if (s.equals("")) {
			showHint(getResources().getString(R.string.login_account_is_null));
		} else if (!MyUtil.checkPwdNum(p)) {
			showHint(getResources().getString(R.string.login_error));
		} else {// 登录网络请求
			String url = "mobi/customer/customer!login.action";
			// Only the MD5 hash is sent; the raw password is kept in myPwd for the ClingSdk
			// sign-up in handler.
			String pw=MyUtil.MD5(p);
			myUserName = s;
			myPwd = p;
			RequestParams parms = new RequestParams();
			parms.addBodyParameter("app", "a");
			parms.addBodyParameter("phone", s);
			// The same account value goes out as both phone and cardid.
			parms.addBodyParameter("cardid", s);
			parms.addBodyParameter("pwd", pw);
			// An empty oldUser marks a first attempt; loginAgain sends "3" after a ClingSdk
			// sign-up.
			parms.addBodyParameter("oldUser", "");
			// HttpHelper reports to handler: what 0 carries the user JSON, 1 a toast text and 2 a
			// hint text, as handled by the switch there.
			new HttpHelper(url, parms, this, true, handler);
		}
	}

	/**
	 * 使用okhttpUtil框架
     */
	private void okGetPic(String s,String pw){
		// Posts the same credential fields to wristUrls.login4pic and, when Block.verifyBean
		// accepts the reply, stores the button picture path under SpUtil.MAINPIC.
		OkHttpUtils
				.post()
				.url(wristUrls.login4pic)
				.tag(this)
				.addParams("app","a")
				.addParams("phone", s)
				.addParams("cardid", s)
				.addParams("pwd", pw)
				.addParams("oldUser", "")
				.build()
				.execute(new wristResultCallback<LoginPicBean>(this) {
					@Override
					public void onResponse(LoginPicBean bean, int i) {
						if (Block.verifyBean(BMApplication.context,bean)){
							SpUtil.setString(LoginActivity.this,SpUtil.MAINPIC,bean.getData().getButtonPic().getFilepath());
						}
					}
				});
	}

	/**
	 * Repeats the login after a successful ClingSdk sign-up, with oldUser "3", and routes the
	 * reply to handler3.
	 */
	private void loginAgain() {
		String s=ed.getText().toString();
		String p=edpwd.getText().toString();
		if (s.equals("")) {
			showHint(getResources().getString(R.string.login_account_is_null));
		} else if (!MyUtil.checkPwdNum(p)) {
			showHint(getResources().getString(R.string.login_error));
		} else {// 登录网络请求
			String url = "mobi/customer/customer!login.action";
			String pw=MyUtil.MD5(p);
			myUserName = s;
			// Unlike login, this stores the hashed password in myPwd.
			myPwd = pw;
			RequestParams parms = new RequestParams();
			parms.addBodyParameter("app", "a");
			parms.addBodyParameter("phone", s);
			parms.addBodyParameter("cardid", s);
			parms.addBodyParameter("pwd", pw);
			parms.addBodyParameter("oldUser", "3");
			new HttpHelper(url, parms, this, true, handler3);
		}
	}

	/**
	 * Receives replies both from password login and from checkoutAccount, so a bound third-party
	 * account takes the same success path.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// The dialog is created and shown on the UI thread.
				runOnUiThread(() -> {
                    loading = ProDialog.createLoadingDialog(LoginActivity.this);
                    loading.show();
                });

                UserData userData = BMApplication.getUserData();
                UserInfo data = gson.fromJson(msg.obj.toString(), UserInfo.class);
                System.out.println("base--getCombindflag---->" + data.getCombindflag());

                // When the returned username differs from the stored user, that user's level,
                // scores, device configuration, reminders and sync time are reset, so they do not
                // carry over. Nothing is reset when no user is stored yet.
                if(userData.mUserInfo != null && !data.getUsername().equals(userData.mUserInfo.getUsername())) {
                    userData.level = 0;
                    userData.assessment_scores = 0;
                    userData.assessment_times = 0;
                    userData.deviceConfig = null;
                    userData.cling_Remind = null;
                    userData.lastSyncTime = 0;
                }

                // saveUserInfo must run before saveClingData, because the latter reads mUserInfo
                // back from UserData.
                saveUserInfo(data);
                saveClingData();

                // For a new user, the ClingSdk account is created with the name and MD5 of myPwd.
                // For example, login stored "abc123", so the SDK receives the same hash the server
                // got. On success, loginAgain completes the login.
                if (data.getIsnew().equals("Y")){
                    ClingSdk.signUp(myUserName, MyUtil.MD5(myPwd), null
                            , new OnNetworkListener() {
                                @Override
                                public void onSucceeded(Object info, Object result) {
                                    Log.i(TAG, "signUp successful");
                                    runOnUiThread(() -> {
                                        loading.dismiss();
                                        loginAgain();
                                    });
                                }
                                @Override
                                public void onFailed(int status, String error) {
                                    Log.i(TAG, "signUp failed:"+status+", "+error);
                                    // On sign-up failure the dialog closes and a toast appears;
                                    // the user stays on this screen.
                                    runOnUiThread(() -> loading.dismiss());
                                    showToast("注册失败！");
                                }
                            });

                }else {
                    // The raw text of the password field is stored, and autoLogin later puts it
                    // back into the field.
                    if (cb_login_check.isChecked()) {// 如果这个记住密码勾选的话，那么就在本地保存登录信息
                        SpUtil.setString(BMApplication.context,SpUtil.ISREMEMBERPWD,"1");
                        SpUtil.setString(BMApplication.context,SpUtil.PHONE,ed.getText().toString());
                        SpUtil.setString(BMApplication.context,SpUtil.PWD,edpwd.getText().toString());
					}

					Bundle bundle = new Bundle();
					String skipflag = data.getSkipflag();
					// skipflag is forwarded to HomeActivity only when it equals "Y".
					if (!TextUtils.isEmpty(skipflag) && skipflag.equals("Y")) {
						bundle.putString("skipflag", "Y");
					}
					// The ClingSdk sign-in runs in the background; its callbacks only update
					// static device state, so navigation does not wait for it.
					requsetClingSignIn();
					Intent i = new Intent(LoginActivity.this, HomeActivity.class);
					i.putExtras(bundle);
					AnimationUtil.startActivityAnimation(LoginActivity.this, i);
					AnimationUtil.finishActivityAnimation2(LoginActivity.this);
					runOnUiThread(() -> loading.dismiss());
				}
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			case 2:
				showHint(msg.obj.toString());
					break;
				default:
					break;
				}

			};
		};

		/**
		 * Handles loginAgain replies. Success saves the user info and remembered credentials and
		 * opens HomeActivity, without the user-change reset, saveClingData or ClingSdk sign-in
		 * done in handler.
		 */
		Handler handler3 = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
                    UserInfo data = gson.fromJson(msg.obj.toString(), UserInfo.class);
                    saveUserInfo(data);

                    if (cb_login_check.isChecked()) {// 如果这个记住密码勾选的话，那么就在本地保存登录信息
                        SpUtil.setString(BMApplication.context,SpUtil.ISREMEMBERPWD,"1");
                        SpUtil.setString(BMApplication.context,SpUtil.PHONE,ed.getText().toString());
                        SpUtil.setString(BMApplication.context,SpUtil.PWD,edpwd.getText().toString());
					}

                    AnimationUtil.startActivityAnimation(LoginActivity.this, new Intent(LoginActivity.this, HomeActivity.class));
                    AnimationUtil.finishActivityAnimation2(LoginActivity.this);

					break;
					case 1:
						showToast(msg.obj.toString());
						break;
					case 2:
						// After a third-party attempt, the register_no_exist hint is shown;
						// confirming it in showHint opens registration for that third-party
						// account.
						if (platform != null && (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.SINA)){
							showHint(getResources().getString(R.string.register_no_exist));
						}else {
							showHint(getResources().getString(R.string.login_error));
						}
						break;
				default:
					break;
				}

			};
		};


	/**
	 * 保存用户信息
 	 */
	private void saveUserInfo(UserInfo data) {
		// Saves the user into UserData and marks the application logged in. It also sets the push
		// alias to the telephone number and broadcasts "menu_bro" so listeners can refresh.
		UserData userData = BMApplication.getUserData();
		userData.setmUserInfo(data);
		BMApplication.writeUserData(userData);
        ((BMApplication) getApplication()).setLogin(true);
        new SetAlias(this).set(data.getTelephone());

        Intent mIntent = new Intent("menu_bro");
        sendBroadcast(mIntent);
	}

    /**
     * Each JSON field replaces the stored value only when it is non-empty and parses to a non-null
     * object; otherwise the earlier value stays.
     */
    private void saveClingData() {
		UserData userData = BMApplication.getUserData();
		UserInfo mUserInfo=userData.getmUserInfo();
		if (mUserInfo!=null){
			if (!TextUtils.isEmpty(mUserInfo.getCling_config())){
				DeviceConfiguration cling_config = GsonUtil.getBean(mUserInfo.getCling_config(), DeviceConfiguration.class);
				if (cling_config != null) {
					userData.deviceConfig = cling_config;
				}
			}
			if (!TextUtils.isEmpty(mUserInfo.getCling_remind())){
				SmartRemind cling_remind = GsonUtil.getBean(mUserInfo.getCling_remind(), SmartRemind.class);
				if (cling_remind != null) {
					userData.cling_Remind = cling_remind;
				}
			}
			BMApplication.writeUserData(userData);
		}
    }


	/**
	 * 第三方登录查看账号是否绑定
	 */
	public void checkoutAccount() {
		// The token from ThirdPartyLogin is sent as qq_id or wx_id; any other platform is sent as
		// sina_id. The reply goes to handler.
		String url = "mobi/customer/customer!isBindOther.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		if (platform == SHARE_MEDIA.QQ) {
			params.addBodyParameter("qq_id",login.getThirdPartyInfo().getToken());
		} else if (platform == SHARE_MEDIA.WEIXIN) {
			params.addBodyParameter("wx_id",login.getThirdPartyInfo().getToken());
		} else {
			// 新浪微博
			params.addBodyParameter("sina_id",login.getThirdPartyInfo().getToken());
		}
		new HttpHelper(url, params, this, true, handler);
	}

	public void showHint(String content) {
		dialogHelper = new DialogHelper(this, new CallBack() {

            @Override
			public void callBackFunction() {
				// Only the register_no_exist hint acts on confirmation. It passes login's
				// third-party info to RegisterActivity, so it relies on a third-party button
				// having created login.
				if (content.equals(getResources().getString(R.string.register_no_exist))) {
					Intent intentphone = new Intent(LoginActivity.this, RegisterActivity.class);
					intentphone.putExtra("pagerTag", "thirdParty");
					intentphone.putExtra("thirdPartyInfo", login.getThirdPartyInfo());
					AnimationUtil.startActivityAnimation(LoginActivity.this, intentphone);
					AnimationUtil.finishActivityAnimation2(LoginActivity.this);
				}
			}
		});
		dialogHelper.showDialog(getResources().getString(R.string.hint),content, true, false);
	}

	/*
	 * 开启验证账户对话框
	 */
	public void dialogShow() {
        // Replaces the field each time; successful and failed close whichever dialog the field
        // holds last.
        Dialog = ProDialog.createLoadingDialog(this);
		Dialog.show();
	}

	@Override
	public void successful() {
		if (Dialog != null) {
			Dialog.cancel();
		}
		checkoutAccount();
	}

	@Override
	public void failed() {
		if (Dialog != null) {
			Dialog.cancel();
		}
	}

	private void requsetClingSignIn() {
		UserInfo userInfo = BMApplication.getUserData().getmUserInfo();
		// Signs in only when the stored user has both a non-empty ClingSdk email and password.
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getClingemail()) && !TextUtils.isEmpty(userInfo.getClingpwd())) {
			ClingSdk.signIn(userInfo.getClingemail(), userInfo.getClingpwd(), new OnNetworkListener() {
				@Override
				public void onSucceeded(Object o, Object o1) {
					Log.e("ClingListener","onLoginSucceeded,手环登录成功");
					// The binding state is kept in static ClingUtils.isBondWithCling. When bound,
					// device_info is replaced by a new record with the SDK's bonded device name,
					// "Unknown" version strings and bondEpoch 0.
					ClingUtils.isBondWithCling = ClingSdk.isAccountBondWithCling();//是否绑定过手环
					Log.e("ClingListener","ClingSdk.isAccountBondWithCling()=是否绑定过手环=="+ClingUtils.isBondWithCling);
					if (ClingUtils.isBondWithCling) {
						BMApplication.device_info = BMApplication.getDeviceInfo();
						PERIPHERAL_DEVICE_INFO_CONTEXT PERIPHERAL_DEVICE_INFO_CONTEXT=new PERIPHERAL_DEVICE_INFO_CONTEXT();
						PERIPHERAL_DEVICE_INFO_CONTEXT.clingId =ClingSdk.getBondClingDeviceName();
						PERIPHERAL_DEVICE_INFO_CONTEXT.softwareVersion =BMApplication.getInstance().getString(R.string.Unknown);
						PERIPHERAL_DEVICE_INFO_CONTEXT.modelNumber =BMApplication.getInstance().getString(R.string.Unknown);
						PERIPHERAL_DEVICE_INFO_CONTEXT.touchVersion =BMApplication.getInstance().getString(R.string.Unknown);
						PERIPHERAL_DEVICE_INFO_CONTEXT.bondEpoch=0;
						BMApplication.device_info = PERIPHERAL_DEVICE_INFO_CONTEXT;
					}
				}

				@Override
				public void onFailed(int i, String s) {
					Log.e("ClingListener--参数", "onLoginFailed--参数" + s);
					// Failures are only logged; the "Username Already Exists" message just gets
					// its own log text.
					if (s.trim().equals("Username Already Exists")) {
						Log.e("ClingListener","onLoginFailed,注册失败，用户已存在");
					} else {
						Log.e("ClingListener","onLoginFailed,手环登录失败");
					}
				}
			});
		}
	}
}
