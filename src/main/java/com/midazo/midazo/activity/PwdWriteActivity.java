/*
 * Registration step that collects a password twice, a nickname and a gender, which may be
 * prefilled from ThirdPartyInfo, and posts them with the phone number from the intent to the
 * register endpoint. Gender is picked from a popup list anchored under ll_sex_layout and written
 * into the button text, which sendData then reads back as the sex value. On a success reply the
 * JSON is parsed into UserInfo, saved through BMApplication, login is flagged, and the push alias
 * is set to the phone number. A success dialog then appears, and confirming it closes the screen.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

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
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 第二步注册页面
 */
@SuppressLint("HandlerLeak")
public class PwdWriteActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 输入密码和重新输入密码
	 */
	@InjectView(R.id.ed_pwd_write)
	private EditText edpwdOne;
	@InjectView(R.id.ed_pwd_write_again)
	private EditText edpwd;
	/**
	 * 确定按钮
	 */
	@InjectView(R.id.bt_ok)
	private Button bt;

	@InjectView(R.id.ed_pwd_write_nickname)
	private EditText etNickname;

	@InjectView(R.id.bt_sex)
	private Button bt_sex;

	@InjectView(R.id.ll_sex_layout)
	private LinearLayout ll_sex_layout;

	/**
	 * 对话框
	 */
	private DialogHelper dialogHelper;

	private PopupWindow popupWindow;

	private String phone;

	/**
	 * Used only to parse the success reply into UserInfo.
	 */
	private Gson gson = new Gson();

	/**
	 * Null for plain phone registration; when present it prefills nickname and gender, and
	 * sendData adds a platform id and head image.
	 */
	private ThirdPartyInfo thirdPartyInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_pwd_write);
		Injector.get(this).inject();
		initialise();

	}

	@Override
	public void initialise() {
		setTitle(R.string.register_set_password);
		phone = getIntent().getStringExtra("phone");
		thirdPartyInfo = (ThirdPartyInfo) getIntent().getSerializableExtra("thirdPartyInfo");

		// The prefilled values stay editable; the provider's gender text is sent unchanged unless
		// the user picks from the list.
		if(thirdPartyInfo != null){
			bt_sex.setText(thirdPartyInfo.getGender());
			etNickname.setText(thirdPartyInfo.getNickname());
		}

		bt_sex.setOnClickListener(this);
		bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_sex:
				showPopWindow(bt_sex, R.array.sex);
				break;

			case R.id.bt_ok:
				sendData();
				break;
			default:
				break;
		}

	}

	/**
	 * 点击之后显示具体内容
	 */
	private void showPopWindow(final View parents, int arrayString) {
		ListView view = new ListView(this);
		view.setDivider(null);
		view.setSelector(R.color.transparent);
		// The popup is as wide as the row it drops beneath, so the list lines up under it.
		int width = ll_sex_layout.getWidth();
		popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAsDropDown(ll_sex_layout);
		// 设置PopupWindow可获得焦点
		popupWindow.setFocusable(true);
		// 设置PopupWindow外部区域可触摸
		popupWindow.setOutsideTouchable(true);

		// Each array entry is wrapped in a map under "content", which SimpleAdapter binds into
		// tv_name; the item click reads the same key back to set the button text.
		String[] mItems = (getResources()).getStringArray(arrayString);
		final List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (String s : mItems) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("content", s);
			list.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(PwdWriteActivity.this, list, R.layout.item_spinner_event,
				new String[] {"content"}, new int[] {R.id.tv_name});
		view.setAdapter(adapter);
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((Button) parents).setText(list.get(position).get("content").toString());
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * Returns true when formatNullString yields "", so whatever that helper maps to an empty
	 * string counts as missing.
	 */
	public boolean judgeIsNull(String s) {
		if (MyUtil.formatNullString(s).equals(""))
			return true;
		else
			return false;
	}

	/**
	 * 提示对话框，注册成功时关闭页面
	 */
	public void showHint(final String content) {
		dialogHelper = new DialogHelper(this, new CallBack() {

			@Override
			public void callBackFunction() {
				// The dialog callback closes the page only when the shown text is exactly the
				// register_win string; every error hint leaves the user on the form.
				if (!content.equals(getResources().getString(R.string.register_win))) {
				} else {
					AnimationUtil.finishActivityAnimation2(PwdWriteActivity.this);
				}
			}
		});
		dialogHelper.showDialog(getResources().getString(R.string.hint), content, true, false);
	}

	/**
	 * 发送数据
	 */
	public void sendData() {
		String pwdOne = edpwdOne.getText().toString();
		String pwd = edpwd.getText().toString();
		String nickname = etNickname.getText().toString();
		String sex = bt_sex.getText().toString();
		// The checks stop at the first failure: password rule, then match, then empty nickname,
		// then empty gender; a failure shows a hint and sends nothing.
		if (!MyUtil.checkPwdNum(pwdOne)) {
			showHint(getResources().getString(R.string.pwd_write_pwd_text));
		} else if (!pwd.equals(pwdOne)) {
			showHint(getResources().getString(R.string.pwd_write_pwd_same));
		} else if (nickname.equals("")) {
			showHint(getResources().getString(R.string.pwd_write_mail));
		} else if (judgeIsNull(sex)) {
			showHint(getResources().getString(R.string.vip_binding_hint_gender));
		} else {
			String url = "mobi/customer/customer!register.action";
			RequestParams params = new RequestParams();
			params.addBodyParameter("app", "a");
			params.addBodyParameter("phone", phone);
			params.addBodyParameter("pwd", MyUtil.MD5(pwd));
			params.addBodyParameter("stacey", nickname);// 昵称
			params.addBodyParameter("sex", sex);

			// The platform is matched ignoring case; any value other than qq or sina is sent as
			// wx_id.
			if(thirdPartyInfo != null){
				String platform = thirdPartyInfo.getLoginPlatform();
				if(platform.equalsIgnoreCase("qq")){
					//qq
					params.addBodyParameter("qq_id", thirdPartyInfo.getToken());
				}else if(platform.equalsIgnoreCase("sina")){
					//sina
					params.addBodyParameter("sina_id", thirdPartyInfo.getToken());
				}else {
					//weixin
					params.addBodyParameter("wx_id", thirdPartyInfo.getToken());
				}
				params.addBodyParameter("headimg", thirdPartyInfo.getHeaderImg());
			}
			new HttpHelper(url, params, this, true, handler);
		}
	}

	/**
	 * Updates the shared UserData, writes it to local storage, marks the app as logged in, then
	 * sets the push alias from the returned phone number.
	 */
	private void saveUserInfo(UserInfo data) {
		UserData userData = BMApplication.getUserData();

		userData.setmUserInfo(data);
		//把用户信息存储到本地
		BMApplication.writeUserData(userData);

		((BMApplication) getApplication()).setLogin(true);
		// 设置推送别名为手机号
		new SetAlias(this).set(data.getTelephone());
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: // 成功
					// On success, msg.obj holds the user JSON, which is stored before the success
					// dialog is shown.
					UserInfo userInfo = gson.fromJson(msg.obj.toString(), UserInfo.class);
					saveUserInfo(userInfo);
					showHint(getResources().getString(R.string.register_win));
					break;
				case 1: // 失败
					showToast(msg.obj.toString());
					break;
				case 2: // 出错
					// On error, the text carried in msg.obj is shown as it is, unlike the fixed
					// messages used by the two recovery screens.
					String data = (String) msg.obj;
					showHint(data);
					break;
				default:
					break;
			}
		}
	};

}
