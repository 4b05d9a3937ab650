/*
 * Shows a friend's profile and latest wristband figures, and lets the user follow or unfollow
 * them. On create it adds the layout, injects the views and reads the friend id from the intent,
 * then fetches the friend's info. The response fills the views and caches formatted health
 * strings, which the right title button passes to HealthDataActivity. The follow button picks
 * follow or unfollow by its current label, and each successful request fetches the info again so
 * the label is reset from the server. The formatters turn raw strings into labelled text and
 * return 未知 (unknown) for empty or 未知 input.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.bean.GetFriendInfoBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.Util;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.bean.BaseBean;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.weight.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class FriendHomeActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.iv_head)
    private CircleImageView iv_head;

    @InjectView(R.id.tv_city)
    private TextView tv_city;
    @InjectView(R.id.tv_fans_num)
    private TextView tv_fans_num;
    @InjectView(R.id.tv_attention_num)
    private TextView tv_attention_num;

    @InjectView(R.id.iv_sex)
    private ImageView iv_sex;

    @InjectView(R.id.tv_time)
    private TextView tv_time;
    @InjectView(R.id.tv_bs)
    private TextView tv_bs;
    @InjectView(R.id.tv_gps)
    private TextView tv_gps;
    @InjectView(R.id.tv_heat)
    private TextView tv_heat;
    @InjectView(R.id.tv_add_attention)
    private TextView tv_add_attention;

    /**
     * Read inside the anonymous callbacks, where this would refer to the callback, so it must be
     * set before initialise starts any request.
     */
    private Context context;

    /**
     * Empty until initialise reads the "friendId" extra; every request sends it as the user id.
     */
    private String friendId = "";

    /**
     * These six strings stay empty until the first info response arrives, so opening health data
     * earlier passes empty extras.
     */
    private String heartRate = "";
    private String temperature = "";
    private String sleep = "";
    private String step = "";
    private String calorie = "";
    private String length = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is added before injection because the annotated fields refer to ids inside
        // it.
        addChildView(R.layout.activity_friend_home);
        Injector.get(this).inject();
        context = this;
        initialise();

    }

    @Override
    public void initialise() {
        // Throws if the intent was started without extras, since getExtras() then gives null.
        friendId = getIntent().getExtras().getString("friendId");
        setBt_right_viceImg(R.drawable.find_xdt);
        Bt_right_viceOnClickListener(this);
        setTitle("111");
        getFriendInfo();
        setAttention();
    }

    private void setAttention() {
        // The label is the only record of follow state here. A click on 已关注 (followed) unfollows,
        // and any other label follows.
        tv_add_attention.setOnClickListener(view -> {
            if (tv_add_attention.getText().equals("已关注")) {
                cancelAttention();
            } else {
                addAttention();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_right_vice:
                // Extras come from the cached strings of the last info response. Heart rate goes
                // under the key "mind".
                Intent intent = new Intent(this, HealthDataActivity.class);
                intent.putExtra("Id", "id");
                intent.putExtra("mind", heartRate);
                intent.putExtra("temperature", temperature);
                intent.putExtra("sleep", sleep);
                intent.putExtra("step", step);
                intent.putExtra("calorie", calorie);
                intent.putExtra("length", length);
                AnimationUtil.startActivityAnimation(this, intent);
                break;
        }
    }

    /**
     * Also runs again after every successful follow change, so the views, the cached health
     * strings and the follow label are rewritten from fresh data.
     */
    private void getFriendInfo() {
        OkHttpUtils
                .get()
                .url(wristUrls.getFriendInfo)
                .tag(this)
                .addParams("userid", friendId)
                .addParams("tokenId", "" + BMApplication.getUserData().getmUserInfo().getId())
                .build()
                .execute(new wristResultCallback<GetFriendInfoBean>(this) {
                    @Override
                    public void onResponse(GetFriendInfoBean response, int id) {
                        // Nothing is updated unless Block.verifyBean accepts the response, so on
                        // failure the views keep their previous text.
                        if (Block.verifyBean(context, response)) {
                            Glide.with(context).load(wristUrls.picUrl + "/" + response.getData().getAvatar()).into(iv_head);
                            tv_city.setText(response.getData().getCity());
                            tv_fans_num.setText(response.getData().getFans());
                            tv_attention_num.setText(response.getData().getFollows());
                            tv_time.setText(between2day(response.getData().getMDayBeginTime()));
                            tv_bs.setText(steps(response.getData().getMStepTotal()));
                            tv_gps.setText(distance(response.getData().getMDistanceTotal()));
                            tv_heat.setText(calories(response.getData().getMCaloriesTotal()));

                            // Health strings are cached already formatted, with units, so
                            // HealthDataActivity gets display text, not raw numbers.
                            heartRate = formatHeartRate(response.getData().getcHeartRate());
                            temperature=temperature(response.getData().getcSkinTemperature());
                            sleep=parseSleep(response.getData().getcSleepTotal());
                            step = steps(response.getData().getMStepTotal());
                            calorie = calories(response.getData().getMCaloriesTotal());
                            length = distance(response.getData().getMDistanceTotal());


                            setTitle(response.getData().getNickname());
                            // A restype of "1" means the current user already follows this friend.
                            // Any other value shows the +关注 (follow) label.
                            if (response.getData().getRestype().equals("1")) {
                                tv_add_attention.setText("已关注");
                            } else {
                                tv_add_attention.setText("+关注");
                            }


                        }
                    }
                });
    }

    private void addAttention() {
        OkHttpUtils
                .get()
                .url(wristUrls.attention)
                .tag(this)
                .addParams("socialUserId", friendId)
                .addParams("tokenId", "" + BMApplication.getUserData().getmUserInfo().getId())
                .build()
                .execute(new wristResultCallback<BaseBean>(this) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (Block.verifyBean(context, response)) {
                            // The follow label is not changed locally. The refetch sets it from
                            // the new restype.
                            getFriendInfo();
                        }
                    }
                });
    }

    private void cancelAttention() {
        OkHttpUtils
                .get()
                .url(wristUrls.noAttention)
                .tag(this)
                .addParams("socialUserId", friendId)
                .addParams("tokenId", "" + BMApplication.getUserData().getmUserInfo().getId())
                .build()
                .execute(new wristResultCallback<BaseBean>(this) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (Block.verifyBean(context, response)) {
                            getFriendInfo();
                        }
                    }
                });
    }

    /**
     * Takes a sleep length in milliseconds. For example, 27000000 ms is 7.5 hours and is shown as
     * 07小时30分. HH is an hour of the day, so 24 hours or more shows only the remaining hours.
     */
    private String parseSleep(String lastTime) {
        String time = "未知";
        if(!lastTime.isEmpty()&&!lastTime.equals("未知")) {
            Calendar c = Calendar.getInstance();
            // Input that is not numeric throws NumberFormatException here.
            c.setTimeInMillis(Long.parseLong(lastTime));
            SimpleDateFormat fmat = new SimpleDateFormat("HH小时mm分");
            // A duration, not a time of day: formatted in UTC so no zone offset is added.
            fmat.setTimeZone(TimeZone.getTimeZone("UTC"));
            time = fmat.format(c.getTime());
        }
        return time;
    }


    /**
     * Adds the per-minute unit to the heart rate, so 72 becomes 72次/分钟.
     */
    private String formatHeartRate(String heartRate) {
        String data = "未知";
        if(!heartRate.isEmpty()&&!heartRate.equals("未知")){
            data=heartRate+"次/分钟";
        }
        return data;
    }

    private String temperature(String  temperature) {
        String data = "未知";
        if(!temperature.isEmpty()&&!temperature.equals("未知")){
            data=temperature+"℃";
        }


        return data;
    }
    /**
     * Adds the calorie unit to the value as it is, so 300 becomes 300卡.
     */
    private String calories(String  calories) {
        String data = "未知";
        if(!calories.isEmpty()&&!calories.equals("未知")){
            data=calories+"卡";
        }


        return data;
    }

    /**
     * Takes a distance in metres. Values up to 999 stay in metres, and larger ones become whole
     * kilometres by integer division.
     */
    private String distance(String distance) {
        String data = "未知";
        if(!distance.isEmpty()&&!distance.equals("未知")){
            int distanceInt=Integer.parseInt(distance);
            if(distanceInt>999){
                // The division truncates, so 1500 m shows as 1公里 and 999 m shows as 999米.
                data = distanceInt/1000 + "公里";
            }else{
                data = distanceInt+ "米";
            }

        }
        return data;
    }

    /**
     * Counts up to 9999 show in plain steps. Larger counts show in units of ten thousand,
     * truncated, so 12345 becomes 1万步.
     */
    private String steps(String steps) {
        String data = "未知";
        if(!steps.isEmpty()&&!steps.equals("未知")){
            int stepsInt=Integer.parseInt(steps);
            if(stepsInt>9999){
                data = stepsInt/10000 + "万步";
            }else{
                data = stepsInt+ "步";
            }

        }
        return data;
    }

    // Whole days between the given yyyy-MM-dd date and today
    private String between2day(String lastTime) {
        String time = "未知";
        if(!lastTime.isEmpty()&&!lastTime.equals("未知")) {
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            // Today's date is built as a yyyy-MM-dd string so that both dates parse with the same
            // format, at midnight.
            String current = Util.getYear() + "-" + Util.getMonth() + "-" + Util.getDay();
            Date date1 = null, date2 = null;
            try {
                date1 = myFmt2.parse(current);
                date2 = myFmt2.parse(lastTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The millisecond difference is divided by 86400000. A date nine days before today
            // gives 9天, and a future date gives a negative count.
            int d = (int) ((date1.getTime() - date2.getTime()) / (3600 * 24 * 1000));
            time = d + "天";
        }
        return time;
    }

}
