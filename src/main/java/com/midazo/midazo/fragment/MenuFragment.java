/*
 * Shows the user's profile page as a support-library Fragment, with nickname, points, gender,
 * avatar, membership-card binding, level and wristband connection state, plus entries that open
 * other screens. onResume drives the refresh: setUserInfo fills the profile from the UserData held
 * by BMApplication, initData sets the wristband label and level, and a firmware query shows or
 * hides a red dot. Two broadcast receivers, registered in initView and removed in onDestroy, call
 * initData again when a "menu_bro" or connection-status intent arrives. One onClick switch routes
 * every tap, most of them behind a login check. Sign-in and avatar upload post requests through
 * HttpHelper; handler and handler2 take the replies, update and persist UserData, then redraw.
 */
package com.midazo.midazo.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tortavia.clingsdk.ClingSdk;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.activity.CollectActivity;
import com.midazo.midazo.activity.ECommerceActivity;
import com.midazo.midazo.activity.EventSignInActivity;
import com.midazo.midazo.activity.HomeActivity;
import com.midazo.midazo.activity.MembershipActivity;
import com.midazo.midazo.activity.MessageCenterActivity;
import com.midazo.midazo.activity.MyIndentActivity;
import com.midazo.midazo.activity.MyVipBindingActivity;
import com.midazo.midazo.activity.MyVipBindingPapersOkActivity;
import com.midazo.midazo.activity.SetActivity;
import com.midazo.midazo.activity.ShopCarActivity;
import com.midazo.midazo.activity.ShopMallActivity;
import com.midazo.midazo.activity.ShopMallConsumeActivity;
import com.midazo.midazo.activity.SignInInfoActivity;
import com.midazo.midazo.activity.SiteActivity;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.second.activity.AppointmentAc;
import com.midazo.midazo.second.activity.MyTicketAcNew;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.utils.ScreenUtils;
import com.midazo.midazo.wristStrap.activity.CareerGoalAc;
import com.midazo.midazo.wristStrap.activity.ClockRemindAc;
import com.midazo.midazo.wristStrap.activity.ConcealAc;
import com.midazo.midazo.wristStrap.activity.GoalAssessmentNoticeAc;
import com.midazo.midazo.wristStrap.activity.GuardianListAc;
import com.midazo.midazo.wristStrap.activity.HealthReportsAc;
import com.midazo.midazo.wristStrap.activity.PersonalInfoAc;
import com.midazo.midazo.wristStrap.activity.RunTrailAc;
import com.midazo.midazo.wristStrap.activity.SmartRemindAc;
import com.midazo.midazo.wristStrap.activity.WristbandChooseAc;
import com.midazo.midazo.wristStrap.activity.WristbandInfoAc;
import com.midazo.midazo.wristStrap.activity.WristbandSetAc;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ConnectStatusChangeCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.FirmwareInfoCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingUtils;
import com.midazo.midazo.wristStrap.clingSdkUtils.ConnectStatusBroadcastReceiver;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.FirmwareUpgrade;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人信息
 */
@SuppressLint({"InflateParams", "HandlerLeak"})
public class MenuFragment extends Fragment implements View.OnClickListener {
    // View references bound once in initView. setUserInfo, initData, judgeLevel and setLaguage
    // later write their text and visibility.
    private ImageView bt_set, iv_headImg, main_sex;
    private ImageView bt_sign, red_point;
    private TextView tv_name, tv_sex, tv_integral, tv_menu_con;
    private TextView tv_menu_2, tv_sex_hint, tv_menu_juan;
    private TextView tv_menu_3, tv_menu_yuyue;
    private TextView tv_menu_4;
    private TextView tv_menu_5;
    private TextView tv_menu_6;
    private TextView tv_menu_7;
    private TextView tv_menu_8;
    private TextView tv_menu_9;
    private TextView tv_menu_10;
    private TextView tv_menu_1, mubiao_value, devices_va, juan_red1;
    private TextView tv_integral_hint, tv_integral_unit, devices_red, devices_red1;
    private LinearLayout my_message;
    // Latest firmware version string delivered by the FirmwareUpgrade callback. It is empty until
    // that callback runs, and judgeIsUpdata compares it with the installed version.
    private String firmwareVersion = "";
    // Set to 1 by the gallery and camera branches of onClick. The local variable named tag in
    // setUserInfo is a different variable and does not touch this field.
    public int tag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_* attributes in fg_menu are
        // not applied against the container.
        View view = inflater.inflate(R.layout.fg_menu, null);
        // initView also registers both broadcast receivers, so it must run before onDestroy, which
        // unregisters them.
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View line;

