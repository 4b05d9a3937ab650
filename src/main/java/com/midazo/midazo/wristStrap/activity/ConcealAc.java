/*
 * Lets the user switch five sharing flags on or off: step, heart rate, sleep, location and health.
 * initData sets the checkboxes from the stored user info. Every checkbox change goes through
 * onCheckedChanged, which picks a type code and a value, writes the flag into the stored user
 * info, then posts the same type and value to the server. The type and value fields carry that
 * pair between these calls.
 */
package com.midazo.midazo.wristStrap.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.wristStrap.bean.HotRankingBean;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ConcealAc extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    @InjectView(R.id.cb_step_info)
    private CheckBox cb_step_info;//步数信息

    @InjectView(R.id.cb_heart_info)
    private CheckBox cb_heart_info;//心率信息

    @InjectView(R.id.cb_sleep_info)
    private CheckBox cb_sleep_info;//睡眠信息

    @InjectView(R.id.cb_location_info)
    private CheckBox cb_location_info;//定位信息

    @InjectView(R.id.cb_health_info)
    private CheckBox cb_health_info;//健康信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_conceal);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.yans);

        cb_step_info.setOnCheckedChangeListener(this);
        cb_heart_info.setOnCheckedChangeListener(this);
        cb_sleep_info.setOnCheckedChangeListener(this);
        cb_location_info.setOnCheckedChangeListener(this);
        cb_health_info.setOnCheckedChangeListener(this);

        // initData runs after the listeners are registered, so any setChecked there that changes a
        // box's state calls onCheckedChanged, which saves and posts that flag.
        initData();
    }

    private void initData() {
        UserInfo userInfo = BMApplication.getUserData().getmUserInfo();
        if (userInfo != null) {
            // Each flag is stored as a string, and only "1" counts as published; any other value
            // unchecks the box. These getters must not return null here.
            if (userInfo.getPublish_step().equals("1")) {
                cb_step_info.setChecked(true);
            } else {
                cb_step_info.setChecked(false);

            }
            // The heart-rate box reads the publish_temp flag, and changeUseInfo writes back to
            // that same field under type "2".
            if (userInfo.getPublish_temp().equals("1")) {
                cb_heart_info.setChecked(true);

            } else {
                cb_heart_info.setChecked(false);

            }
            if (userInfo.getPublish_sleep().equals("1")) {
                cb_sleep_info.setChecked(true);

            } else {
                cb_sleep_info.setChecked(false);


            }

            if (userInfo.getPublish_location().equals("1")) {
                cb_location_info.setChecked(true);

            } else {
                cb_location_info.setChecked(false);

            }

            if (userInfo.getPublish_health().equals("1")) {
                cb_health_info.setChecked(true);

            } else {
                cb_health_info.setChecked(false);

            }
        }

    }

    /**
     * Shared between onCheckedChanged and setTing. setTing sends whatever these hold, so they must
     * be set before it is called.
     */
    String type = "";
    String value = "";


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Maps each box to a type code: step 1, heart 2, sleep 3, location 4, health 5. value is
        // "1" when checked and "0" otherwise. An id not listed here leaves type and value as they
        // were after the previous change.
        switch (compoundButton.getId()) {
            case R.id.cb_step_info:
                if (b) {
                    value = "1";

                } else {
                    value = "0";
                }
                type = "1";
                break;
            case R.id.cb_heart_info:
                if (b) {
                    value = "1";
                } else {
                    value = "0";
                }
                type = "2";
                break;
            case R.id.cb_sleep_info:
                if (b) {
                    value = "1";
                } else {
                    value = "0";
                }

                type = "3";
                break;
            case R.id.cb_location_info:

                if (b) {
                    value = "1";

                } else {
                    value = "0";
                }
                type = "4";
                break;
            case R.id.cb_health_info:
                if (b) {
                    value = "1";

                } else {
                    value = "0";
                }
                type = "5";
                break;
        }
        // The local user data is updated first and the server is told second, with the same type
        // and value.
        changeUseInfo(type, value);
        setTing();


    }

    private void changeUseInfo(String type, String value) {
        UserData userData = BMApplication.getUserData();
        UserInfo userInfo = userData.getmUserInfo();
        // An unknown type changes no flag, but the user data is still written back.
        switch (type) {
            case "1":
                userInfo.setPublish_step(value);
                break;
            case "2":
                userInfo.setPublish_temp(value);
                break;
            case "3":
                userInfo.setPublish_sleep(value);
                break;
            case "4":
                userInfo.setPublish_location(value);
                break;
            case "5":
                userInfo.setPublish_health(value);
                break;
        }

        userData.setmUserInfo(userInfo);
        // Persisting through BMApplication keeps the choice when the screen is reopened, since
        // initData reads the same user info.
        BMApplication.writeUserData(userData);
    }

    private void setTing() {
        // Sends the user id with the current type and value. The response body is ignored, and
        // errors are left to the base callback's handling.
        OkHttpUtils.post()
                .url(wristUrls.OnOff)
                .tag(this)
                .addParams("userId", "" + BMApplication.getUserData().getmUserInfo().getId())
                .addParams("type", "" + type)
                .addParams("value", "" + value)
                .build()
                .execute(new wristResultCallback<HotRankingBean>(this) {
                    @Override
                    public void onResponse(HotRankingBean response, int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }
                });
    }
}
