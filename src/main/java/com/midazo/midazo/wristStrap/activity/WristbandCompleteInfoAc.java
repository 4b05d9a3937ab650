/*
 * Collects the user's birthday, height, weight and step length through four picker dialogs, one
 * opened per tapped text field. The finish button checks that no field still reads "请选择", then
 * posts those values together with name, city, gender, id and avatar from BMApplication's stored
 * user info to wristUrls.updateInfo. On a response that Block.verifyBean accepts, the returned
 * user info replaces the stored one and a confirmation dialog closes the screen. The option lists
 * are built as strings with unit suffixes, and the selected label is sent exactly as shown.
 */
package com.midazo.midazo.wristStrap.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.view.AlertDialog;
import com.midazo.midazo.wristStrap.bean.UpdateUserInfoBean;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WristbandCompleteInfoAc extends BaseActivity implements View.OnClickListener{

    // 年龄
    @InjectView(R.id.tv_age)
    private TextView tv_age;
    @InjectView(R.id.tv_height)
    private TextView tv_height;
    @InjectView(R.id.tv_weight)
    private TextView tv_weight;
    @InjectView(R.id.tv_step)
    private TextView tv_step;
    @InjectView(R.id.bt_finish)
    private Button bt_finish;

    private Context context;
    private TimePickerView pickerView;
    private OptionsPickerView<String> optionsPickerView;
    private OptionsPickerView<String> weightOptions;
    private OptionsPickerView<String> stepPickerView;

    /**
     * Labels for the height picker, "100cm" to "250cm" in 1 cm steps (151 entries), filled by
     * initData.
     */
    private ArrayList<String> hight = new ArrayList<String>();
    /**
     * Labels for the weight picker, "30kg" to "200kg" in 1 kg steps (171 entries).
     */
    private ArrayList<String> weight = new ArrayList<String>();
    /**
     * Labels for the step-length picker, multiples of 5 from "30cm" to "150cm" (25 entries).
     */
    private ArrayList<String> stepLen = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_wristband_complete_info);
        Injector.get(this).inject();
        initialise();

    }

    @Override
    public void initialise() {
        context = this;
        setTitle(R.string.wr_complete);
        // The pickers are configured before initData fills the lists; their listeners read from
        // these list fields by index at selection time.
        selectDate();
        selectWeight();
        selectHight();
        selectStepLen();
        initData();
        tv_weight.setOnClickListener(this);
        tv_age.setOnClickListener(this);
        tv_height.setOnClickListener(this);
        bt_finish.setOnClickListener(this);
        tv_step.setOnClickListener(this);

    }

    private void initData() {
        // Upper bound is exclusive, so 250 is the last value added.
        for (int i=100; i<251;i++){
            hight.add(i+"cm");
        }

        for (int i=30; i<201;i++){
            weight.add(i+"kg");
        }

        // Only multiples of 5 are kept: 30, 35, 40 … 150.
        for (int i=30; i<=150;i++){
            if(i%5==0){
                stepLen.add(String.valueOf(i)+"cm");
            }
        }

    }

    /**
     *
     * 日期选择
     */
    private void selectDate() {
        if (pickerView == null) {
            pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        }
        Calendar cal = Calendar.getInstance();
        pickerView.setRange(cal.get(Calendar.YEAR) - 100, cal.get(Calendar.YEAR));//要在setTime 之前才有效果哦
        pickerView.setTime(new Date());
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        // The chosen date is shown in tv_age and later sent unchanged as the "birth" parameter.
        pickerView.setOnTimeSelectListener(date -> {
                    tv_age.setText(getTime(date));
                }
        );
    }

    private static String getTime(Date date) {
        // Produces a four-digit year, two-digit month and two-digit day separated by hyphens, in
        // the device's default locale.
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }


    /**
     * 选择体重
     */
    private void selectWeight() {
        if (weightOptions==null){
            weightOptions = new OptionsPickerView<String>(this);
        }
        weightOptions.setPicker(weight);
        weightOptions.setCyclic(false);
        weightOptions.setOnoptionsSelectListener(( options1,  option2,  options3)->{
            //返回的分别是三个级别的选中位置
            String tx = weight.get(options1);
            // options1 is the index into weight, so index 0 shows "30kg" and index 170 shows
            // "200kg".
            tv_weight.setText(tx);

        });
    }

    /**
     * 身高
     */
    private void selectHight() {
        if (optionsPickerView==null){
            optionsPickerView = new OptionsPickerView<String>(this);
        }
        optionsPickerView.setPicker(hight);
        optionsPickerView.setCyclic(false);
        optionsPickerView.setOnoptionsSelectListener(( options1,  option2,  options3)->{
            //返回的分别是三个级别的选中位置
            String tx = hight.get(options1);
            // options1 indexes hight, so index 70 gives "170cm".
            tv_height.setText(tx);
        });
    }

    /**
     *  步长
     */
    private void selectStepLen() {
        if (stepPickerView==null){
            stepPickerView = new OptionsPickerView<String>(this);
        }
        stepPickerView.setPicker(stepLen);
        stepPickerView.setCyclic(false);
        stepPickerView.setOnoptionsSelectListener(( options1,  option2,  options3)->{
            //返回的分别是三个级别的选中位置
            String tx = stepLen.get(options1);
            // options1 indexes stepLen, so index 0 gives "30cm" and index 24 gives "150cm".
            tv_step.setText(tx);
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_age:
                pickerView.show();
                break;
            case R.id.tv_height:
                optionsPickerView.show();
                break;
            case R.id.tv_weight:
                weightOptions.show();
                break;
            case R.id.tv_step:
                stepPickerView.show();
                break;
            case R.id.bt_finish:

                // Values are read back from the labels, so units stay attached (for example
                // "170cm", "65kg").
                String birthday = tv_age.getText().toString();
                String height = tv_height.getText().toString();
                String weight = tv_weight.getText().toString();
                String stepLength = tv_step.getText().toString();
                // Nothing is sent unless all four fields have been chosen.
                if(verify(birthday,height,weight,stepLength)){
                    okInfo(birthday,height,weight,stepLength);
                }
                break;
        }
    }

    private void okInfo(String birthday,String height, String weight, String stepLength) {
        PostFormBuilder builder = null;
        builder = OkHttpUtils.post();
        // The "" + prefix turns a null username into the text "null" instead of passing null to
        // addParams.
        builder.addParams("nickname", ""+BMApplication.getUserData().getmUserInfo().getUsername());
        builder.addParams("city", BMApplication.getUserData().getmUserInfo().getCity());
        // A missing gender is sent as "1".
        if(BMApplication.getUserData().getmUserInfo().getGender()!=null){
            builder.addParams("gender",BMApplication.getUserData().getmUserInfo().getGender());
        }else{
            builder.addParams("gender", "1");
        }
        builder.addParams("birth", birthday);
        builder.addParams("height", height);
        builder.addParams("weight", weight);
        builder.addParams("steplength", stepLength);
        // cid and headimg use the same "" + conversion, so null values are sent as "null".
        builder.addParams("cid",""+BMApplication.getUserData().getmUserInfo().getId());
        builder.addParams("headimg",""+BMApplication.getUserData().getmUserInfo().getHeadimg());
        builder.url(wristUrls.updateInfo)
                .tag(this)
                .build()
                .execute(new wristResultCallback<UpdateUserInfoBean>(this) {
                    @Override
                    public void onResponse(UpdateUserInfoBean bean,int internetId) {
                        // Block.verifyBean decides whether the response counts as success;
                        // otherwise nothing further happens here.
                        if(Block.verifyBean(WristbandCompleteInfoAc.this.context, bean)){
                            // The server's returned user data replaces the cached user info for
                            // the rest of the app.
                            BMApplication.getUserData().setmUserInfo(bean.getData());
                            AlertDialog alert = new AlertDialog.Builder(WristbandCompleteInfoAc.this.context)
                                    .setContent("提交成功")
                                    .setPositiveButton("确定", (mdialog, which) -> {
                                        mdialog.dismiss();
                                        // The screen closes only after the user confirms the
                                        // success dialog.
                                        WristbandCompleteInfoAc.this.finish();
                                    })
                                    .create();
                            alert.show();

                        }
                    }
                });

    }

    private boolean verify(String birthday,String height,String weight,String stepLength) {
        // Checks run in form order and stop at the first field still showing "请选择", so only one
        // toast appears per tap.
        if(birthday.equals("请选择")){
            showToast("请选择出生日期");
            return false;
        } else if(height.equals("请选择")){
            showToast("请选择身高");
            return false;
        }else if(weight.equals("请选择")){
            showToast("请选择体重");
            return false;
        }else if(stepLength.equals("请选择")){
            showToast("请选择步长");
            return false;
        }
        return true;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() is called and the event is still passed to super, which handles back as well.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
