/*
 * Runs the event sign-up form for an Event passed in the launching intent, and hides any field the
 * event does not ask for. The phone code runs through sendVerificationCode and then handler2.
 * handler2 stores the code the server returns and starts a 60-second countdown on the button.
 * Submitting runs judgeContent, which checks the entered code against that stored value and checks
 * the required fields. sendInfo then posts the form, and handler closes the screen for a free
 * event or opens payment otherwise. verIsSend, saveTel, saveVerCode, count and timer are the state
 * that links requesting a code to validation and the countdown.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.Event;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/***
 * 活动报名
 */
public class EnrollEventActivity extends BaseActivity implements OnClickListener {
    @InjectView(R.id.et_name)
    private EditText et_name;// 真实姓名
    @InjectView(R.id.bt_sex)
    private Button bt_sex;// 性别
    @InjectView(R.id.et_age)
    private EditText et_age;// 年龄
    @InjectView(R.id.et_phone)
    private EditText et_phone;// 手机号码
    @InjectView(R.id.bt_verification_code)
    private Button bt_verification_code;// 获取验证码
    @InjectView(R.id.et_email)
    private EditText ed_email;// 邮箱
    @InjectView(R.id.et_linkman_name)
    private EditText et_linkman_name;// 紧急联系人姓名
    @InjectView(R.id.et_linkman)
    private EditText ed_linkman;// 紧急联系人电话
    @InjectView(R.id.et_verification_code)
    private EditText et_verification_code;// 验证码
    @InjectView(R.id.et_certificate)
    private EditText et_certificate;// 证件号码
    @InjectView(R.id.bt_certificate)
    private Button bt_certificate;// 证件类型
    @InjectView(R.id.bt_clothes_size)
    private Button bt_clothes_size;// 服装
    @InjectView(R.id.tv_agree_notice)
    private CheckBox tv_agree_notice;// 是否同意注意事项
    @InjectView(R.id.tv_agree_agreement)
    private CheckBox tv_agree_agreement;// 是否同意活动协议
    @InjectView(R.id.tv_agreement_content)
    private TextView tv_agreement_content;// 活动协议
    @InjectView(R.id.tv_cost)
    private TextView tv_cost;// 活动费用
    @InjectView(R.id.tv_event_content)
    private TextView tv_event_content;// 活动说明
    @InjectView(R.id.tv_event_content2)
    private TextView tv_event_content2;// 活动说明
    @InjectView(R.id.ll_commit)
    private LinearLayout ll_commit;// 提交
    /**
     * Agreement page address taken from the event and handed to AgreementActivity when the
     * agreement text is tapped.
     */
    private String url;
    /**
     * Seconds left before a new code can be requested; countDown sets it to 60 and each timer tick
     * in handler2 lowers it by one.
     */
    private int count;
    /**
     * Phone number as it was when the code was requested; judgeContent rejects a submit whose
     * number differs from it, so a code cannot be used for another number.
     */
    private String saveTel = "";
    private boolean verIsSend = false;// 记录验证码是否已发送
    private String saveVerCode;// 存储返回的验证码

