/*
 * Runs phone-number registration or, when opened with pagerTag "thirdParty", binding of a
 * third-party login to a phone number. The code button accepts an 11-character number, then either
 * asks the server whether it exists (plain registration) or asks for an SMS code directly. The
 * code reply is stored in data and starts a 60-second countdown on the button, driven by a Timer
 * posting to handler. Submitting sends phone and code to checkSmsCode; on reply code "3", or a
 * local match with the stored code, and with the agreement ticked, it moves to the password page
 * or binds the account.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.ThirdPartyInfo;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.jpush.SetAlias;
import com.midazo.midazo.second.bean.CodeBaseBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.BMStrUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 * 
 */
@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.et_register_please)
	private EditText edphone;
	@InjectView(R.id.et_register_yan)
	private EditText edYan;
	@InjectView(R.id.bt_register_yan)
	private Button btyan;
	@InjectView(R.id.tv_register_agreement)
	private TextView tv;
	@InjectView(R.id.cb_register)
	private CheckBox cb;
	@InjectView(R.id.bt_register)
	private Button bt;
	private DialogHelper dialogHelper;
	/**
	 * Matches the literal 0 passed to startActivityForResult when the agreement screen is opened.
	 */
	private static final int REQUEST_CODE = 0x00;
    private static final int REQUEST_CODE2 = 0x01;
	private Gson gson = new Gson();
	/**
	 * Code value taken from the last yzm reply; "-1" means none received, and it is reset before
	 * each new request.
	 */
	private String data = "-1";
	/**
	 * 0 for plain registration, 1 for third-party binding; decides where an accepted code leads.
	 */
	private int tag = 0;
	/**
	 * Seconds left on the resend countdown, decremented once per timer tick in handler.
	 */
	private int count;
	private Timer timer;
	private ThirdPartyInfo thirdPartyInfo;
	/**
	 * Phone number the last code was requested for, used to detect that the field was edited
	 * afterwards.
	 */
	private String saveTel = "";
	private boolean verIsSend =false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_register);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer and drops queued ticks so handler does not update the button after the
		// screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeMessages(3);
		super.onDestroy();
	}
   
	@Override
	public void initialise() {
		Intent intent = getIntent();
		String pagerTag = intent.getStringExtra("pagerTag");
		if (pagerTag != null && pagerTag.equals("thirdParty")) {
			setTitle(R.string.set_binding_account);
			bt.setText(R.string.set_binding_account_btn);
			thirdPartyInfo = (ThirdPartyInfo) intent
					.getSerializableExtra("thirdPartyInfo");
			tag = 1;
		} else {
			setTitle(R.string.register);
			tag = 0;
		}

		tv.setOnClickListener(this);
		bt.setOnClickListener(this);
		btyan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_register_yan:
			String tel = edphone.getText().toString();
			// Only the length is checked; any 11 characters, digits or not, pass.
			if (TextUtils.isEmpty(tel) || tel.length() != 11) {
				showHint(getResources().getString(R.string.register_please_text));
			} else {
				// thirdPartyInfo is set only in binding mode, which skips the existence check and
				// requests the code at once.
				if (thirdPartyInfo != null) {
					sendVercode();
				} else {
					judgePhoneIsExist();
				}

			}
			break;
		case R.id.tv_register_agreement:
			Intent intent = new Intent(this, RegisterAgreementActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.bt_register:
			String y = edYan.getText().toString();
			String phone = edphone.getText().toString();
			okCheckSmsCode(phone, y);
			break;
		default:
			break;
		}
	}

	private void okCheckSmsCode(String phone,String code) {
		OkHttpUtils
				.post()
				.url(wristUrls.checkSmsCode)
				.tag(this)
				.addParams("phone", phone)
				.addParams("y", code)
				.build()
				.execute(new wristResultCallback<CodeBaseBean>(this) {
					@Override
					public void onResponse(CodeBaseBean response, int id) {
						// Block.verifyBean gates the reply; code "3" is accepted outright, so only
						// the agreement tick is checked, while any other code falls back to
						// comparing with the locally stored value.
						if(Block.verifyBean(RegisterActivity.this,response)){
							//老客户
							if(response.getCode().equals("3")){
								if (!cb.isChecked()) {
									showHint(getResources().getString(
											R.string.register_ok_text));
								} else {
									if (tag == 0) {
										goToPasswordPager();
									} else {
										bindingAccount();
									}
								}
							}else {
								if (TextUtils.isEmpty(phone) || phone.length() != 11) {
									showHint(getResources().getString(
											R.string.register_please_text));
								} else {
									// Example: code requested for 13800000000, then the field
									// changed to 13900000000, gives the mismatch dialog before any
									// code comparison.
									if (verIsSend && !saveTel.equals(phone)) {
										showDialog(getResources().getString(
												R.string.tel_no_same));
									} else if (!code.equals(data)) {
										// An empty code with no request sent reports that no code
										// was obtained, rather than an empty or wrong code.
										if (!verIsSend) {
											showHint(getResources().getString(
													R.string.register_yan_no_get));
										} else {
											if (BMStrUtil.isEmpty(code)) {
												showHint(getResources()
														.getString(
																R.string.register_yan));
											} else {
												showHint(getResources()
														.getString(
																R.string.register_yan_text));
											}
										}

									} else {
										if (!cb.isChecked()) {
											showHint(getResources().getString(
													R.string.register_ok_text));
										} else {
											if (tag == 0) {
												goToPasswordPager();
											} else {
												bindingAccount();
											}
										}
									}
								}
							}
							
						}
						
						
					}
				});
	}

	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showHint(getResources().getString(
						R.string.register_please_phone_text));
				break;
			case 1:
				showToast(msg.obj.toString());

				break;
			case 2:
				sendVercode();
				break;
			}
		}
	};

	private void judgePhoneIsExist() {
		String phone = edphone.getText().toString();
		String url = "mobi/customer/customer!phoneIsExist.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("phone", phone);
		new HttpHelper(url, params, this, true, handler1);
	}

	/**
	 * Reply to the binding request: what 0 saves the returned user, opens the home screen and
	 * closes this one; what 1 offers the password page; what 2 reports failure.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				UserInfo data = gson.fromJson(msg.obj.toString(),
						UserInfo.class);
				saveUserInfo(data);
				AnimationUtil.startActivityAnimation(RegisterActivity.this,
						new Intent(RegisterActivity.this, HomeActivity.class));
				AnimationUtil.finishActivityAnimation2(RegisterActivity.this);
				break;
			case 1:
				showHint2(getResources().getString(R.string.register_no_reg));
				break;
			case 2:
				showHint(getResources().getString(
						R.string.register_binding_fail));
				break;
			}
		};
	};

	private void bindingAccount() {
		String url = "mobi/customer/customer!isRegister.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("phone", edphone.getText().toString());

		// Compared case-insensitively; any platform other than qq or sina is sent as wx_id.
		String platform = thirdPartyInfo.getLoginPlatform();
		if (platform.equalsIgnoreCase("qq")) {
			params.addBodyParameter("qq_id", thirdPartyInfo.getToken());
		} else if (platform.equalsIgnoreCase("sina")) {
			params.addBodyParameter("sina_id", thirdPartyInfo.getToken());
		} else {
			params.addBodyParameter("wx_id", thirdPartyInfo.getToken());
		}
		params.addBodyParameter("stacey", thirdPartyInfo.getNickname());
		params.addBodyParameter("sex", thirdPartyInfo.getGender());
		params.addBodyParameter("headimg", thirdPartyInfo.getHeaderImg());
		new HttpHelper(url, params, this, true, handler2);
	}

	private void goToPasswordPager() {
		String phone = edphone.getText().toString();
		Intent intent = new Intent(this, PwdWriteActivity.class);
		intent.putExtra("phone", phone);
		
		AnimationUtil.startActivityAnimation(this, intent);
		// Finishing here keeps Back from returning to the registration form.
		finish();
	}

	public void sendVercode() {

		// Clearing data first means an older code cannot match while the new request is pending,
		// and saveTel records the number at request time.
		data ="-1";
		saveTel = edphone.getText().toString();
		String url = "mobi/customer/customer!yzm.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("phone", saveTel);
		new HttpHelper(url, params, this, false, handler);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				verIsSend = true;
				// The reply object is kept as the code that okCheckSmsCode compares against.
				data = msg.obj.toString();
				countDown();
				break;
			case 1:
				showToast(msg.obj.toString());

				break;
			case 2:
				showHint(getResources().getString(R.string.register_yan_get_text));
				break;
			case 3:
				// Example: countDown sets 60, the first tick shows 59, and on the 60th tick count
				// reaches 0, so the timer stops and the button is re-enabled with its original
				// text.
				count--;
				if (count < 1) {
					timer.cancel();
					btyan.setClickable(true);
					btyan.setTextColor(getResources().getColor(R.color.orange));
					btyan.setText(getResources().getString(
							R.string.register_yan_get));
				} else {
					btyan.setText(count
							+ getResources().getString(R.string.signUp_hint15));
				}
				break;
			}
		}
	};

	/**
	 * Information-only dialog; its callback does nothing, and each call replaces dialogHelper.
	 */
	public void showHint(String content) {
		dialogHelper = new DialogHelper(this, new CallBack() {
			@Override
			public void callBackFunction() {

			}
		});
		dialogHelper.showDialog(getResources().getString(R.string.hint),content, true, false);
	}

	public void showHint2(String content) {
		dialogHelper = new DialogHelper(this, new CallBack() {
			@Override
			public void callBackFunction() {
				// On confirm, opens the password page with the phone and third-party data,
				// expecting a result under REQUEST_CODE2.
				if (dialogHelper.isConfirm()) {
					Intent intent = new Intent(RegisterActivity.this,
							PwdWriteActivity.class);
					intent.putExtra("phone", edphone.getText().toString());
					intent.putExtra("thirdPartyInfo", thirdPartyInfo);
					startActivityForResult(intent, REQUEST_CODE2);
				}
			}
		});
		dialogHelper.showDialog(getResources().getString(R.string.hint),content, true, false);
	}

	/**
	 * Persists the user data, marks the app logged in, and sets the push alias to the user's
	 * telephone.
	 */
	private void saveUserInfo(UserInfo data) {
		UserData mUserData = BMApplication.getUserData();
		mUserData.setmUserInfo(data);
		BMApplication.writeUserData(mUserData);
		((BMApplication) getApplication()).setLogin(true);
		SetAlias setAlias = new SetAlias(this);
		setAlias.set(data.getTelephone());
	}

	private void countDown() {
		count = 60;
		// The button stays unclickable for the whole countdown, so a second code cannot be
		// requested until it ends.
		btyan.setClickable(false);
		btyan.setTextColor(getResources().getColor(R.color.orange));
		btyan.setTypeface(Typeface.DEFAULT_BOLD);
		btyan.setText(count
				+ getResources().getString(R.string.signUp_hint15));
		timer = new Timer();
		// The TimerTask runs off the main thread, so it only posts what 3 and leaves the view
		// updates to handler; first tick after 1000 ms, then every 1000 ms.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg1 = handler.obtainMessage();
				msg1.what = 3;
				handler.sendMessage(msg1);
			}
		}, 1000, 1000);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The agreement screen returns result code 1 from both buttons, with the choice in the
		// "isAgree" extra.
		if (requestCode == REQUEST_CODE && resultCode == 1) {
			boolean isAgree = data.getBooleanExtra("isAgree", false);
			cb.setChecked(isAgree);
		}
		// If the password page returns result 0, this screen also finishes with result 0.
		if (requestCode == REQUEST_CODE2 && resultCode == 0) {
			setResult(0);
			AnimationUtil.finishActivityAnimation2(this);
		}
	}
}
