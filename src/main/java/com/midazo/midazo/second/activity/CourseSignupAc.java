/*
 * Shows one course's details and lets the user reserve a place, join the queue or pay for it.
 * initView reads the ids and flags from the intent and maps type "open" to course type "2" and
 * every other type to "1". It then loads the details with okGetInfo, sets up the main button and
 * registers a receiver for the WeChat pay broadcast. The button leads to okFree for queuing or a
 * zero price; otherwise alipayAttention or weixinInfo fetch order data from the server and pass it
 * to ThirdPart to start the payment app. The receiver closes the screen on a "success" broadcast
 * and is unregistered once, by whichever of the top-bar back, onBackPressed or onDestroy runs
 * first.
 */
package com.midazo.midazo.second.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.OrderInfo;
import com.midazo.midazo.bean.WechatInfo;
import com.midazo.midazo.databinding.ActivityCourseSignupBinding;
import com.midazo.midazo.second.bean.AlipayBean;
import com.midazo.midazo.second.bean.ErpBean;
import com.midazo.midazo.second.bean.OneCourseBean;
import com.midazo.midazo.second.bean.WeixinBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ErpCallback;
import com.midazo.midazo.second.util.ErpUrls;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.SpUtil;
import com.midazo.midazo.second.util.ThirdPart;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.second.util.Util;
import com.midazo.midazo.second.view.AlertDialog;
import com.midazo.midazo.wxapi.WXPayEntryActivity;
import com.umeng.socialize.utils.Log;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 预约一次性标准课， 多次性标准课，公开课
 */
public class CourseSignupAc extends NfmomoAc {

    private ActivityCourseSignupBinding binding;

    private Context context;

    /**
     * Detail-query id, sent as "opid"; when it is empty, okGetInfo is not called.
     */
    private String id;

    /**
     * Course id sent to the ERP appointment call and to both payment calls; it also seeds the
     * WeChat nonce.
     */
    private String sourceId;

    private String type;

    private String level;

    /**
     * Parsed as an integer in initSubmitFree, where a value of zero or less switches the button to
     * queuing.
     */
    private String can_new_cnt;//是否可以预约

    /**
     * Changes only the button label, 支付 or 预约; the click path still depends on the displayed
     * price.
     */
    private boolean appointment_pay;

    /**
     * May be null when the intent lacks it; both payment methods turn null into an empty string
     * before sending it.
     */
    private String reservationid = "";