    private String active_id;// 活动id
    private String active_name;// 活动名称
    private String active_fee;// 活动费用
    /**
     * The fields from here to dress_size are filled by judgeContent and read by sendInfo. name,
     * sex and age are always read. The rest are assigned only when the event flags them with "1",
     * so otherwise they keep their earlier value, which starts as null.
     */
    private String name;// 真实姓名
    private String sex;// 性别
    private String age;// 年龄
    private String tel;// 手机号码
    private String email;// 邮箱
    private String urgent_contact;// 紧急联系人
    private String urgent_telephone;// 紧急联系人电话
    private String idcard;// 证件号码
    private String idcardType;// 证件类型
    private String dress_size;// 服装尺寸
    /**
     * Holds the dropdown shown most recently; the item click listener dismisses whatever this
     * field holds.
     */
    private PopupWindow popupWindow;
    private Event event;
    /**
     * Created by countDown and cancelled either when the countdown reaches zero or in onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.ac_sign_up_event);
        // Injection fills the @InjectView fields, so it has to run after the layout is added and
        // before initialise uses any of those views.
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.enroll_info);
        obtainData();
    }

    private void obtainData() {
        // Precondition: the launching intent carries a Bundle extra named "bundle" that holds the
        // Event under the key "event".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        event = (Event) bundle.getSerializable("event");
        initValue(event);
    }

    private void initValue(Event event) {
        // 给下划线文字赋值
        tv_agreement_content.setText(Html.fromHtml("<u>" + "《" + getResources().getString(R.string.event_agreement) + "》" + "</u>"));
        // With a null event no click listeners are attached, so submit, requesting a code and
        // opening the agreement all do nothing.
        if (event != null) {
            // 未要求填写的项目隐藏
            if (event.getIssex() == null || event.getIssex().equals("0")) {
                bt_sex.setBackgroundResource(R.drawable.black_indent_details_oblong);
                bt_sex.setVisibility(View.GONE);
            } else {
                bt_sex.setOnClickListener(this);
            }
            if (event.getIsage() == null || event.getIsage().equals("0")) {
                et_age.setBackgroundResource(R.drawable.black_indent_details_oblong);
                et_age.setVisibility(View.GONE);
            }
            if (event.getIsemail() == null || event.getIsemail().equals("0")) {
                ed_email.setBackgroundResource(R.drawable.black_indent_details_oblong);
                ed_email.setVisibility(View.GONE);
            }
            if (event.getIscontactname() == null || event.getIscontactname().equals("0")) {
                et_linkman_name.setBackgroundResource(R.drawable.black_indent_details_oblong);
                et_linkman_name.setVisibility(View.GONE);
            }
            if (event.getIscontacttel() == null || event.getIscontacttel().equals("0")) {
                ed_linkman.setBackgroundResource(R.drawable.black_indent_details_oblong);
                // The emergency phone field is also disabled, not only hidden.
                ed_linkman.setEnabled(false);
                ed_linkman.setVisibility(View.GONE);
            }
            // One flag controls both the certificate type button and the number field.
            if (event.getIsidcard() == null || event.getIsidcard().equals("0")) {
                bt_certificate.setBackgroundResource(R.drawable.black_indent_details_oblong);
                et_certificate.setBackgroundResource(R.drawable.black_indent_details_oblong);
                et_certificate.setVisibility(View.GONE);
                bt_certificate.setVisibility(View.GONE);
            } else {
                bt_certificate.setOnClickListener(this);
            }
            if (event.getIssize() == null || event.getIssize().equals("0")) {
                bt_clothes_size.setBackgroundResource(R.drawable.black_indent_details_oblong);
                bt_clothes_size.setVisibility(View.GONE);
            } else {
                bt_clothes_size.setOnClickListener(this);
            }
            //活动说明
            tv_event_content.setText(getResources().getString(R.string.event_notice_content1));
            tv_event_content2.setText(getResources().getString(R.string.event_notice_content2));
            url = event.getActive_protocol();
            // handler later parses this displayed text as a float to decide whether payment is
            // needed.
            tv_cost.setText(event.getActive_fee());

            // The submit, agreement and code listeners are attached only here. The sex,
            // certificate and size buttons get listeners only when shown.
            ll_commit.setOnClickListener(this);
            tv_agreement_content.setOnClickListener(this);
            bt_verification_code.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_commit:// 提交
                if (judgeContent()) {
                    sendInfo();
                }
                break;
            case R.id.bt_sex:// 性别
                showPopWindow(bt_sex, R.array.sex);
                break;
            case R.id.bt_verification_code:// 发送验证码
                sendVerificationCode();
                break;
            case R.id.bt_certificate:// 证件类型
                showPopWindow(bt_certificate, R.array.certificate);
                break;
            case R.id.bt_clothes_size:// 服装
                showPopWindow(bt_clothes_size, R.array.clothesSize);
                break;
            case R.id.tv_agreement_content:// 活动协议
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("url", url);
                // Request code 0. onActivityResult does not check it and reacts only to the result
                // code.
                startActivityForResult(intent, 0);
                break;

            default:
                break;
        }
    }

    // 往服务器发送获取验证码的信息
    private void sendVerificationCode() {
        // Appending "" turns the Editable into a String.
        saveTel = et_phone.getEditableText() + "";
        // Clears any earlier code, so validation fails until the new request succeeds and handler2
        // stores the fresh code.
        saveVerCode = "";
        // Requires exactly 11 characters before sending a request. For example, a 12-digit entry
        // shows the format dialog and sends nothing.
        if (!TextUtils.isEmpty(saveTel) && saveTel.length() == 11) {
            String url = "/mobi/customer/customer!yzm.action";
            RequestParams params = new RequestParams();
            params.addBodyParameter("app", "a");
            params.addBodyParameter("phone", saveTel);
            // The reply is handled by handler2: what 0 brings the code in obj, and 1 or 2 bring a
            // message shown as a toast.
            new HttpHelper(url, params, EnrollEventActivity.this, true, handler2);
        } else {
            showDialog(getResources().getString(R.string.tel_format));
        }
    }

    private void sendInfo() {
        String url = "mobi/activejoin/activejoin!signup.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        // The customer id comes from the logged-in user data held by BMApplication, so that data
        // must be present when submitting.
        params.addBodyParameter("cid", BMApplication.getUserData().getmUserInfo().getId() + "");
        active_id = event.getId();
        params.addBodyParameter("active_id", active_id);
        active_name = event.getActive_name();
        params.addBodyParameter("active_name", active_name);
        active_fee = event.getActive_fee();
        params.addBodyParameter("active_fee", active_fee);
        params.addBodyParameter("username", name);
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("age", age);
        params.addBodyParameter("tel", tel);
        params.addBodyParameter("email", email);
        params.addBodyParameter("urgent_contact", urgent_contact);
        params.addBodyParameter("urgent_telephone", urgent_telephone);
        params.addBodyParameter("idcardtype", idcardType);
        params.addBodyParameter("idcard", idcard);
        params.addBodyParameter("dress_size", dress_size);
        // The reply goes to handler, which reads what 0 as success with the order number in obj.
        new HttpHelper(url, params, this, true, handler);
    }

    // 提交信息前的验证
    private boolean judgeContent() {
        // Checks run in a fixed order, and the first failure shows one dialog and returns false.
        // Later fields are neither read nor checked in that case.
        name = et_name.getEditableText().toString();
        if ("1".equals(event.getIsusername()) && judgeIsNull(name)) {
            showDialog(getResources().getString(R.string.vip_binding_hint_name));
            return false;
        }
        // The sex value is the button's current text, which showPopWindow sets when the user picks
        // an item.
        sex = bt_sex.getText().toString();
        if ("1".equals(event.getIssex()) && judgeIsNull(sex)) {
            showDialog(getResources().getString(R.string.vip_binding_hint_gender));
            return false;
        }
        age = et_age.getEditableText().toString();
        if ("1".equals(event.getIsage()) && judgeIsNull(age)) {
            showDialog(getResources().getString(R.string.vip_binding_hint_age));
            return false;
        }
        tel = et_phone.getEditableText() + "";
        // Here the phone only needs at least 11 characters. For example, "1381234567" (10 digits)
        // fails.
        if (TextUtils.isEmpty(tel) || tel.length() < 11) {
            showDialog(getResources().getString(R.string.tel_format));
            et_phone.setFocusable(true);
            return false;
        }
        //判断电话号码是否在发送短信时一致
        if (verIsSend == true) {
            if (!saveTel.equals(tel)) {
                showDialog(getResources().getString(R.string.tel_no_same));
                return false;
            }
        }
        // 判断验证码是否正确
        String verCode = et_verification_code.getEditableText() + "";
        // Fails when no code was ever sent, when the stored code is empty (a request is pending or
        // failed), or when the trimmed entry differs from the stored code.
        if (!verIsSend || TextUtils.isEmpty(saveVerCode) || !saveVerCode.equals(verCode.trim())) {
            showDialog(getResources().getString(R.string.code_erro));
            et_verification_code.setFocusable(true);
            return false;
        }
        // The email is read and checked only when the event requires it, so a hidden email field
        // is never validated.
        if ("1".equals(event.getIsemail())) {
            email = ed_email.getEditableText() + "";
            if (!MyUtil.isEmail(email)) {
                showDialog(getResources().getString(R.string.pwd_write_mail_text));
                ed_email.setFocusable(true);
                return false;
            }
        }
        if ("1".equals(event.getIscontactname())) {
            urgent_contact = et_linkman_name.getEditableText() + "";
            if (judgeIsNull(urgent_contact)) {
                showDialog(getResources().getString(R.string.signUp_hint16));
                et_linkman_name.setFocusable(true);
                return false;
            }
        }
        if ("1".equals(event.getIscontacttel())) {
            urgent_telephone = ed_linkman.getEditableText() + "";
            // The emergency phone uses MyUtil's strict number check, unlike the length-only check
            // on the main phone.
            if (!MyUtil.checkPhoneNumStrict(urgent_telephone)) {
                showDialog(getResources().getString(R.string.signUp_hint5));
                ed_linkman.setFocusable(true);
                return false;
            }
        }
        if ("1".equals(event.getIsidcard())) {
            idcardType = bt_certificate.getText().toString();
            if (event.getIsidcard().equals("1") && judgeIsNull(idcardType)) {
                showDialog(getResources().getString(R.string.vip_binding_hint_idCard_type));
                return false;
            }
            idcard = et_certificate.getEditableText().toString();
            if (event.getIsidcard().equals("1") && judgeIsNull(idcard)) {
                showDialog(getResources().getString(R.string.vip_binding_hint_idCard));
                return false;
            }
        }

        if ("1".equals(event.getIssize())) {
            dress_size = bt_clothes_size.getText().toString();
            if (event.getIssize().equals("1") && judgeIsNull(dress_size)) {
                showDialog(getResources().getString(R.string.vip_binding_hint_clothes));
                return false;
            }
        }
        // The two consent boxes come last. The agreement box can also be ticked or cleared by the
        // result of the agreement screen.
        if (!tv_agree_notice.isChecked()) {
            showDialog(getResources().getString(R.string.event_notice_checked));
            return false;
        }
        if (!tv_agree_agreement.isChecked()) {
            showDialog(getResources().getString(R.string.event_agreement_checked));
            return false;
        }
        return true;
    }

    /**
     * Shows a dropdown list just below the anchor, as wide as the anchor. The anchor must be a
     * Button, because the chosen item's text is written into it.
     */
    private void showPopWindow(final View parents, int arrayString) {
        final ListView view = new ListView(EnrollEventActivity.this);
        view.setDivider(null);
        view.setSelector(R.color.transparent);
        int width = parents.getWidth();
        popupWindow = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT, true);
        //背景透明，点击区域不会消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(parents);
        popupWindow.setFocusable(true);// 加上这个popupWindow中的ListView才可以接收点击事件
        popupWindow.setOutsideTouchable(true);// 点击popupwindow外面popupwindow消失
        // Each string from the resource array is wrapped in a map under "content", so
        // SimpleAdapter can bind it to tv_name in the item layout.
        final String[] mItems = getResources().getStringArray(arrayString);
        final List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (String str : mItems) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("content", str);
            list.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.item_spinner_event, new String[]{
                "content"}, new int[]{R.id.tv_name});
        view.setAdapter(adapter);
        view.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                ((Button) parents).setText(list.get(position).get("content").toString());
                popupWindow.dismiss();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String cost = tv_cost.getText().toString();
                    // Example: a fee of "0" or "0.00" compares equal to 0, so the screen just
                    // closes. A fee of "25" opens EventPayActivity with the order number.
                    if (Float.parseFloat(cost) == 0) {
                        AnimationUtil.finishActivityAnimation2(EnrollEventActivity.this);
                    } else {
                        String order_no = msg.obj.toString();
                        Intent intent = new Intent(EnrollEventActivity.this, EventPayActivity.class);
                        intent.putExtra("order_no", order_no);
                        AnimationUtil.startActivityAnimation(EnrollEventActivity.this, intent);
                        // The form is finished after payment opens, so going back does not return
                        // to it.
                        AnimationUtil.finishActivityAnimation(EnrollEventActivity.this);
                    }
                    break;
                case 1:
                    showToast(msg.obj.toString());
                    break;
                case 2:
                    showDialog(msg.obj.toString());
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
            switch (msg.what) {
                case 0:// 发送验证码成功
                    verIsSend = true;
                    // The server's code is kept here and compared only locally in judgeContent.
                    saveVerCode = msg.obj.toString();
                    countDown();
                    break;
                // 发送验证码失败
                case 1:
                    showToast(msg.obj.toString());
                    break;
                // 上传验证码失败
                case 2:
                    showToast(msg.obj.toString());
                    break;
                // 按钮倒计时
                case 3:
                    // Counting from 60, tick 59 shows 1 and tick 60 brings count to 0. At that
                    // point the timer stops and the button is restored and clickable again.
                    count--;
                    if (count < 1) {
                        timer.cancel();
                        bt_verification_code.setClickable(true);
                        bt_verification_code.setTextColor(getResources().getColor(R.color.white));
                        bt_verification_code.setText(getResources().getString(R.string.register_yan_get));
                    } else {
                        bt_verification_code.setText(count + getResources().getString(R.string.signUp_hint15));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 接收公告协议返回的信息，判断是否同意协议
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK changes the checkbox, so backing out of the agreement screen leaves its
        // state as it was.
        if (resultCode == RESULT_OK) {
            boolean isAgree = data.getBooleanExtra("isAgree", false);
            if (isAgree) {
                tv_agree_agreement.setChecked(true);
            } else {
                tv_agree_agreement.setChecked(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and drops queued tick messages, so handler2 does not update the button
        // after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        handler2.removeMessages(3);
        super.onDestroy();
    }

    /**
     * Used for the required-field checks; a value counts as missing when MyUtil.formatNullString
     * reduces it to an empty string.
     */
    public boolean judgeIsNull(String s) {
        if (MyUtil.formatNullString(s).equals("")) {
            return true;
        } else {
            return false;
        }
    }

    // 验证码倒计时
    private void countDown() {
        // Starts a 60-second lockout. The button stops taking clicks and shows the seconds left
        // until handler2 counts down to zero.
        count = 60;
        bt_verification_code.setClickable(false);
        bt_verification_code.setTextColor(getResources().getColor(R.color.orange));
        bt_verification_code.setTypeface(Typeface.DEFAULT_BOLD);
        bt_verification_code.setText(count + getResources().getString(R.string.signUp_hint15));
        timer = new Timer();
        // The first tick fires after one second and then every second, and each tick posts a
        // what-3 message to handler2.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = handler2.obtainMessage();
                msg.what = 3;
                handler2.sendMessage(msg);
            }
        }, 1000, 1000);
    }
}