    // Binds every view, sends all taps to this fragment's onClick, and registers the two
    // receivers. Views held only as locals here, such as tv_menu_per or bt_exit, matter only
    // through their click listeners.
    private void initView(View view) {
        bt_set = (ImageView) view.findViewById(R.id.bt_set);
        bt_sign = (ImageView) view.findViewById(R.id.bt_sign);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_integral_unit = (TextView) view.findViewById(R.id.tv_integral_unit);
        tv_integral_hint = (TextView) view.findViewById(R.id.tv_integral_hint);
        tv_sex_hint = (TextView) view.findViewById(R.id.tv_sex_hint);
        tv_integral = (TextView) view.findViewById(R.id.tv_integral);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        iv_headImg = (ImageView) view.findViewById(R.id.iv_headImg);
        tv_menu_1 = (TextView) view.findViewById(R.id.tv_menu_1);
        tv_menu_2 = (TextView) view.findViewById(R.id.tv_menu_2);
        tv_menu_3 = (TextView) view.findViewById(R.id.tv_menu_3);
        tv_menu_4 = (TextView) view.findViewById(R.id.tv_menu_4);
        tv_menu_5 = (TextView) view.findViewById(R.id.tv_menu_5);
        tv_menu_6 = (TextView) view.findViewById(R.id.tv_menu_6);
        tv_menu_7 = (TextView) view.findViewById(R.id.tv_menu_7);
        tv_menu_8 = (TextView) view.findViewById(R.id.tv_menu_8);
        tv_menu_9 = (TextView) view.findViewById(R.id.tv_menu_9);
        // tv_menu_9 starts hidden; setLaguage only changes its text.
        tv_menu_9.setVisibility(View.GONE);
        tv_menu_10 = (TextView) view.findViewById(R.id.tv_menu_10);
        tv_menu_yuyue = (TextView) view.findViewById(R.id.tv_menu_yuyue);
        tv_menu_juan = (TextView) view.findViewById(R.id.tv_menu_juan);
        my_message = (LinearLayout) view.findViewById(R.id.my_message);
        main_sex = (ImageView) view.findViewById(R.id.main_sex);
        red_point = (ImageView) view.findViewById(R.id.red_point);
        line = view.findViewById(R.id.line);
        TextView tv_menu_per = (TextView) view.findViewById(R.id.tv_menu_per);
        TextView tv_menu_devices = (TextView) view.findViewById(R.id.tv_menu_devices);
        TextView tv_menu_run = (TextView) view.findViewById(R.id.tv_menu_run);
        TextView tv_menu_mubiao = (TextView) view.findViewById(R.id.tv_menu_mubiao);
        TextView tv_menu_baog = (TextView) view.findViewById(R.id.tv_menu_baog);
        TextView tv_menu_jian = (TextView) view.findViewById(R.id.tv_menu_jian);
        TextView tv_menu_wrist = (TextView) view.findViewById(R.id.tv_menu_wrist);
        TextView tv_menu_shez = (TextView) view.findViewById(R.id.tv_menu_shez);
        TextView tv_menu_tix = (TextView) view.findViewById(R.id.tv_menu_tix);
        TextView tv_menu_clock = (TextView) view.findViewById(R.id.tv_menu_clock);
        tv_menu_con = (TextView) view.findViewById(R.id.tv_menu_con);
        mubiao_value = (TextView) view.findViewById(R.id.mubiao_value);
        devices_va = (TextView) view.findViewById(R.id.devices_va);
        devices_red = (TextView) view.findViewById(R.id.devices_red);
        devices_red1 = (TextView) view.findViewById(R.id.devices_red1);
        juan_red1 = (TextView) view.findViewById(R.id.juan_red1);
        //点击事件
        view.findViewById(R.id.mubiao_ll).setOnClickListener(this);
        view.findViewById(R.id.juan_ll).setOnClickListener(this);
        view.findViewById(R.id.devices_ll).setOnClickListener(this);
        view.findViewById(R.id.tv_menu_shop).setOnClickListener(this);

        Button bt_exit = (Button) view.findViewById(R.id.bt_exit);
        tv_menu_per.setOnClickListener(this);
        tv_menu_devices.setOnClickListener(this);
        tv_menu_run.setOnClickListener(this);
        tv_menu_mubiao.setOnClickListener(this);
        tv_menu_baog.setOnClickListener(this);
        tv_menu_jian.setOnClickListener(this);
        tv_menu_wrist.setOnClickListener(this);
        tv_menu_shez.setOnClickListener(this);
        tv_menu_tix.setOnClickListener(this);
        tv_menu_clock.setOnClickListener(this);
        bt_exit.setOnClickListener(this);
        tv_menu_yuyue.setOnClickListener(this);
        tv_menu_juan.setOnClickListener(this);
        my_message.setOnClickListener(this);
        bt_set.setOnClickListener(this);
        bt_sign.setOnClickListener(this);
        iv_headImg.setOnClickListener(this);
        tv_menu_1.setOnClickListener(this);
        tv_menu_2.setOnClickListener(this);
        tv_menu_3.setOnClickListener(this);
        tv_menu_4.setOnClickListener(this);
        tv_menu_5.setOnClickListener(this);
        tv_menu_6.setOnClickListener(this);
        tv_menu_7.setOnClickListener(this);
        tv_menu_8.setOnClickListener(this);
        tv_menu_9.setOnClickListener(this);
        tv_menu_10.setOnClickListener(this);
        tv_menu_con.setOnClickListener(this);

        // mBroadcastReceiver reacts only to this action and refreshes the device label and level
        // through initData.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("menu_bro");
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);