    /**
     * Non-null only while registered; unregisterPayReceiver sets it to null, so a second call does
     * nothing.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_signup);
        context = this;
        initView();
    }

    private void initView() {
        binding.topbar.title.setText("课程预约");
        binding.topbar.back.setOnClickListener((view) -> {
            finish();
            unregisterPayReceiver();
        });
        id = getIntent().getExtras().getString("id");
        sourceId = getIntent().getExtras().getString("sourceid");
        level = getIntent().getExtras().getString("level");
        can_new_cnt = getIntent().getExtras().getString("can_new_cnt");
        appointment_pay = getIntent().getBooleanExtra("appointment_pay", false);
        reservationid = getIntent().getStringExtra("reservationid");

        // Only the exact value "open" gives course type "2"; every other value gives "1".
        if (getIntent().getExtras().getString("type").equals("open")) {
            type = "2";
        } else {
            type = "1";
        }

        if (!id.isEmpty()) {
            okGetInfo();
        }
        initSubmitFree();
        getBroadcast();
    }

    private void getBroadcast() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(WXPayEntryActivity.WEIXIN_PAY_BROADCAST)) {
                    String listenerType = intent.getExtras().getString("type");
                    intent.getExtras().getString("value");
                    if (listenerType.equals("success")) {
                        // 支付成功
                        finish();
                        unregisterPayReceiver();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(WXPayEntryActivity.WEIXIN_PAY_BROADCAST);
        registerReceiver(receiver, filter);
    }


    private void initSubmitFree() {
        // Queue branch: when can_new_cnt parses to 0 or less, for example "0", the button reads 排队
        // and calls okFree without checking the price.
        if (!TextUtils.isEmpty(can_new_cnt) && Integer.valueOf(can_new_cnt) <= 0) {
            //排队
            binding.button.setText("排队");
            binding.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    okFree();
                }
            });
        } else {
            binding.button.setText(appointment_pay ? "支付" : "预约");
            binding.button.setOnClickListener((view) -> {
                // The price text filled in by okGetInfo decides the path: exactly 0 reserves for
                // free through okFree; otherwise a checked alipay option selects Alipay, and
                // anything else selects WeChat.
                if (Double.parseDouble(binding.money.getText().toString()) == 0) {
                    okFree();
                } else {
                    if (binding.alipay.isChecked()) {
                        alipayAttention();
                    } else {
                        weixinInfo();
                    }
                }
            });
        }
    }

    private void weixinInfo() {
        if (TextUtils.isEmpty(reservationid)) {
            reservationid = "";
        }
        // The nonce is an MD5 of sourceId plus the current milliseconds, so each attempt sends a
        // different nonceStr.
        final String ip = Util.getIp();
        final String code = Util.encoderByMd5(sourceId + System.currentTimeMillis());
        final String time = Util.getCurrentTime();
        String subject = "";
        try {
            URLEncoder.encode(binding.explain.getText().toString(), "UTF-8");
            // Only the URL-encoded course title is sent, as both body and subject; if encoding
            // throws, subject stays empty.
            subject = URLEncoder.encode(binding.title.getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // total_free sends the displayed price re-parsed as a double, so the text "12" is sent as
        // "12.0".
        OkHttpUtils.get().url(Urls.weixinInfo).tag(this)
                .addParams("id", sourceId)
                .addParams("nonceStr", code)
                .addParams("timeStamp", time)
                .addParams("serverIp", ip)
                .addParams("total_free", Double.parseDouble(binding.money.getText().toString()) + "")
                .addParams("body", subject)
                .addParams("subject", subject)
                .addParams("userId", BMApplication.getUserData().getmUserInfo().getId() + "")
                .addParams("reservationId", reservationid)
                .build().execute(new ResultCallback<WeixinBean>(this) {
            @Override
            public void onResponse(WeixinBean bean, int internetId) {
                // The server-prepared WeChat fields go to ThirdPart.wxPay; the payment result
                // comes back through the broadcast registered in getBroadcast.
                if (Block.verifyBean(context, bean)) {
                    ThirdPart.wxPay(CourseSignupAc.this,
                            bean.getData().getAppid(),
                            bean.getData().getPartnerid(),
                            bean.getData().getPrepayid(),
                            bean.getData().getPackageX(),
                            bean.getData().getNonceStr(),
                            bean.getData().getTimestamp());
                }
            }
        });
    }

    private void alipayAttention() {
        Log.e("sdfjlksdjf", "" + BMApplication.getUserData().getmUserInfo().getId());
        if (TextUtils.isEmpty(reservationid)) {
            reservationid = "";
        }
        OkHttpUtils.post().url(Urls.alipayAttention).tag(this)
                .addParams("id", sourceId)
                .addParams("orderPrice", Double.parseDouble(binding.money.getText().toString()) + "")
                .addParams("userId", BMApplication.getUserData().getmUserInfo().getId() + "")
                .addParams("reservationId", reservationid)
                .build().execute(new ResultCallback<AlipayBean>(this) {
            @Override
            public void onResponse(AlipayBean bean, int internetId) {
                // This path checks only that the bean is non-null; it does not use
                // Block.verifyBean as the WeChat path does.
                if (bean != null) {
                    // The on-screen title is preferred as the Alipay subject; the server's subject
                    // is used only when the title view is empty.
                    String s = TextUtils.isEmpty(binding.title.getText().toString()) ? bean.getData().getSubject() : binding.title.getText().toString();
                    ThirdPart.aliPay(
                            CourseSignupAc.this,
                            s,
                            bean.getData().getBody(),
                            bean.getData().getTotal_amount(),
                            bean.getData().getOut_trade_no(),
                            bean.getData().getTrade_no(),
                            bean.getData().getURL(),
                            bean.getData().getTimeout_express()
                    );
                }
            }
        });
    }

    private void okFree() {
        // Reserves through the ERP appointment endpoint with the course id, the user's ERP member
        // code and phone; a P_success_flag of "Y" means success.
        OkHttpUtils.get().url(ErpUrls.appointment).tag(this)
                .addParams("course_id", sourceId)
                .addParams("member_code", BMApplication.getUserData().getmUserInfo().getErp_userid() + "")
                .addParams("mobile", BMApplication.getUserData().getmUserInfo().getTelephone())
                .build().execute(new ErpCallback<ErpBean>(this) {
            @Override
            public void onResponse(ErpBean bean, int id) {
                if (Block.verifyBean(context, bean)) {
                    if (bean.getP_success_flag().equals("Y")) {
                        AlertDialog alert = new AlertDialog.Builder(CourseSignupAc.this)
                                .setContent("预约成功！")
                                .setPositiveButton("确定", (mdialog, which) -> {
                                    mdialog.dismiss();
                                    CourseSignupAc.this.finish();
                                }).create();
                        alert.show();
                    } else {
                        // On failure the server's P_msg is shown and the screen stays open.
                        AlertDialog alert = new AlertDialog.Builder(CourseSignupAc.this)
                                .setContent(bean.getP_msg())
                                .setPositiveButton("确定", (mdialog, which) -> {
                                    mdialog.dismiss();
                                }).create();
                        alert.show();
                    }
                }
            }
        });
    }


    //将秒数转换为"时:分"格式
    public String secToTime(int time) {
        // Example: 3725 s gives minute 62, then hour 1 and minute 2, so "01:02"; 125 s gives
        // minute 2, so "00:02". Seconds never appear in the result.
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute);
            } else {
                hour = minute / 60;
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes "07"; negative values and values of 10 or more
     * are returned unchanged.
     */
    public String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    private void okGetInfo() {
        OkHttpUtils.post().url(Urls.oneCourseDetail).tag(this)
                .addParams("opid", id)
                .addParams("coursetype", type)
                .addParams("userid", BMApplication.getUserData().getmUserInfo().getId() + "")
                .build().execute(new ResultCallback<OneCourseBean>(this) {
            @Override
            public void onResponse(OneCourseBean bean, int internetId) {
                if (bean != null) {
                    binding.address.setText(bean.getData().getClubname());
                    binding.title.setText(bean.getData().getCoursename());
                    binding.date.setText(bean.getData().getBegindate());
                    binding.length.setText(bean.getData().getDuation() + "min");
                    // Drops the last three characters of the begin time, so "09:30:00" becomes
                    // "09:30".
                    binding.time.setText(bean.getData().getBegintime().substring(0, bean.getData().getBegintime().length() - 3));
                    binding.coach.setText(bean.getData().getCoachname());

                    // An intent-supplied level overrides the course level on the bean, but only
                    // star_cnt drives the rating bar.
                    if (!TextUtils.isEmpty(level)) {
                        bean.getData().setCourselevel(level);
                    }

                    try {
                        // The star count is capped at 3, so "5" shows 3 stars; a non-numeric count
                        // is caught and leaves the rating as it was.
                        Integer star_cnt = Integer.valueOf(bean.getData().getStar_cnt());
                        if (star_cnt >= 3) {
                            binding.level.setRating(3);
                        } else {
                            binding.level.setRating(star_cnt);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true consumes every touch, so the user cannot change the displayed
                    // rating.
                    binding.level.setOnTouchListener((view, motionEvent) -> true);
                    binding.explain.setText(bean.getData().getCoursedesc());
                    binding.money.setText(Block.parseMoney(bean.getData().getCourseUnitPrice()));
                    binding.button.setVisibility(View.VISIBLE);

                    //付款方式为1时显示支付方式和价格，否则隐藏
                    if (!TextUtils.isEmpty(bean.getData().getCoursePaymentType()) && bean.getData().getCoursePaymentType().equals("1")) {
                        binding.modelPay.setVisibility(View.VISIBLE);
                        binding.llPrice.setVisibility(View.VISIBLE);
                    } else {
                        binding.modelPay.setVisibility(View.GONE);
                        binding.llPrice.setVisibility(View.GONE);
                    }

                } else {
                    //弹出错误信息
                    if (!SpUtil.getString(context, SpUtil.ERRORMSG, "").isEmpty()) {
                        AlertDialog alert = new AlertDialog.Builder(context)
                                .setContent(SpUtil.getString(context, SpUtil.ERRORMSG, ""))
                                .setPositiveButton("确定", (mdialog, which) -> {
                                    mdialog.dismiss();
                                    finish();
                                }).create();
                        alert.show();
                    }
                }
            }
        });
    }

    /**
     * Copies the Alipay response's subject, total amount, out trade number (as the order number)
     * and body into a new OrderInfo.
     */
    public OrderInfo getOrderInfo(AlipayBean bean) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setSubject(bean.getData().getSubject());
        orderInfo.setTotal_fee(bean.getData().getTotal_amount());
        orderInfo.setOrder_no(bean.getData().getOut_trade_no());
        orderInfo.setBody(bean.getData().getBody());
        return orderInfo;
    }

    public WechatInfo getWeixinPayInfo() {
        WechatInfo wechatInfo = new WechatInfo();
        return wechatInfo;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; unregistering afterwards stops a pay broadcast from
        // reaching the closing screen.
        unregisterPayReceiver();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy; the null check in
        // unregisterPayReceiver skips it if back already did this.
        unregisterPayReceiver();
        super.onDestroy();
    }

    private void unregisterPayReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }


}
