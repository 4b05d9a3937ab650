/*
 * Shows and edits the signed-in user's wristband profile: avatar, nickname, gender, city, birth
 * date, height, weight and step length. It reads the values from the shared user data in
 * BMApplication, lets the user change each one through pickers or a bottom popup, and posts them
 * all to wristUrls.updateInfo. onCreate must run injection before initialise, because initialise
 * reads the injected views, fills the picker lists, and only then builds the pickers that onClick
 * shows. When the server response passes Block.verifyBean, the returned user data replaces the
 * shared copy, a confirmation dialog appears, and pressing its button closes the screen.
 */
package com.midazo.midazo.wristStrap.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.view.AlertDialog;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.bean.UpdateUserInfoBean;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.pop.BottomPop;
import com.midazo.midazo.wristStrap.pop.PhotoPop;
import com.midazo.midazo.wristStrap.utils.PhotoUtils;
import com.midazo.midazo.wristStrap.utils.StringUtils;
import com.midazo.midazo.wristStrap.weight.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PersonalInfoAc extends BaseActivity implements View.OnClickListener {

    /**
     * Request code 38, the value onActivityResult handles by loading the image at imageUri.
     */
    private final static int REQUEST_CAMERA3 = 38;
    private final static int CAPTURE3 = 40;
    /**
     * Set to this activity in initialise; the HTTP callback, dialog and Glide calls use it, so
     * they depend on initialise having run.
     */
    private Context context;
    @InjectView(R.id.rl_head_icon)
    private RelativeLayout rl_head_icon;

    @InjectView(R.id.rl_sex)
    private RelativeLayout rl_sex;
    @InjectView(R.id.rl_age)
    private RelativeLayout rl_age;
    @InjectView(R.id.rl_city)
    private RelativeLayout rl_city;
    @InjectView(R.id.rl_weight)
    private RelativeLayout rl_weight;
    @InjectView(R.id.rl_height)
    private RelativeLayout rl_height;
    @InjectView(R.id.rl_step)
    private RelativeLayout rl_step;

    @InjectView(R.id.tv_age)
    private TextView tv_age;
    @InjectView(R.id.tv_height)
    private TextView tv_height;
    @InjectView(R.id.tv_weight)
    private TextView tv_weight;
    @InjectView(R.id.tv_city)
    private TextView tv_city;
    @InjectView(R.id.tv_sex)
    private TextView tv_sex;
    @InjectView(R.id.tv_step)
    private TextView tv_step;

    @InjectView(R.id.et_name)
    private EditText et_name;
    @InjectView(R.id.iv_head_icon)
    private CircleImageView iv_head_icon;

    private PhotoPop photoPop;
    /**
     * Avatar reference: a server URL built in initInfo, or a local file path after a camera,
     * gallery or crop result. The save button checks it alongside the stored avatar.
     */
    private String head;
    /**
     * Picker data filled once by initData; each picker's listener maps the selected index back
     * into its list, so a list must not change after setPicker.
     */
    private ArrayList<String> hight = new ArrayList<>();
    private ArrayList<String> weight = new ArrayList<>();
    private ArrayList<String> city = new ArrayList<>();
    private ArrayList<String> stepLen = new ArrayList<>();
    private BottomPop bottomPop;

    /**
     * Built lazily by the select methods, which check for null first; onClick calls show() on them
     * without a null check, so initialise must have run before any row is tapped.
     */
    private OptionsPickerView<String> optionsPickerView, weightOptions, cityOptions, stepOptions;
    private TimePickerView pickerView;
    /**
     * Written by buildCropIntent as the camera output target and read back when request code 38
     * returns.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_personal_info);
        // Injection has to come after addChildView so the @InjectView ids can be found in the
        // inflated layout, and before initialise, which touches those views at once.
        Injector.get(this).inject();
        initialise();

    }

    /**
     * Uploads the profile with the avatar name held in the shared user data, not with head; if
     * that name is empty it shows the "choose an avatar" toast and sends nothing.
     */
    private void okUploadPic() {
        if (!TextUtils.isEmpty(BMApplication.getUserData().getmUserInfo().getAvatar())) {
            okUploadInfo(BMApplication.getUserData().getmUserInfo().getAvatar());
        } else {
            showToast("请选择头像");
        }

    }

    //修改信息
    private void okUploadInfo(String faceUrl) {
        // Checks the fields in a fixed order (nickname, gender, city, birth date, height, weight,
        // step length); the first empty one shows its toast and returns before any request is
        // sent.
        PostFormBuilder builder = OkHttpUtils.post();
        if (!et_name.getText().toString().isEmpty()) {
            builder.addParams("nickname", et_name.getText().toString());
        } else {
            showToast("请填写昵称");
            return;
        }
        // The sex label maps to the server code, "男" to 1 and "女" to 2; any other non-empty label
        // passes the check but sends no gender parameter.
        if (!tv_sex.getText().toString().isEmpty()) {
            if (tv_sex.getText().toString().equals("男")) {
                builder.addParams("gender", "1");
            } else if (tv_sex.getText().toString().equals("女")) {
                builder.addParams("gender", "2");
            }
        } else {
            showToast("请选择性别");
            return;
        }
        if (!tv_city.getText().toString().isEmpty()) {
            builder.addParams("city", tv_city.getText().toString());
        } else {
            showToast("请选择城市");
            return;
        }

        if (!tv_age.getText().toString().isEmpty()) {
            builder.addParams("birth", tv_age.getText().toString());
        } else {
            showToast("请选择出生日期");
            return;
        }

        if (!tv_height.getText().toString().isEmpty()) {
            builder.addParams("height", tv_height.getText().toString());
        } else {
            showToast("请选择身高");
            return;
        }
        if (!tv_weight.getText().toString().isEmpty()) {
            builder.addParams("weight", tv_weight.getText().toString());
        } else {
            showToast("请选择体重");
            return;
        }
        if (!tv_step.getText().toString().isEmpty()) {
            builder.addParams("steplength", tv_step.getText().toString());
        } else {
            showToast("请选择步长");
            return;
        }
        // The user id from the shared user data is sent as cid, and the given avatar reference as
        // headimg, along with the validated fields.
        builder.addParams("cid", "" + BMApplication.getUserData().getmUserInfo().getId());
        builder.addParams("headimg", faceUrl);
        // The request is tagged with this activity; wristResultCallback receives the parsed
        // UpdateUserInfoBean on the response thread that OkHttpUtils uses for callbacks.
        builder.url(wristUrls.updateInfo).tag(this).build().execute(new wristResultCallback<UpdateUserInfoBean>(this) {
            @Override
            public void onResponse(UpdateUserInfoBean bean, int internetId) {
                // Only a bean accepted by Block.verifyBean updates the shared user data, so later
                // screens and initInfo see the new values; the dialog's button both dismisses it
                // and finishes the activity.
                if (Block.verifyBean(context, bean)) {
                    BMApplication.getUserData().setmUserInfo(bean.getData());
                    AlertDialog alert = new AlertDialog.Builder(context).setContent("更新成功")
                            .setPositiveButton("确定", (mdialog, which) -> {
                               mdialog.dismiss();
                                finish();
                            }).create();
                    alert.show();

                }
            }
        });
    }

    @Override
    public void initialise() {
        context = this;
        setTitle(R.string.mine_info);
        setBt_rightText(R.string.mine_save);
        initInfo();
        // The save button repeats the same empty checks as okUploadInfo, plus the avatar check, so
        // a missing field shows its toast before okUploadPic is reached.
        Bt_rightOnClickListener(view -> {
            // The toast appears only when both the stored avatar name and head are blank; a
            // non-blank value in either lets the flow continue.
            if (StringUtils.isBlank(BMApplication.getUserData().getmUserInfo().getAvatar()) && StringUtils.isBlank(head)) {
                showToast("请选择头像");
                return;
            }

            if (!et_name.getText().toString().isEmpty()) {
            } else {
                showToast("请填写昵称");
                return;
            }
            if (!tv_sex.getText().toString().isEmpty()) {
            } else {
                showToast("请选择性别");
                return;
            }
            if (!tv_city.getText().toString().isEmpty()) {
            } else {
                showToast("请选择城市");
                return;
            }

            if (!tv_age.getText().toString().isEmpty()) {
            } else {
                showToast("请选择出生日期");
                return;
            }


            if (!tv_height.getText().toString().isEmpty()) {
            } else {
                showToast("请选择身高");
                return;
            }
            if (!tv_weight.getText().toString().isEmpty()) {
            } else {
                showToast("请选择体重");
                return;
            }
            if (!tv_step.getText().toString().isEmpty()) {
            } else {
                showToast("请选择步长");
                return;
            }
            okUploadPic();
        });

        rl_age.setOnClickListener(this);
        rl_height.setOnClickListener(this);
        rl_weight.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        rl_head_icon.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_step.setOnClickListener(this);

        iv_head_icon.setOnClickListener(this);

        // initData must run before the select methods, because each passes its list to setPicker
        // and reads from it by index in the selection listener.
        initData();
        selectDate();
        selectHight();
        selectWeight();
        selectCity();
        selectStep();
    }

    private void initInfo() {

        // Builds the avatar URL from the server picture base and the stored file name, for example
        // picUrl + "/" + "a.jpg"; head starts as this URL until a new image is picked.
        head = wristUrls.picUrl + "/" + BMApplication.getUserData().getmUserInfo().getAvatar();
        Glide.with(context).load(head).into(iv_head_icon);

        //昵称
        if (!TextUtils.isEmpty(BMApplication.getUserData().getmUserInfo().getNickname())) {
            et_name.setText(BMApplication.getUserData().getmUserInfo().getNickname());
        } else {
            // With no nickname stored, the field is filled from getStacey instead.
            et_name.setText(BMApplication.getUserData().getmUserInfo().getStacey());
        }

        //性别1为男，其他为女
        tv_sex.setText(BMApplication.getUserData().getmUserInfo().getGender().equals("1") ? "男" : "女");

        //城市
        tv_city.setText(BMApplication.getUserData().getmUserInfo().getCity());
        //出生日期
        tv_age.setText(BMApplication.getUserData().getmUserInfo().getBirth());
        //身高
        tv_height.setText(BMApplication.getUserData().getmUserInfo().getHeight());
        //体重
        tv_weight.setText(BMApplication.getUserData().getmUserInfo().getWeight());
        //步长
        tv_step.setText(BMApplication.getUserData().getmUserInfo().getStep_Length());

    }

    private void selectHight() {
        if (optionsPickerView == null) {
            optionsPickerView = new OptionsPickerView<>(this);
        }
        //设置数据
        optionsPickerView.setPicker(hight);
        optionsPickerView.setCyclic(false);
        // Only the first index is used, since one list is given; for example index 70 selects
        // "170cm", because the list starts at 100cm.
        optionsPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            String tx = hight.get(options1);
            tv_height.setText(tx);
        });


    }

    private void selectWeight() {
        if (weightOptions == null) {
            weightOptions = new OptionsPickerView<>(this);
        }
        //设置数据
        weightOptions.setPicker(weight);
        weightOptions.setCyclic(false);
        weightOptions.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            String tx = weight.get(options1);
            tv_weight.setText(tx);
        });

    }

    private void selectCity() {
        if (cityOptions == null) {
            cityOptions = new OptionsPickerView<>(this);
        }
        //设置数据
        cityOptions.setPicker(city);
        cityOptions.setCyclic(false);
        cityOptions.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            String tx = city.get(options1);
            tv_city.setText(tx);
        });

    }

    /**
     * Fills the picker lists: heights 100 to 250 cm (151 entries), weights 30 to 200 kg (171
     * entries), cities from the R.array.city resource, and step lengths 30 to 150 cm in steps of 5
     * (25 entries: 30, 35, …, 150).
     */
    private void initData() {
        for (int i = 100; i < 251; i++) {
            hight.add(i + "cm");
        }
        for (int i = 30; i < 201; i++) {
            weight.add(i + "kg");
        }
        String[] stringArray = getResources().getStringArray(R.array.city);
        for (String s : stringArray) {
            city.add(s);
        }
        for (int i = 30; i <= 150; i++) {
            // Keeps only multiples of five, so 30 and 35 are added but 31 to 34 are skipped.
            if (i % 5 == 0) {
                stepLen.add(String.valueOf(i) + "cm");
            }
        }
    }

    private void selectDate() {
        //选择日期控件
        if (pickerView == null) {
            pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        }
        Calendar calendar = Calendar.getInstance();
        // Birth years span the 68 years up to the current year; for example, in a year Y the
        // picker offers Y-68 through Y, starting on today's date.
        pickerView.setRange(calendar.get(Calendar.YEAR) - 68, calendar.get(Calendar.YEAR));
        pickerView.setTime(new Date());
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        // The chosen date is written with getTime, so tv_age holds the same yyyy-MM-dd text that
        // okUploadInfo sends as birth.
        pickerView.setOnTimeSelectListener(date -> {
            tv_age.setText(getTime(date));
        });
    }

    private void selectStep() {
        if (stepOptions == null) {
            stepOptions = new OptionsPickerView<>(this);
        }
        //设置数据
        stepOptions.setPicker(stepLen);
        stepOptions.setCyclic(false);
        stepOptions.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            String tx = stepLen.get(options1);
            tv_step.setText(tx);
        });

    }

    /**
     * Formats the date as a four-digit year, two-digit month and two-digit day joined by hyphens,
     * using the device's default locale; a new formatter is built on each call.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_icon:
                // From API 23 on, storage write permission is checked first; if it is missing the
                // request is made and the method returns, so the avatar screen is not opened on
                // this tap.
                if (Build.VERSION.SDK_INT >= 23) {
                    int REQUEST_CODE_CONTACT = 101;
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    //验证是否许可权限
                    for (String str : permissions) {
                        if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(permissions, REQUEST_CODE_CONTACT);
                            return;
                        }
                    }
                }
                // Camera permission is checked the same way, so HeadImageAc opens only on a tap
                // made after both permissions are granted.
                if (Build.VERSION.SDK_INT > 22) {
                    int CAMERA_OK = 102;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
                        return;
                    }
                }
                // Request code 999 matches the case in onActivityResult that reloads the avatar
                // when HeadImageAc returns result code 999.
                AnimationUtil.startActivityForResultAnimation(this, new Intent(this, HeadImageAc.class), 999);
                break;

            case R.id.rl_sex:
                // The popup gets this activity as its click listener, so its options come back to
                // onClick under the ids cfig and cen.
                if (bottomPop == null) {
                    bottomPop = new BottomPop(this, this);
                }
                bottomPop.show(rl_head_icon);
                break;
            case R.id.rl_city:
                cityOptions.show();
                break;
            case R.id.rl_age:
                pickerView.show();
                break;
            case R.id.rl_height:
                optionsPickerView.show();
                break;
            case R.id.rl_weight:
                weightOptions.show();
                break;
            case R.id.rl_step:
                stepOptions.show();
                break;
            // Popup options: cfig sets the label to "男" and cen to "女", which okUploadInfo maps to
            // gender 1 and 2; both close the popup.
            case R.id.cfig:
                tv_sex.setText("男");
                bottomPop.dismiss();
                break;
            case R.id.cen:
                tv_sex.setText("女");
                bottomPop.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera capture result: head becomes the real file path behind imageUri, and the same
            // path is loaded into the avatar view.
            case 38:
                head = PhotoUtils.getRealPath(imageUri, PersonalInfoAc.this);
                Glide.with(this).load(PhotoUtils.getRealPath(imageUri, PersonalInfoAc.this)).into(iv_head_icon);
                break;

            // Crop result: when RESULT_OK, the cropped image is read back from
            // PhotoUtils.uritempFile; if the stream cannot be opened the error is printed and
            // nothing changes.
            case 112:
                System.out.println("requestCode " + requestCode + "requestCode " + requestCode);
                if (resultCode == RESULT_OK) {
                    InputStream in = null;
                    try {
                        in = getContentResolver().openInputStream(
                                PhotoUtils.uritempFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (in != null) {
                        Bitmap bit = BitmapFactory.decodeStream(in);
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The decoded bitmap is saved under a name made from the current
                        // milliseconds plus ".jpg", so each crop writes a new file, and head takes
                        // the returned path.
                        head = PhotoUtils.savaBitmapSDCard(bit,
                                System.currentTimeMillis() + ".jpg");
                        Glide.with(this).load(new File(head)).into(iv_head_icon);
                    }
                }
                break;
            // Gallery pick: the URI from the returned intent is turned into a real path for head
            // and for display.
            case 110:
                Uri uri = data.getData();
                head = PhotoUtils.getRealPath(uri, PersonalInfoAc.this);
                Glide.with(this).load(PhotoUtils.getRealPath(uri, PersonalInfoAc.this)).into(iv_head_icon);
                break;

            case 111:
                if (resultCode == RESULT_OK) {
                    // A successful capture starts the crop step on PhotoUtils.imageUri with size
                    // 400; its result comes back as request code 112.
                    PhotoUtils.startPhotoZoom(this, PhotoUtils.imageUri, 400);
                }
                break;
            case 999:
                // HeadImageAc signals a change by returning result code 999, not RESULT_OK; the
                // avatar is then reloaded from the name now in the shared user data.
                if (resultCode == 999) {
                    // 获取地址
                    String url = wristUrls.picUrl + "/" + BMApplication.getUserData().getmUserInfo().getAvatar();
                    Glide.with(context).load(url).into(iv_head_icon);
                }

                break;
        }

    }

    private Intent buildCropIntent() {
        // Builds a camera capture intent whose output file lives in the public DCIM folder and is
        // named with a second-resolution timestamp, for example yyyyMMddHHmmss followed by ".jpg".
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date2 = new Date(System.currentTimeMillis());
        String str_date2 = simpleDateFormat2.format(date2);
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File tempFile = new File(mediaStorageDir, str_date2 + ".jpg");
        // The target URI is stored in the field, so the result handler for request code 38 can
        // find the captured image.
        imageUri = Uri.fromFile(tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return intent;
    }
}