        // The callback ignores the flag value: any connection-status change simply re-derives the
        // label from ClingUtils.isConnectSuccess.
        cs_Receiver = new ConnectStatusBroadcastReceiver(new ConnectStatusChangeCallBack() {

            @Override
            public void OnChanged(int flag) {
                initData();
            }
        });

        // The action string must match the one sent by the code that broadcasts connection
        // changes, or cs_Receiver never fires.
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent.action.ConnectStatus");
        getActivity().registerReceiver(cs_Receiver, filter);

    }

    // Created in initView; the null check in onDestroy covers a fragment whose view was never
    // created.
    private ConnectStatusBroadcastReceiver cs_Receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBroadcastReceiver is unregistered without a check, because it is a field initialiser
        // and initView always registers it together with cs_Receiver.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        if (cs_Receiver != null) {
            getActivity().unregisterReceiver(cs_Receiver);
        }
    }

    // Picks the wristband label from three states. Account not bound gives the fixed unbound text.
    // Bound and connected gives R.string.connect. Bound but not connected gives
    // R.string.devices_va. onClick later compares devices_va's text with these strings to choose a
    // screen, so a change to one label must be matched there.
    private void initData() {
        // This default is overwritten on every path below; it only gives the variable a value
        // before the branches.
        String devices = getString(R.string.devices_va);
        if (ClingSdk.isAccountBondWithCling()) {
            Log.d("WristbandFragment", "isConnectSuccess:" + ClingUtils.getInstance().isConnectSuccess);
            if (ClingUtils.getInstance().isConnectSuccess) {
                devices = getString(R.string.connect);
            } else {
                devices = getString(R.string.devices_va);
            }
        } else {
            devices = "未绑定";
        }
        devices_va.setText(devices);
        // The level comes from the stored UserData, so a change made elsewhere shows only after
        // the next initData call.
        judgeLevel(BMApplication.getUserData().level);
    }

    //显示等级
    private void judgeLevel(int mLevel) {
        Log.d("mLevel", mLevel + "");
        // Only levels 0 to 3 have a label. Any other value leaves mubiao_value with whatever text
        // it already had.
        switch (mLevel) {
            case 0:
                mubiao_value.setText(getString(R.string.rank));
                break;
            case 1:
                mubiao_value.setText(getString(R.string.rank1));
                break;
            case 2:
                mubiao_value.setText(getString(R.string.rank2));
                break;
            case 3:
                mubiao_value.setText(getString(R.string.rank3));
                break;
        }
    }

    // Assigned in setUserInfo from the hosting activity's Application. onResume uses its own local
    // of the same name instead.
    private BMApplication app;
    // True only when the logged-in user has a non-empty ERP card id. tv_menu_1 and tv_menu_2 read
    // it, so their behaviour follows the last setUserInfo call.
    private boolean isBinding;

    /**
     * 赋值标签数据
     */
    private void setUserInfo() {
        // Fills the header and card label from the cached user. Both conditions must hold: stored
        // user info present and app.isLogin(). Otherwise the logged-out defaults in the else
        // branch apply.
        app = (BMApplication) getActivity().getApplication();
        if (BMApplication.getUserData().getmUserInfo() != null && app.isLogin()) {
            // Card binding is inferred purely from the ERP card id: an empty string means not
            // bound.
            if (!BMApplication.getUserData().mUserInfo.getErp_cardid().equals("")) {
                tv_menu_2.setText(getActivity().getResources().getString(R.string.info_mine_club_card_binding));
                isBinding = true;
            } else {
                tv_menu_2.setText(getActivity().getResources().getString(R.string.info_mine_club_card_no_binding));
                isBinding = false;
            }
            String nickname = BMApplication.getUserData().mUserInfo.getStacey();
            // A null or empty nickname falls back to a fixed placeholder, so tv_name never shows
            // blank for a logged-in user.
            if (nickname == null || nickname.equals("")) {
                nickname = "匿名";
            }
            tv_name.setText(nickname);
            // Concatenating with an empty string turns the int score into text, because
            // setText(int) would treat it as a resource id.
            tv_integral.setText(BMApplication.getUserData().mUserInfo.getInitscore() + "");
            String s = BMApplication.getUserData().mUserInfo.getGender();
            // The gender field accepts either the text form or a numeric code "1" or "2". Any
            // other value is shown with the male label. In every branch main_sex stays INVISIBLE,
            // so only tv_sex shows the gender.
            if (s.equals("男") || s.equals("1")) {
                tv_sex.setText(getActivity().getResources().getString(R.string.male));
                main_sex.setImageResource(R.drawable.sec_male);
                main_sex.setVisibility(View.INVISIBLE);
            } else if (s.equals("女") || s.equals("2")) {
                tv_sex.setText(getActivity().getResources().getString(R.string.woman));
                main_sex.setImageResource(R.drawable.sec_female);
                main_sex.setVisibility(View.INVISIBLE);
            } else {
                tv_sex.setText(getActivity().getResources().getString(R.string.male));
                main_sex.setVisibility(View.INVISIBLE);
            }
            // The avatar URL is wristUrls.picUrl, a slash and the stored avatar name. For an
            // avatar of "u1.png" it ends in "/u1.png".
            String headImage = wristUrls.picUrl + "/"
                    + BMApplication.getUserData().getmUserInfo().getAvatar();
            // Glide is given the application context, so the request is tied to the application's
            // lifecycle rather than this fragment's.
            Glide.with(BMApplication.context).load(
                    headImage).into(iv_headImg);
            // Only is_admin == 1 reveals tv_menu_10 and its divider; any other value hides both.
            int tag = BMApplication.getUserData().getmUserInfo().getIs_admin();
            if (tag == 1) {
                line.setVisibility(View.VISIBLE);
                tv_menu_10.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
                tv_menu_10.setVisibility(View.GONE);
            }
        } else {
            // Logged-out state resets every field setUserInfo touches and clears isBinding, so the
            // card entries behave as unbound.
            tv_name.setText(getResources().getString(R.string.nickname));
            tv_integral.setText("0");
            tv_sex.setText(getResources().getString(R.string.male));
            iv_headImg.setImageResource(R.drawable.sec_face_fang);
            tv_menu_2.setText(getActivity().getResources().getString(R.string.info_mine_club_card_no_binding));
            isBinding = false;
            line.setVisibility(View.GONE);
            tv_menu_10.setVisibility(View.GONE);
        }

    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // Routes every tap by view id. Most branches call judgeLoginState first, and
        // MyUtil.judgeLoginState decides what happens when the user is not logged in. bt_set,
        // bt_exit and tv_menu_wrist open their screens without that check.
        Intent intent = null;
        switch (v.getId()) {
            // tv_cancel, tv_photo and tv_camera belong to the popup inflated in showPopWindow,
            // which reuses this listener; they need popupWindow to be set.
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            case R.id.bt_sign:
                if (judgeLoginState()) {
                    signIn();
                }
                break;
            case R.id.bt_set:
                intent = new Intent(getActivity(), SetActivity.class);
                AnimationUtil.startActivityAnimation(getActivity(), intent);
                break;
            case R.id.iv_headImg:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), PersonalInfoAc.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_per:
                // Calls MyUtil.judgeLoginState directly; this is the same check judgeLoginState
                // wraps.
                if (MyUtil.judgeLoginState(getActivity())) {
                    intent = new Intent(getActivity(), PersonalInfoAc.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            // When the card is not bound, this shows the binding-hint dialog. Confirming it opens
            // MyVipBindingActivity, because showDialog's callback matches that exact hint text.
            case R.id.tv_menu_1:
                if (judgeLoginState()) {
                    if (isBinding) {
                        intent = new Intent(getActivity(), MembershipActivity.class);
                        AnimationUtil.startActivityAnimation(getActivity(), intent);
                    } else {
                        showDialog(getResources().getString(R.string.info_mine_club_card_binding_hint));
                    }
                }
                break;
            // tv_menu_2's label and its target both follow isBinding: the bound-card details
            // screen, or the binding screen.
            case R.id.tv_menu_2:
                if (judgeLoginState()) {
                    if (isBinding) {
                        intent = new Intent(getActivity(), MyVipBindingPapersOkActivity.class);
                        AnimationUtil.startActivityAnimation(getActivity(), intent);
                    } else {
                        intent = new Intent(getActivity(), MyVipBindingActivity.class);
                        AnimationUtil.startActivityAnimation(getActivity(), intent);
                    }
                }
                break;

            // The summary row and the menu entry share one branch, so both open the same ticket
            // screen.
            case R.id.juan_ll:
            case R.id.tv_menu_juan:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), MyTicketAcNew.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_yuyue:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), AppointmentAc.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_9:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), EventSignInActivity.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            // This checks only the live connection flag, not the account binding, and shows a
            // dialog when the band is not connected.
            case R.id.tv_menu_wrist:
                if (ClingUtils.getInstance().isConnectSuccess) {
                    intent = new Intent(getActivity(), WristbandInfoAc.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                } else {
                    showDialog("您还没有连接连接手环");
                }
                break;
            // The target is chosen from the label text initData wrote. "connect" and "devices_va"
            // both mean the account is bound and open WristbandInfoAc. Any other text opens
            // WristbandChooseAc, for example the unbound text, or the layout's initial text when
            // initData has not run because the user is logged out.
            case R.id.devices_ll:
            case R.id.tv_menu_devices:
                if (judgeLoginState()) {
                    if (devices_va.getText().toString().equals(getString(R.string.connect))) {
                        intent = new Intent(getActivity(), WristbandInfoAc.class);
                        AnimationUtil.startActivityAnimation(getActivity(), intent);
                    } else if (devices_va.getText().toString().equals(getString(R.string.devices_va))) {
                        intent = new Intent(getActivity(), WristbandInfoAc.class);
                        AnimationUtil.startActivityAnimation(getActivity(), intent);
                    } else {
                        intent = new Intent(getActivity(), WristbandChooseAc.class);
                        AnimationUtil.startActivityAnimation(getActivity(), intent);
                    }
                }

                break;
            case R.id.my_message:
                if (MyUtil.judgeLoginState(getActivity())) {
                    intent = new Intent(getActivity(), MessageCenterActivity.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_shez:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), WristbandSetAc.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_tix:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), SmartRemindAc.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_clock:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), ClockRemindAc.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_run:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), RunTrailAc.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.mubiao_ll:
            case R.id.tv_menu_mubiao:
                if (judgeLoginState()) {
                    // getInstance() is called before the static isBondWithCling flag is read; its
                    // return value is discarded.
                    ClingUtils.getInstance();
                    // Both a bound account and a live connection are needed for the goal screen.
                    // Either failure shows the same toast.
                    if (ClingUtils.isBondWithCling) {
                        Log.d("WristbandFragment", "isConnectSuccess:" + ClingUtils.getInstance().isConnectSuccess);
                        if (ClingUtils.getInstance().isConnectSuccess) {
                            intent = new Intent(getActivity(), CareerGoalAc.class);
                            AnimationUtil.startActivityAnimation(getActivity(), intent);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.wristband_title));
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), getString(R.string.wristband_title));
                    }
                }
                break;
            case R.id.tv_menu_baog:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), HealthReportsAc.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_jian:
                if (MyUtil.judgeLoginState(getActivity())) {
                    intent = new Intent(getActivity(), GuardianListAc.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_con:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), ConcealAc.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_shop:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), ECommerceActivity.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_3:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), MyIndentActivity.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_4:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), ShopCarActivity.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_5:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), CollectActivity.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_6:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), SiteActivity.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_7:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), ShopMallActivity.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_8:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), ShopMallConsumeActivity.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.tv_menu_10:
                if (judgeLoginState()) {
                    intent = new Intent(getActivity(), SignInInfoActivity.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
                break;
            case R.id.bt_exit:
                intent = new Intent(getActivity(), GoalAssessmentNoticeAc.class);
                AnimationUtil.startActivityAnimation(getActivity(), intent);
                break;
            // Opens the system picker for images; the result comes back to onActivityResult under
            // PHOTO_REQUEST_GALLERY.
            case R.id.tv_photo:
                tag = 1;
                popupWindow.dismiss();
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                break;
            case R.id.tv_camera:
                tag = 1;
                /**
                 * 判断存储卡是否可以用，可用进行存储
                 */
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File pathdir = new File(Environment.getExternalStorageDirectory(), "YZWD/IMAGE");
                    if (!pathdir.exists()) {
                        pathdir.mkdirs();
                    }
                    tempFile = new File(pathdir, getPhotoFileName());
                    // tempUri and tempFile are static, so onActivityResult can still find the
                    // capture target after the camera app returns.
                    tempUri = Uri.fromFile(tempFile);
                    callCamera();
                } else {
                    Toast.makeText(getActivity(), "SD卡不存在", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // With EXTRA_OUTPUT set, the camera writes the full image to tempUri. That is why the
    // PHOTO_REQUEST_TAKEPHOTO branch reads tempFile rather than the result intent.
    private void callCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String initscore = msg.obj.toString();
                    UserData userData = BMApplication.getUserData();
                    UserInfo userInfo = userData.getmUserInfo();
                    int score = userInfo.getInitscore();
                    if (initscore != null) {
                        // Integer.parseInt throws NumberFormatException if the reply text is not a
                        // whole number.
                        userInfo.setInitscore(score + (Integer.parseInt(initscore)));
                    }
                    userData.setmUserInfo(userInfo);
                    // Writing the user data back keeps the new score in place when later
                    // setUserInfo calls read BMApplication.getUserData().
                    BMApplication.writeUserData(userData);
                    setUserInfo();
                    showDialog(getResources().getString(R.string.sign_success));
                    break;
                case 2:
                    showDialog(getResources().getString(R.string.sign_already));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 签到
     */
    private void signIn() {
        // Posts the sign-in request for the current user's id with the fixed app marker "a".
        // handler receives the outcome. mUserInfo must be non-null here, which the login check in
        // onClick is relied on to ensure.
        int userId = BMApplication.getUserData().mUserInfo.getId();
        String url = "mobi/customer/customer!appsigndate.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("cid", userId + "");
        new HttpHelper(url, params, getActivity(), true, handler);
    }

    // A new DialogHelper replaces the previous one on every showDialog call.
    private DialogHelper dialogHelper;
    // Created in showPopWindow. onClick and setPicToView dismiss it, and setPicToView checks for
    // null first.
    private PopupWindow popupWindow;

    // 弹出蒙板
    private void showPopWindow() {
        // Builds the bottom sheet with gallery, camera and cancel buttons, whose clicks go to
        // onClick.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pw_photo, null);
        Button tv_photo = (Button) view.findViewById(R.id.tv_photo);
        Button tv_camera = (Button) view.findViewById(R.id.tv_camera);
        Button tv_cancel = (Button) view.findViewById(R.id.tv_cancel);

        tv_photo.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so the popup can react to outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Anchored to the hosting activity's view with id id_drawerLayout, so the host layout must
        // contain that id.
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.id_drawerLayout),
                Gravity.BOTTOM, 0, 0);
        popupWindow.setFocusable(true);//可以获取焦点
        popupWindow.setOutsideTouchable(true);//可以被PopupWindow外面的点击事件所获取焦点
        popupWindow.setAnimationStyle(R.style.popupWindow2Animation);
        // On ACTION_DOWN, a touch whose y lies strictly between 0 and max (the popup height passed
        // through ScreenUtils.dip2px) dismisses the popup. Returning false lets the event still
        // reach the touched view.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        float ypoint = event.getY();
                        int max = ScreenUtils.dip2px(getActivity(),
                                popupWindow.getHeight());
                        if (0 < ypoint && ypoint < max * 1.0f)
                            popupWindow.dismiss();
                }
                return false;
            }
        });
    }

    // Request codes that route onActivityResult. Camera (1) and gallery (2) both lead to crop (3),
    // and crop leads to upload.
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    // Static fields outlive this fragment instance within the process, so the capture path
    // survives the fragment being recreated while the camera is open.
    private static File tempFile;
    private static Uri tempUri;

    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    // Only RESULT_OK is handled; a cancelled camera, picker or crop does nothing.
    // getActivity().RESULT_OK is the static Activity.RESULT_OK reached through an instance.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码为成功时
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:
                    try {
                        // An exception from decoding the captured file or from starting the crop
                        // shows a toast and relaunches the camera with the same tempUri.
                        resolvePic(tempFile.getAbsolutePath());
                        Log.i("AbsolutePath", tempFile.getAbsolutePath());
                        startPhotoZoom(tempUri, 100);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "拍照出错！", Toast.LENGTH_SHORT).show();
                        callCamera();
                    }
                    break;
                case PHOTO_REQUEST_GALLERY: // 当选择图片时候的动作
                    if (data != null)
                        startPhotoZoom(data.getData(), 100);
                    break;
                case PHOTO_REQUEST_CUT:
                    if (data != null) {
                        // The crop activity returns the bitmap under the "data" extra because
                        // startPhotoZoom sets return-data to true.
                        Log.i("data", data.getExtras().getParcelable("data").toString());
                        setPicToView(data);
                    }
                    break;
            }
        }
    }

    /**
     * 裁剪大小
     *
     * @param uri
     * @param size
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Asks the system crop activity for a square crop scaled to size by size pixels, so 100
        // gives 100x100. With return-data true the bitmap comes back in the result extras instead
        // of a file. The result arrives as PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");// 这个是系统自带的裁剪，这里可以实现自定义剪裁框架
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 保存裁剪的图片
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        // Takes the cropped bitmap from the "data" extra, uploads it, then closes the photo popup
        // if one was shown. Extras that are null skip everything.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data"); // 取出图片
            updateHeaderImg(photo);
            if (popupWindow != null)
                popupWindow.dismiss();
            photo.isRecycled();
            System.gc();// 提醒系统及时回收
        }
    }

    // 提交图片
    private void updateHeaderImg(Bitmap photo) {

        // 转数组
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The bitmap is compressed to JPEG at quality 100 and Base64-encoded with DEFAULT flags,
        // which break the text into lines. The ".jpg" suffix is added to the encoded text itself
        // before it is sent as the image parameter. handler2 receives the reply.
        photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        String img = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        try {
            bos.close();
            System.gc();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String url = "mobi/customer/customer!uploadHeadImg.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("cid", BMApplication.getUserData().mUserInfo.getId() + "");
        params.addBodyParameter("image", img + ".jpg");
        new HttpHelper(url, params, getActivity(), true, handler2);
    }

    @SuppressLint("HandlerLeak")
    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    UserData userData = BMApplication.getUserData();
                    UserInfo userInfo = userData.getmUserInfo();
                    userInfo.setHeadimg(msg.obj.toString());
                    userData.setmUserInfo(userInfo);
                    BMApplication.writeUserData(userData);
                    setUserInfo();
                    showDialog(getResources().getString(R.string.upload_success));
                    break;
                case 2:
                    showDialog(getResources().getString(R.string.upload_fail));
                    break;
                default:
                    break;
            }
        }
    };

    // 提示弹窗，绑定提示确认后跳转会员卡绑定
    private void showDialog(String content) {
        // content is copied into a final local so the anonymous callback can read it. Only the
        // exact club-card binding hint text leads to MyVipBindingActivity on confirm; every other
        // message just closes.
        final String s = content;
        dialogHelper = new DialogHelper(getActivity(), new CallBack() {
            @Override
            public void callBackFunction() {
                if (s.equals(getResources().getString(R.string.info_mine_club_card_binding_hint))) {
                    Intent intent = new Intent(getActivity(), MyVipBindingActivity.class);
                    AnimationUtil.startActivityAnimation(getActivity(), intent);
                }
            }
        });

        dialogHelper.showDialog(getResources().getString(R.string.hint), content,
                true, false);
    }

    /**
     * 判断登录状态
     *
     * @return
     */
    public boolean judgeLoginState() {
        // Wraps MyUtil.judgeLoginState for the hosting activity. A false result leaves every
        // guarded onClick branch without navigation.
        boolean isLogin = MyUtil.judgeLoginState(getActivity());
        return isLogin;
    }

    @Override
    public void onResume() {
        // Runs setUserInfo first, so isBinding and the header are current before any tap. initData
        // runs only for a logged-in user, and the firmware check runs on every resume.
        super.onResume();
        setUserInfo();
        // The HomeActivity.languageChanged flag is consumed once here, so the labels are re-read only
        // on the first resume after it is set.
        if (HomeActivity.languageChanged) {
            HomeActivity.languageChanged = false;
            setLaguage();
        }
        BMApplication app = (BMApplication) (
                getActivity().getApplicationContext());
        // This local app shadows the field of the same name; here it comes from
        // getApplicationContext.
        if (app.isLogin()) {
            initData();
        }
        updataDeviceInfo();
        ObtainFirmwareVersion();
    }

    /**
     * 读取绑定设备信息
     */
    public void updataDeviceInfo() {
        // Any exception while reading the stored device info, including missing device info, is
        // caught and ignored.
        try {
            String clingId = BMApplication.getDeviceInfo().clingId;
        } catch (Exception e) {

        }

    }

    /**
     * 获取固件最新版本
     */
    public void ObtainFirmwareVersion() {
        // Asks FirmwareUpgrade for the newest firmware version. On success the callback stores it
        // and shows red_point only when judgeIsUpdata says the band differs. A failure leaves the
        // dot as it was.
        FirmwareUpgrade fu = new FirmwareUpgrade();
        fu.setInfoCallBack(new FirmwareInfoCallBack() {
            @Override
            public void onFirmwareInfoReceived(String s) {
                firmwareVersion = s;
                if (judgeIsUpdata()) {
                    red_point.setVisibility(View.VISIBLE);
                } else {
                    red_point.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFirmwareInfoFailed(String s) {
            }
        });
        fu.obtainDeviceInfo();
    }

    /**
     * 判断版本是否需要更新
     *
     * @return
     */
    private boolean judgeIsUpdata() {
        // Returns false when the installed version is the "Unknown" string. Otherwise both
        // versions are parsed as floats and an update is flagged when they differ and
        // BMApplication.isUpdata_cling is false. For example, "1.2" and "1.3" differ, while "1.2"
        // and "1.20" compare equal. A string like "1.2.3" or an empty firmwareVersion makes
        // parseFloat throw NumberFormatException.
        boolean isUpdata = false;
        if (BMApplication.device_info.softwareVersion.equals(getString(R.string.Unknown))) {
            return isUpdata;
        } else {
            float current_ver = Float.parseFloat(BMApplication.device_info.softwareVersion);
            float new_ver = Float.parseFloat(firmwareVersion);
            if (current_ver != new_ver && !BMApplication.isUpdata_cling) {
                isUpdata = true;
            }
            return isUpdata;
        }
    }

    /**
     * 切换语言
     */
    private void setLaguage() {
        // Reloads the static labels from resources in the current locale. Labels set by
        // setUserInfo, initData and judgeLevel are refreshed by their own methods on resume.
        tv_integral_hint.setText(getResources().getString(R.string.info_integral));
        tv_integral_unit.setText(getResources().getString(R.string.info_integral_unit));
        tv_sex_hint.setText(getResources().getString(R.string.info_sex));
        tv_menu_1.setText(getResources().getString(R.string.membership));
        tv_menu_3.setText(getResources().getString(R.string.info_mine_order));
        tv_menu_4.setText(getResources().getString(R.string.info_mine_shopping_car));
        tv_menu_5.setText(getResources().getString(R.string.info_mine_collect));
        tv_menu_6.setText(getResources().getString(R.string.info_mine_adds));
        tv_menu_7.setText(getResources().getString(R.string.info_mine_integral_shop));
        tv_menu_8.setText(getResources().getString(R.string.info_mine_integral_details));
        tv_menu_9.setText(getResources().getString(R.string.info_mine_activity_signin));
        tv_menu_10.setText(getResources().getString(R.string.info_mine_sign_up_info));
    }

    /**
     * 图片等比例缩放
     *
     * @param filePath
     * @return
     */
    private Bitmap resolvePic(String filePath) {
        // Limits decoding to 70% of the screen, so a 1080x1920 display gives at most 756x1344. The
        // bitmap is then rotated by the degree MyUtil.readPictureDegree returns when that degree
        // is not zero.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int maxWidth = (int) (dm.widthPixels * 0.7);
        int maxHeight = (int) (dm.heightPixels * 0.7);
        Bitmap bitmap = MyUtil.getBitmapFromPath(filePath, maxWidth, maxHeight);
        int degree = MyUtil.readPictureDegree(filePath);
        if (degree != 0) {
            bitmap = MyUtil.rotaingImageView(degree, bitmap);
        }
        return bitmap;
    }

    //收到广播后刷新设备状态和等级
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter holds only "menu_bro"; a match
            // refreshes the device label and level.
            if (intent.getAction().equals("menu_bro")) {
                initData();
            }
        }
    };

}
