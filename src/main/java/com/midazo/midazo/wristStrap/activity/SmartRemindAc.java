/*
 * Lets the user switch three wristband notification reminders on or off: incoming calls, missed
 * calls and messages. Flags are stored as 1 for on and 0 for off in the saved user data. Each
 * change updates the stored flag, saves the user data, pushes the settings to the band and posts
 * them to the server.
 */
package com.midazo.midazo.wristStrap.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingUtils;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.zhy.http.okhttp.OkHttpUtils;

public class SmartRemindAc extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @InjectView(R.id.cb_incoming_call)
    private CheckBox cb_incoming_call;
    @InjectView(R.id.cb_missed_call)
    private CheckBox cb_missed_call;
    @InjectView(R.id.cb_message)
    private CheckBox cb_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_smart_remind);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.smart_remind_title);
        UserData userData = BMApplication.getUserData();
        // With no reminder settings saved, the boxes keep their layout defaults and later toggles
        // are not stored.
        if (userData.cling_Remind != null) {
            if (userData.cling_Remind.getIncomingcall() == 1) {
                cb_incoming_call.setChecked(true);
            } else {
                cb_incoming_call.setChecked(false);
            }
            if (userData.cling_Remind.getMissedcall() == 1) {
                cb_missed_call.setChecked(true);
            } else {
                cb_missed_call.setChecked(false);
            }
            if (userData.cling_Remind.getSocial() == 1) {
                cb_message.setChecked(true);
            } else {
                cb_message.setChecked(false);
            }
        }
        // Listeners are attached after the initial states are set, so loading the saved flags does
        // not trigger a save or an upload.
        cb_incoming_call.setOnCheckedChangeListener(this);
        cb_missed_call.setOnCheckedChangeListener(this);
        cb_message.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserData userData = BMApplication.getUserData();
        if (userData.cling_Remind != null) {
            // Converts the box state to the stored flag: checked is 1, unchecked is 0.
            int no_checked = 0;
            if (isChecked)
                no_checked = 1;
            switch (buttonView.getId()) {
                case R.id.cb_incoming_call:
                    userData.cling_Remind.setIncomingcall(no_checked);
                    break;
                case R.id.cb_missed_call:
                    userData.cling_Remind.setMissedcall(no_checked);
                    break;
                case R.id.cb_message:
                    userData.cling_Remind.setSocial(no_checked);
                    break;
            }
            // The flag is saved before commitServicer reads the user data back, so the band and
            // the server get the new value.
            BMApplication.writeUserData(userData);
            commitServicer();
        }
    }

    private void commitServicer() {
        UserData userData = BMApplication.getUserData();
        new Gson().toJson(userData.cling_Remind);
        // Sends all three flags to the band before uploading them.
        ClingUtils.getInstance().setSmartRemind(userData.cling_Remind);
        OkHttpUtils
                .post()
                .url(wristUrls.clingConfig)
                .tag(this)
                .addParams("type", "remind")
                .addParams("json", new Gson().toJson(userData.cling_Remind))
                .addParams("cid", String.valueOf(userData.getmUserInfo().getId()))
                .build()
                .execute(new wristResultCallback<Object>(this) {
                    @Override
                    public void onResponse(Object response, int id) {
                        System.out.print("response "+response);


                    }
                });
    }
}
