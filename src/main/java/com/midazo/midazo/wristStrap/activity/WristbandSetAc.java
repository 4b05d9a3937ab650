/*
 * Runs the wristband settings screen, which edits the DeviceConfiguration stored in the user data
 * held by BMApplication. onCreate adds the layout, injects the views and calls initialise, which
 * wires the listeners and then runs updateConfig to fill the screen from the stored config.
 * Tapping a row builds a list of choices in the shared time list and opens a picker through
 * select. Toggling a checkbox is handled by onCheckedChanged. Both paths change the stored user
 * data, write it back, and then call commitServicer, which pushes the config and language to the
 * band through ClingSdk and posts the config as JSON to the server.
 */
package com.midazo.midazo.wristStrap.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.model.DeviceConfiguration;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingUtils;
import com.midazo.midazo.wristStrap.clingSdkUtils.HintCallBack;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.pop.HintDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * The activity is its own click and checked-change listener, so onClick and onCheckedChanged each
 * dispatch on the view id.
 */
public class WristbandSetAc extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.tv_set3)
    private TextView tv_set3;

    @InjectView(R.id.rl_set5)
    private RelativeLayout rl_set5;
    @InjectView(R.id.tv_set5)
    private TextView tv_set5;

    @InjectView(R.id.rl_set6)
    private RelativeLayout rl_set6;
    @InjectView(R.id.tv_set6)
    private TextView tv_set6;

    @InjectView(R.id.rl_set9)
    private RelativeLayout rl_set9;
    @InjectView(R.id.tv_set9)
    private TextView tv_set9;

    @InjectView(R.id.rl_set10)
    private RelativeLayout rl_set10;
    @InjectView(R.id.tv_set10)
    private TextView tv_set10;

    @InjectView(R.id.rl_set11)
    private RelativeLayout rl_set11;
    @InjectView(R.id.tv_set11)
    private TextView tv_set11;

    @InjectView(R.id.rl_set12)
    private RelativeLayout rl_set12;
    @InjectView(R.id.tv_set12)
    private TextView tv_set12;

    @InjectView(R.id.rl_set14)
    private RelativeLayout rl_set14;
    @InjectView(R.id.tv_set14)
    private TextView tv_set14;

    @InjectView(R.id.rl_set15)
    private RelativeLayout rl_set15;
    @InjectView(R.id.tv_set15)
    private TextView tv_set15;

    @InjectView(R.id.rl_set16)
    private RelativeLayout rl_set16;
    @InjectView(R.id.tv_set16)
    private TextView tv_set16;

    @InjectView(R.id.rl_set17)
    private RelativeLayout rl_set17;
    @InjectView(R.id.tv_set17)
    private TextView tv_set17;

    /**
     * This row has no text view of its own; its picker writes the chosen value into tv_set3 and
     * nActHoldInterval.
     */
    @InjectView(R.id.rl_press_screen)
    private RelativeLayout rl_press_screen;

    @InjectView(R.id.cb_ActFlipWrist)
    private CheckBox cb_ActFlipWrist;

    @InjectView(R.id.cb_ActHold)
    private CheckBox cb_ActHold;

    /**
     * The state of this box also decides whether rl_set14, rl_set15 and rl_set16 respond to taps,
     * through setIdleAlert.
     */
    @InjectView(R.id.cb_IdleAlert)
    private CheckBox cb_IdleAlert;

    @InjectView(R.id.btn_default)
    private Button btn_default;

    /**
     * This is the one checkbox whose listener stays attached while restoreDefault runs.
     */
    @InjectView(R.id.cb_language)
    private CheckBox cb_language;
    @InjectView(R.id.tv_language)
    private TextView tv_language;

    /**
     * Created on the first call to select and reused after that; each call swaps its data and its
     * select listener.
     */
    private OptionsPickerView<String> optionsPickerView;

    /**
     * Cleared and refilled on every row tap. The picker and the select callback both read this
     * same list object.
     */
    private ArrayList<String> time = new ArrayList<>();
    private ArrayList<String> weight = new ArrayList<>();
    private ArrayList<String> city = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_wristband_set);
        // initialise dereferences the injected fields, so injection has to follow addChildView and
        // come before initialise.
        Injector.get(this).inject();

        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.wristband_set_title);

        // The listeners set here on rl_set14 to rl_set16 can be removed right away by
        // setIdleAlert, which runs inside updateConfig.
        rl_press_screen.setOnClickListener(this);
        rl_set5.setOnClickListener(this);
        rl_set6.setOnClickListener(this);
        rl_set9.setOnClickListener(this);
        rl_set10.setOnClickListener(this);
        rl_set14.setOnClickListener(this);
        rl_set15.setOnClickListener(this);
        rl_set16.setOnClickListener(this);
        rl_set17.setOnClickListener(this);
        rl_set12.setOnClickListener(this);
        rl_set11.setOnClickListener(this);

        btn_default.setOnClickListener(this);
        cb_ActFlipWrist.setOnCheckedChangeListener(this);
        cb_ActHold.setOnCheckedChangeListener(this);
        cb_IdleAlert.setOnCheckedChangeListener(this);
        cb_language.setOnCheckedChangeListener(this);

        // The checkbox listeners are already attached at this point. Any setChecked in
        // updateConfig that changes a box's state therefore runs onCheckedChanged, which writes
        // and commits the config.
        updateConfig();
    }


    /**
     * Shows the picker over data; sign selects which config field the chosen text is parsed into.
     * 0 is nActHoldInterval, 1 and 2 are the screen-off times, 3 and 4 the heart-rate intervals, 5
     * to 7 the idle-alert settings, 8 sleep sensitivity, and 9 and 10 the temperature intervals.
     */
    private void select(final ArrayList<String> data,final int sign) {
        if (optionsPickerView == null) {
            optionsPickerView = new OptionsPickerView<String>(this);
        }
        optionsPickerView.setPicker(data);
        optionsPickerView.setCyclic(false);
       final UserData userData=BMApplication.getUserData();
        // The listener is replaced on each call, so a selection always uses the data and sign of
        // the latest select call.
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = data.get(options1) ;

                switch (sign)
                {
                    case 0:
                        tv_set3.setText(tx);
                        // Strips the unit before parsing. For example, "3s" becomes "3", which is
                        // stored as 3.
                        userData.deviceConfig.nActHoldInterval=Integer.parseInt(tx.replace("s",""));
                        break;
                    case 1:
                        tv_set5.setText(tx);
                        userData.deviceConfig.nScreenOffNormal=Integer.parseInt(tx.replace("s",""));
                        break;
                    case 2:
                        tv_set6.setText(tx);
                        userData.deviceConfig.nScreenOffHR=Integer.parseInt(tx.replace("s",""));
                        break;
                    case 3:
                        tv_set9.setText(tx);
                        // Works only because the list was built with the same R.string.minute
                        // suffix. For example, "30" plus that suffix parses back to 30.
                        userData.deviceConfig.hrDayInterval=Integer.parseInt(tx.replace(getString(R.string.minute),""));
                        break;
                    case 4:
                        tv_set10.setText(tx);
                        userData.deviceConfig.hrNightInterval=Integer.parseInt(tx.replace(getString(R.string.minute),""));
                        break;
                    case 5:
                        tv_set14.setText(tx);
                        userData.deviceConfig.idleAlertInterval=Integer.parseInt(tx.replace(getString(R.string.minute),""));
                        break;
                    case 6:
                        tv_set15.setText(tx);
                        // Drops the trailing ":00" from the list entry. For example, "08:00"
                        // becomes "08", which parses to 8.
                        tx=tx.substring(0,tx.length()-3);
                        userData.deviceConfig.idleAlertHourStart=Integer.parseInt(tx);
                        break;
                    case 7:
                        tv_set16.setText(tx);
                        tx=tx.substring(0,tx.length()-3);
                        userData.deviceConfig.idleAlertHourEnd=Integer.parseInt(tx);
                        break;
                    case 8:
                        tv_set17.setText(tx);
                        // Low maps to 0 and high maps to 2. Any other text, including the centre
                        // label, maps to 1.
                        if (getString(R.string.low).equals(tx)) {
                            userData.deviceConfig.nSleepSensitivity=0;
                        }else if (getString(R.string.high).equals(tx)) {
                            userData.deviceConfig.nSleepSensitivity=2;
                        }else {
                            userData.deviceConfig.nSleepSensitivity=1;
                        }

                        break;
                    case 9:
                        tv_set11.setText(tx);
                        userData.deviceConfig.tempDayInterval=Integer.parseInt(tx.replace(getString(R.string.minute),""));
                        break;
                    case 10:
                        tv_set12.setText(tx);
                        userData.deviceConfig.tempNightInterval=Integer.parseInt(tx.replace(getString(R.string.minute),""));
                        break;
                }

                // The write must happen first, because commitServicer reads the user data back
                // from BMApplication rather than using this local reference.
                BMApplication.writeUserData(userData);
                commitServicer();
            }
        });
        optionsPickerView.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_press_screen:
                time.clear();
                time.add("1s");
                time.add("3s");
                select(time,0);
                break;
            case R.id.rl_set5:
                time.clear();
                // The screen-off choices run from 2s to 15s, which is 14 entries.
                for (int i = 2; i < 16; i++) {
                    time.add(i+"s");
                }
                select(time,1);
                break;
            case R.id.rl_set6:
                time.clear();
                // The screen-off time with heart rate offers 15s to 60s.
                for (int i = 15; i < 61; i++) {
                    time.add(i+"s");
                }
                select(time,2);
                break;
            case R.id.rl_set9:
                time.clear();
                // Offers 5 to 120 minutes, which is 116 entries. The same range is built for the
                // rl_set10, rl_set11 and rl_set12 rows.
                for (int i = 5; i < 121; i++) {
                    time.add(i+getString(R.string.minute));
                }
                select(time,3);
                break;
            case R.id.rl_set10:
                time.clear();
                for (int i = 5; i < 121; i++) {
                    time.add(i+getString(R.string.minute));
                }
                select(time,4);
                break;
            case R.id.rl_set11:
                time.clear();
                for (int i = 5; i < 121; i++) {
                    time.add(i+getString(R.string.minute));
                }
                select(time,9);
                break;
            case R.id.rl_set12:
                time.clear();
                for (int i = 5; i < 121; i++) {
                    time.add(i+getString(R.string.minute));
                }
                select(time,10);
                break;
            case R.id.rl_set14:
                time.clear();
                // Keeps only multiples of 5, giving 5, 10 and so on up to 150 minutes, which is 30
                // entries.
                for(int i=5;i<151;i++){
                    if(i%5==0)
                    time.add(i+getString(R.string.minute));
                }
                select(time,5);
                break;
            case R.id.rl_set15:
                time.clear();
                for (int i = 0; i < 24; i++) {

                    if (i < 10)
                    {
                        // Hours below 10 are zero-padded, so the list runs "00:00" to "23:00".
                        // select strips the last three characters of whichever entry is chosen.
                        time.add("0" + i +":00");
                    }else
                    {
                        time.add(i +":00");
                    }

                }
                select(time,6);
                break;
            case R.id.rl_set16:
                time.clear();
                for (int i = 0; i < 24; i++) {

                    if (i < 10)
                    {
                        time.add("0" + i +":00");
                    }else
                    {
                        time.add(i +":00");
                    }

                }
                select(time,7);
                break;
            case R.id.rl_set17:
                time.clear();
                time.add(getString(R.string.low));
                time.add(getString(R.string.centre));
                time.add(getString(R.string.high));
                select(time,8);
                break;
            case R.id.btn_default:
                showDefaultDig();
                break;
        }
    }

    /**
     * Only the confirm button restores the defaults; cancel leaves everything unchanged.
     */
    private void showDefaultDig(){
        HintDialog hintDialog = new HintDialog(this, new HintCallBack() {
            @Override
            public void clickLeftBtn() {//取消
            }

            @Override
            public void clickRightBtn() {//确定
                    restoreDefault();
            }
        });
        hintDialog.setLeftBtnText(R.string.cancel);
        hintDialog.setRightBtnText(R.string.confirm);
        hintDialog.showDialog(R.string.default_settings, R.string.dig_default_content,false);
    }

    private void restoreDefault(){
        // Detaches these listeners so that the setChecked calls in updateConfig do not each
        // trigger a separate write and commit.
        cb_ActFlipWrist.setOnCheckedChangeListener(null);
        cb_ActHold.setOnCheckedChangeListener(null);
        cb_IdleAlert.setOnCheckedChangeListener(null);

        // The default config is sent to the device through ClingUtils and also stored in the user
        // data, with the language reset to non-Chinese.
        ClingUtils.getInstance().setDeviceConfig(ClingUtils.getInstance().getConfigDefault());
        UserData userData=BMApplication.getUserData();
        userData.deviceConfig=ClingUtils.getInstance().getConfigDefault();
        userData.isChinese=false;
        BMApplication.writeUserData(userData);
        // cb_language keeps its listener. If it changes state here, onCheckedChanged runs for the
        // language case as well.
        updateConfig();

        // re-attach the listeners detached while the defaults were applied
        cb_ActFlipWrist.setOnCheckedChangeListener(this);
        cb_ActHold.setOnCheckedChangeListener(this);
        cb_IdleAlert.setOnCheckedChangeListener(this);
        // Sends all the restored values to the band and the server in one commit.
        commitServicer();
    }

    /**
     * Copies the stored config into the labels and checkboxes. It does nothing when the user data
     * has no deviceConfig.
     */
    public void updateConfig()
    {
        UserData userData=BMApplication.getUserData();
        if(userData.deviceConfig!=null) {
            DeviceConfiguration deviceConfig=userData.deviceConfig;
            tv_set3.setText(deviceConfig.nActHoldInterval + "s");
            tv_set5.setText(deviceConfig.nScreenOffNormal+"s");
            tv_set6.setText(deviceConfig.nScreenOffHR+"s");
            tv_set9.setText(deviceConfig.hrDayInterval+getString(R.string.minute));
            tv_set10.setText(deviceConfig.hrNightInterval+getString(R.string.minute));
            tv_set11.setText(deviceConfig.tempDayInterval+getString(R.string.minute));
            tv_set12.setText(deviceConfig.tempNightInterval+getString(R.string.minute));
            // A sensitivity outside 0 to 2 leaves the label text as it was.
            switch (deviceConfig.nSleepSensitivity){
                case 0:
                    tv_set17.setText(getString(R.string.low));
                    break;
                case 1:
                    tv_set17.setText(getString(R.string.centre));
                    break;
                case 2:
                    tv_set17.setText(getString(R.string.high));
                    break;
            }

            // Only the value 1 counts as enabled; any other value leaves the box unchecked.
            if(deviceConfig.bActFlipWristEn==1)
                cb_ActFlipWrist.setChecked(true);
            else
                cb_ActFlipWrist.setChecked(false);
            if(deviceConfig.bActHoldEn==1)
                cb_ActHold.setChecked(true);
            else
                cb_ActHold.setChecked(false);
            setIdleAlert(deviceConfig);

            if (userData.isChinese){
                tv_language.setText(getString(R.string.mine_language_zh));
            }
            else{
                tv_language.setText(getString(R.string.mine_language));
            }
            cb_language.setChecked(userData.isChinese);

        }
    }


    /**
     * Shows the idle-alert interval and hours, and enables or disables their three rows to match
     * bIdleAlertEn.
     */
    private void setIdleAlert(DeviceConfiguration deviceConfig){
        boolean isHint=false;
        if(deviceConfig.bIdleAlertEn==1)
            isHint=true;
        else
            isHint=false;
        cb_IdleAlert.setChecked(isHint);
        tv_set14.setText(deviceConfig.idleAlertInterval+getString(R.string.minute));
        // Hours are shown without zero padding, so 8 appears as "8:00", while the picker lists
        // "08:00". Both forms parse to the same value.
        tv_set15.setText(deviceConfig.idleAlertHourStart+":00");
        tv_set16.setText(deviceConfig.idleAlertHourEnd+":00");
        if(isHint) {
            tv_set14.setTextColor(getResources().getColor(R.color.black));
            rl_set14.setOnClickListener(this);
            tv_set15.setTextColor(getResources().getColor(R.color.black));
            rl_set15.setOnClickListener(this);
            tv_set16.setTextColor(getResources().getColor(R.color.black));
            rl_set16.setOnClickListener(this);
        }else {
            tv_set14.setTextColor(getResources().getColor(R.color.gray));
            // With the idle alert off, the rows are greyed out and lose their click listener, so
            // tapping them opens no picker.
            rl_set14.setOnClickListener(null);
            tv_set15.setTextColor(getResources().getColor(R.color.gray));
            rl_set15.setOnClickListener(null);
            tv_set16.setTextColor(getResources().getColor(R.color.gray));
            rl_set16.setOnClickListener(null);
        }
    }

    /**
     * Maps each checkbox to its config flag as 1 or 0, or to the language choice, then persists
     * and commits the change.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserData userData=BMApplication.getUserData();
        // When there is no deviceConfig, nothing is stored or sent for any box, the language box
        // included.
        if(userData.deviceConfig!=null) {
            switch (buttonView.getId()) {
                case R.id.cb_ActFlipWrist:
                    if (isChecked) {
                        userData.deviceConfig.bActFlipWristEn = 1;
                    } else {
                        userData.deviceConfig.bActFlipWristEn = 0;
                    }
                    break;
                case R.id.cb_ActHold:
                    if (isChecked) {
                        userData.deviceConfig.bActHoldEn = 1;
                    } else {
                        userData.deviceConfig.bActHoldEn = 0;
                    }
                    break;
                case R.id.cb_IdleAlert:
                    if (isChecked) {
                        userData.deviceConfig.bIdleAlertEn = 1;
                    } else {
                        userData.deviceConfig.bIdleAlertEn = 0;
                    }
                    break;
                case R.id.cb_language:
                    if (isChecked) {
                        userData.isChinese = true;
                        tv_language.setText(getString(R.string.mine_language_zh));
                    } else {
                        userData.isChinese = false;
                        tv_language.setText(getString(R.string.mine_language));
                    }
                    break;
            }
            BMApplication.writeUserData(userData);
            // Runs after every toggle, not only the idle-alert one, so the three idle rows always
            // match the stored flag.
            setIdleAlert(userData.deviceConfig);
            commitServicer();
        }
    }

    /**
     * Pushes the stored config and the language to the peripheral, then mirrors the config to the
     * server.
     */
    private void commitServicer()
    {
        UserData userData=BMApplication.getUserData();
        ClingSdk.setPerpheralConfiguration(userData.deviceConfig);

        if (userData.isChinese){
            // The peripheral language code is 1 for Chinese and 0 otherwise.
            ClingSdk.setPeripheralLanguage(1);
        }
        else{
            ClingSdk.setPeripheralLanguage(0);
        }

        com.google.gson.Gson gson = new com.google.gson.Gson();
        String jsonUser = gson.toJson(userData.deviceConfig);
        // Posts a form with type "config", the config as JSON, and the user id as cid. The request
        // is tagged with this activity.
        OkHttpUtils.post().url(wristUrls.clingConfig)
                .tag(this)
                .addParams("type", "config")
                .addParams("json",new com.google.gson.Gson().toJson(userData.deviceConfig))
                .addParams("cid",String.valueOf(userData.getmUserInfo().getId()))
                .build()
                .execute(new wristResultCallback<Object>(this) {
                    @Override
                    public void onResponse(Object response, int id) {
                        System.out.print("response "+response);
                    }
                });
    }
}
