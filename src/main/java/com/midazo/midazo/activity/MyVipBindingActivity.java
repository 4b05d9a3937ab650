/*
 * Hosts a two-page ViewPager for binding a membership, by ID document on page 0 or by phone number
 * plus SMS code on page 1. Radio buttons and swipes stay in step through onPageSelected, which
 * also sets isPhone. The send-code button posts a request whose reply reaches handler2; handler2
 * stores the returned code and starts a 60-second countdown, driven by a Timer that posts message
 * 3 once a second. The next button runs judgeContent, which reads the active page's fields through
 * each fragment's static view, validates them and forwards name, identity and phone to
 * ChooseCardActivity. handler takes the reply of the bind request, saves the returned user info
 * and shows a dialog whose callback opens the success screen.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.VipBindingFragmentAdapter;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.fragment.VipBindingPapersFragment;
import com.midazo.midazo.fragment.VipBindingPhoneFragment;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.activity.ChooseCardActivity;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class MyVipBindingActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	@InjectView(R.id.vp_vip_binding)
	private ViewPager pager;
	@InjectView(R.id.bt_vip_binding_papers)
	private Button btBinding;
	
	private Gson gson = new Gson();
	
	private List<Fragment> list;
	private RadioButton[] rbs;
	/**
	 * False while the ID page is shown and true on the phone page; judgeContent uses it to choose
	 * which fragment's fields to read.
	 */
	private boolean isPhone = false;   //页面切换状态
	
	private String userName;
	private String phone;
	/**
	 * Replaced by the code the server returns in handler2 case 0; until a code arrives it stays
	 * "-1", and judgeContent compares the typed code against it exactly.
	 */
	private String verifiCode = "-1";
	private DialogHelper dialogHelper;
	private UserInfo erpUserInfo;
	
	private boolean isSuccess;
	
	private String cardid;
	private String idcard;
	
	/**
	 * Seconds left before the send-code button is enabled again; countDown sets it to 60 and each
	 * message 3 takes one off.
	 */
	private int count;   //验证码倒计时的时间
	private Timer timer;
	private Button bt_verifi;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_my_vip_binding);
		Injector.get(this).inject();
		initialise();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Stopping the timer and dropping queued tick messages keeps handler2 from updating the
		// button after the activity is destroyed.
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		handler2.removeMessages(3);
		super.onDestroy();
	}
	
	@Override
	public void initialise() {
		setTitle(R.string.vip_binding);
		
		initListView();
		initRadioButton();
		btBinding.setOnClickListener(this);
	}
	
	/**
	 * 初始化RadioButton
	 */
	private void initRadioButton() {
		// Array index matches the pager page index (0 for the ID page, 1 for the phone page), and
		// both onPageSelected and onClick rely on this.
		rbs = new RadioButton[2];
		rbs[0] = (RadioButton) findViewById(R.id.rb_vip_binding_papers);
		rbs[1] = (RadioButton) findViewById(R.id.rb_vip_binding_phone);
		rbs[0].setOnClickListener(this);
		rbs[1].setOnClickListener(this);
	}
	
	private void initListView() {
		list = new ArrayList<Fragment>();
		// Insertion order fixes the page positions: the ID fragment is page 0 and the phone
		// fragment is page 1.
		list.add(new VipBindingPapersFragment());
		list.add(new VipBindingPhoneFragment());
		
		pager.setOnPageChangeListener(this);
		pager.setAdapter(new VipBindingFragmentAdapter(getSupportFragmentManager(), list));
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// Swipes and radio taps both end here, since a tap only moves the pager; this is the one
		// place that updates isPhone.
		switch(position) {
			case 0:
				rbs[0].setChecked(true);
				isPhone = false;
				break;
			case 1:
				rbs[1].setChecked(true);
				isPhone = true;
				break;
			default:
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.bt_vip_binding_get_verification:
				sendVerificationCode();
				break;
			case R.id.bt_vip_binding_papers: // 下一步
				judgeContent();
				break;
			case R.id.rb_vip_binding_papers: // 证件绑定
				pager.setCurrentItem(0);
				break;
			case R.id.rb_vip_binding_phone: // 手机号绑定
				pager.setCurrentItem(1);
				break;
			default:
				break;
		}
	}
	
	/** 发送短信验证码 */
	private void sendVerificationCode() {
		// The phone is read from the phone fragment's shared view and must pass the strict format
		// check before any request is sent.
		View view = VipBindingPhoneFragment.view;
		EditText et_phone = (EditText) view.findViewById(R.id.et_vip_binding_phone_num);
		phone = et_phone.getText().toString();
		if(!MyUtil.checkPhoneNumStrict(phone)) {
			showToast(getResources().getString(R.string.tel_format));
		} else {
			String url = "/mobi/customer/customer!yzm.action";
			RequestParams params = new RequestParams();
			params.addBodyParameter("app", "a");
			params.addBodyParameter("phone", phone);
			// The reply goes to handler2, where what 0 carries the verification code and what 1
			// carries an error text.
			new HttpHelper(url, params, this, true, handler2);
		}
	}
	
	private void countDown() {
		if(VipBindingPhoneFragment.view == null) {
			return;
		}
		// Example: the button reads 60 plus the suffix string, then 59 after the first tick at one
		// second, and after the 60th tick count reaches 0 and handler2 restores the button.
		count = 60;
		bt_verifi = (Button) VipBindingPhoneFragment.view.findViewById(R.id.bt_vip_binding_get_verification);
		bt_verifi.setClickable(false);
		bt_verifi.setTextColor(getResources().getColor(R.color.orange));
		bt_verifi.setTypeface(Typeface.DEFAULT_BOLD);
		bt_verifi.setText(count + getResources().getString(R.string.signUp_hint15));
		
		// Cancelling an earlier timer keeps a second send from running two tick streams, which
		// would take two off count every second.
		if(timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message msg1 = handler2.obtainMessage();
				msg1.what = 3;
				handler2.sendMessage(msg1);
			}
		};
		// The first tick fires after 1000 ms and then every 1000 ms. The ticks run on the timer
		// thread, so they post to handler2 and the button is changed on the main thread.
		timer.schedule(task, 1000, 1000);
	}
	
	/** 判断内容 */
	private void judgeContent() {
		Intent i = new Intent(this, ChooseCardActivity.class);
		if(isPhone) {
			View view = VipBindingPhoneFragment.view;
			EditText et_cardId_phone, et_name_phone, et_phone, et_verifi;
			et_cardId_phone = (EditText) view.findViewById(R.id.et_vip_binding_phone_card);
			et_name_phone = (EditText) view.findViewById(R.id.et_vip_binding_phone_name);
			et_phone = (EditText) view.findViewById(R.id.et_vip_binding_phone_num);
			et_verifi = (EditText) view.findViewById(R.id.et_vip_binding_verification);
			
			cardid = et_cardId_phone.getText().toString();
			userName = et_name_phone.getText().toString();
			phone = et_phone.getText().toString();
			// Each branch blanks the field that belongs to the other mode (idcard here, phone in
			// the ID branch), so values left from an earlier pass are not carried forward.
			idcard = "";
			
			if(userName.equals("")) {
				showHint(getResources().getString(R.string.vip_binding_hint_name));
				return;
			}
			
			if(!MyUtil.checkPhoneNumStrict(phone)) {
				showHint(getResources().getString(R.string.register_please_text));
				return;
			}
			
			// The typed code must equal the string last returned by the server; before any code
			// has arrived, the value it is compared with is "-1".
			if(!et_verifi.getText().toString().equals(verifiCode)) {
				showHint(getResources().getString(R.string.register_yan_text));
				return;
			}
			
			i.putExtra("name", userName);
			i.putExtra("identity", "");
			i.putExtra("phone", phone);
		} else {
			View view = VipBindingPapersFragment.view;
			EditText text, et_name, et_idcard;
			text = (EditText) view.findViewById(R.id.et_vip_binding_papers_card);
			et_name = (EditText) view.findViewById(R.id.et_vip_binding_papers_name);
			et_idcard = (EditText) view.findViewById(R.id.et_vip_binding_papers_num);
			
			userName = et_name.getText().toString();
			idcard = et_idcard.getText().toString();
			phone = "";
			
			if(userName.equals("")) {
				showHint(getResources().getString(R.string.vip_binding_hint_name));
				return;
			}
			
			if(idcard.equals("")) {
				showHint(getResources().getString(R.string.vip_binding_hint_idCard));
				return;
			}
			
			i.putExtra("name", userName);
			i.putExtra("identity", idcard);
			i.putExtra("phone", "");
		}
		// Finishing here means that returning from ChooseCardActivity does not land back on this
		// form.
		startActivity(i);
		finish();
		
	}
	
	/**
	 * Posts a bind request with the current user's id and the fields judgeContent last set; the
	 * reply is handled by handler.
	 */
	public void obtainData() {
		String url = "mobi/customer/customer!bindIdCard.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("i", "" + BMApplication.getUserData().getmUserInfo().getId());
		params.addBodyParameter("name", userName);
		params.addBodyParameter("cardid", cardid);
		params.addBodyParameter("idcard", idcard);
		params.addBodyParameter("phone", phone);
		new HttpHelper(url, params, this, true, handler);
	}
	
	/**
	 * Replaces the stored user info with the object the server returned and persists it through
	 * BMApplication.writeUserData.
	 */
	private void saveErpUserInfo() {
		UserData userData = BMApplication.getUserData();
		userData.setmUserInfo(erpUserInfo);
		BMApplication.writeUserData(userData);
	}
	
	/** 自定义提示框 */
	public void showHint(String content) {
		// Every hint uses this same callback. It only moves to the success screen when isSuccess
		// is true, and only handler case 0 sets that, so validation and failure hints just close.
		dialogHelper = new DialogHelper(this, new CallBack() {
			@Override
			public void callBackFunction() {
				if(isSuccess) {
					Intent intent = new Intent(MyVipBindingActivity.this, MyVipBindingPapersOkActivity.class);
					AnimationUtil.startActivityAnimation(MyVipBindingActivity.this, intent);
					finish();
				}
			}
		});
		dialogHelper.showDialog(getResources().getString(R.string.hint), content, true, false);
	}
	
	/**
	 * what 0 carries a UserInfo JSON string that is parsed, saved and confirmed; what 1 shows a
	 * toast; what 2 shows the server message in a dialog and clears isSuccess.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
				case 0:
					erpUserInfo = gson.fromJson(msg.obj.toString(), UserInfo.class);
					isSuccess = true;
					saveErpUserInfo();
					showHint(getResources().getString(R.string.vip_binding_success));
					break;
				case 1:
					showToast(msg.obj.toString());
					break;
				case 2:
					isSuccess = false;
					showHint(msg.obj.toString());
					break;
				default:
					break;
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 0:
					verifiCode = msg.obj.toString();
					countDown();
					break;
				case 1:
					showToast(msg.obj.toString());
					break;
				case 3:
					// Each countdown tick lowers count by one. When it falls below 1, the timer
					// stops and the button becomes clickable again with its default color,
					// typeface and text.
					count = count - 1;
					if(count < 1) {
						if(timer != null) {
							timer.cancel();
						}
						timer = null;
						bt_verifi.setClickable(true);
						bt_verifi.setTextColor(getResources().getColor(R.color.white));
						bt_verifi.setTypeface(Typeface.DEFAULT);
						bt_verifi.setText(getResources().getString(R.string.register_yan_get));
					} else {
						bt_verifi.setText(count + getResources().getString(R.string.signUp_hint15));
					}
					break;
				default:
					break;
			}
		}
	};
}
