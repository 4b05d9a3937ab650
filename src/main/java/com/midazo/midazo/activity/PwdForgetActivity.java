/*
 * Drives the first step of password recovery: the user enters an 11-character phone number, asks
 * for an SMS code, then submits the number and the code. The code button first runs a
 * phone-existence check whose success on handler1 calls sendVercode. The reply to that request
 * comes back on handler, which stores the returned code in data, sets verIsSend and starts a
 * 60-second countdown driven by a Timer that posts message 3 every second. The submit button posts
 * phone and code to the server, and either server code "3" or a local match against data opens
 * PwdForgetWriteActivity with both values and finishes this screen.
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
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.bean.CodeBaseBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.BMStrUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 */
@SuppressLint("HandlerLeak")
public class PwdForgetActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.bt_pwd_forget)
    private Button bt;
    /**
     * 输入手机号码
     */
    @InjectView(R.id.et_register_please)
    private EditText edphone;
    /**
     * 输入验证码
     */
    @InjectView(R.id.et_register_yan)
    private EditText edyan;
    @InjectView(R.id.bt_register_yan)
    private Button btYan;

    /**
     * The number the last code request was sent to; once verIsSend is true, a submitted number
     * that differs from it is rejected.
     */
    private String saveTel = "";

    private boolean verIsSend = false;//验证码是否已经发送

    /**
     * Seconds left before a new code can be requested; countDown sets it to 60 and each message 3
     * on the main thread lowers it by one.
     */
    private int count; //计算倒计时的数字
    private Timer timer;

    /**
     * The code value taken from the success reply of sendVercode; sendVercode sets it to "-1"
     * before each request, so only the latest reply's value is compared.
     */
    private String data;//验证码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.ac_pwd_forget);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    protected void onDestroy() {
        // The Timer runs on its own thread and keeps posting to handler, so it is cancelled and
        // queued message 3 is removed to stop countdown updates reaching the button after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(3);
        super.onDestroy();
    }

    @Override
    public void initialise() {
        setTitle(R.string.pwd_find);
        bt.setOnClickListener(this);
        btYan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register_yan:
                String phone1 = edphone.getText().toString();
                // Only emptiness and an exact length of 11 characters are checked, not digits; for
                // example, a 10-character entry shows the prompt dialog and sends no request.
                if (TextUtils.isEmpty(phone1)  || phone1.length() != 11) {
                    showDialog(getResources().getString(R.string.register_please_text));
                } else {
                    judgePhoneIsExist();
                }
                break;

            case R.id.bt_pwd_forget:
                String phone = edphone.getText().toString();
                String y = edyan.getText().toString();

                // Nothing is validated before this call; the local checks run only in the
                // response, when the server does not answer with code "3".
                okCheckSmsCode(phone, y);
                break;

            default:
                break;

        }
    }


    private void okCheckSmsCode(final String phone, final String code) {

        OkHttpUtils.post().url(wristUrls.checkSmsCode)
                .tag(this)
                .addParams("phone", phone)
                .addParams("y", code)
                .build()
                .execute(new wristResultCallback<CodeBaseBean>(this) {
                    @Override
                    public void onResponse(CodeBaseBean bean, int internetId) {
                        // Block.verifyBean gates the whole response; when it returns false,
                        // nothing further happens here.
                        if (Block.verifyBean(PwdForgetActivity.this, bean)) {
                            // Server code "3" is taken as acceptance, and the screen moves on
                            // without any local checks.
                            if (bean.getCode().equals("3")) {
                                Intent intent = new Intent(PwdForgetActivity.this, PwdForgetWriteActivity.class);
                                intent.putExtra("phone", phone);
                                intent.putExtra("code", code);
                                AnimationUtil.startActivityAnimation(PwdForgetActivity.this, intent);
                                PwdForgetActivity.this.finish();
                            }else {
                                // Otherwise the local checks run in this order: number shape, then
                                // whether the number changed since the code was sent, then a
                                // comparison with data, and finally which error to show.
                                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                                    showDialog(getResources().getString(R.string.register_please_text));
                                } else {
                                    // Example: a code is sent to one number and the field is then
                                    // edited to another, so the tel_no_same dialog appears even if
                                    // the typed code is right.
                                    if (verIsSend && !saveTel.equals(phone)) {
                                        showDialog(getResources().getString(R.string.tel_no_same));
                                    } else {
                                        // A typed code equal to the value from the send reply
                                        // proceeds exactly as server code "3" does, passing phone
                                        // and code on.
                                        if (code.equals(data)) {
                                            Intent intent = new Intent(PwdForgetActivity.this, PwdForgetWriteActivity.class);
                                            intent.putExtra("phone", phone);
                                            intent.putExtra("code", code);
                                            AnimationUtil.startActivityAnimation(PwdForgetActivity.this, intent);
                                            PwdForgetActivity.this.finish();
                                        } else {
                                            // Reached with a code that does not match: no request
                                            // yet gives one message, an empty code gives another,
                                            // and any other value gives the wrong-code message.
                                            if (!verIsSend) {
                                                showDialog(getResources().getString(R.string.register_yan_no_get));
                                            } else {
                                                if (BMStrUtil.isEmpty(code)) {
                                                    showDialog(getResources().getString(R.string.register_yan));
                                                } else {
                                                    showDialog(getResources().getString(R.string.register_yan_text));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Receives the sendVercode reply from HttpHelper as what 0, 1 or 2, and the countdown ticks as
     * what 3 from the Timer; it runs on the main thread, so it may update the button.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 成功
                    verIsSend = true;
                    // The string form of the reply object becomes the code that okCheckSmsCode
                    // compares against.
                    data = msg.obj.toString();
                    countDown();
                    break;
                case 1: // 失败
                    showToast(msg.obj.toString());
                    break;
                case 2: // 出错
                    showDialog(getResources().getString(R.string.register_yan_get_text));
                    break;
                case 3: // 倒计时
                    count--;
                    // Starting from 60, the 60th tick brings count to 0, which cancels the timer
                    // and restores the button; ticks 1 to 59 show 59 down to 1.
                    if (count < 1) {
                        timer.cancel();
                        btYan.setClickable(true);
                        btYan.setTextColor(getResources().getColor(R.color.orange));
                        btYan.setText(getResources().getString(R.string.register_yan_get));
                    } else {
                        btYan.setText(count + getResources().getString(R.string.signUp_hint15));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Result of the phone-existence check; only what 0 goes on to request a code, so an SMS is
     * requested only after that check reports success.
     */
    Handler handler1 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 成功
                    sendVercode();
                    break;
                case 1: // 失败
                    showToast(msg.obj.toString());
                    break;
                case 2: // 出错
                    showDialog(getResources().getString(R.string.register_phone_no));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 发送验证码
     */
    public void sendVercode() {
        // Reset before the request so data never holds a code from an earlier number; saveTel is
        // read from the field at the moment of sending.
        data = "-1";
        saveTel = edphone.getText().toString();
        String url = "mobi/customer/customer!yzm.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("phone", saveTel);
        new HttpHelper(url, params, this, false, handler);
    }


    /**
     * 点击验证码获取之后的倒计时
     */
    private void countDown() {
        // Disables the button for the countdown; handler message 3 turns it clickable again when
        // count reaches 0.
        count = 60;
        btYan.setClickable(false);
        btYan.setTextColor(getResources().getColor(R.color.orange));
        btYan.setTypeface(Typeface.DEFAULT_BOLD);
        btYan.setText(count + getResources().getString(R.string.signUp_hint15));
        // Any earlier timer is cancelled first, so repeated sends never leave two timers posting
        // ticks.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick comes after one second, then one every second; run only posts to handler
        // because views may be changed only on the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg1 = handler.obtainMessage();
                msg1.what = 3;
                handler.sendMessage(msg1);

            }
        }, 1000, 1000);
    }

    /**
     * The result goes to handler1, not handler, so a success here chains into sendVercode.
     */
    private void judgePhoneIsExist() {
        String phone = edphone.getText().toString();
        String url = "mobi/customer/customer!phoneIsExist.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("phone", phone);
        new HttpHelper(url, params, this, true, handler1);
    }


}
