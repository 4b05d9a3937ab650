/*
 * Shows and edits the user's alarm list and weekend flag, all kept in one static ClockRemind
 * loaded from the saved cling_clock JSON. initUI loads or creates that object and fills mList, the
 * adapter's copy of its clock list. Adding or editing a clock goes through AddClockAc (request
 * 999), and hourly points go through ClockIntegralPointAc (request 888). A swipe deletes a row.
 * After each change, mList is refilled from remind, and commitServicer saves the JSON locally,
 * sends remind to the wristband and posts it to the server.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.ScreenUtils;
import com.midazo.midazo.wristStrap.adapter.ClockReminAdapter;
import com.midazo.midazo.wristStrap.bean.ClockRemind;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingUtils;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.leftDelete.SwipeMenu;
import com.midazo.midazo.wristStrap.leftDelete.SwipeMenuCreator;
import com.midazo.midazo.wristStrap.leftDelete.SwipeMenuItem;
import com.midazo.midazo.wristStrap.leftDelete.SwipeMenuListView;
import com.midazo.midazo.wristStrap.utils.GsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ClockRemindAc extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    @InjectView(R.id.rl_integral_point)
    private RelativeLayout rl_integral_point;
    @InjectView(R.id.lv)
    private SwipeMenuListView lv;

    @InjectView(R.id.cb_weekend_remind)
    private CheckBox cb_weekend_remind;

    /*
     * 列表数据
     * */
    private ArrayList<ClockRemind.Clock> mList = new ArrayList<>();

    /*
     * 适配器
     * */
    private ClockReminAdapter clockReminAdapter;

    private Intent intent;

    /**
     * Shared alarm settings: this activity loads and saves it, and ClockIntegralPointAc writes its
     * integer-point list into it. Because it is static, it keeps its value across instances of
     * this screen until initUI reloads it.
     */
    public static ClockRemind remind;

    /**
     * 侧滑删除定义
     */
    private SwipeMenuItem deleteItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_clock_remind);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.clock_remind_title);
        setBt_rightText("添加");
        Bt_rightOnClickListener(this);
        rl_integral_point.setOnClickListener(this);

        clockReminAdapter = new ClockReminAdapter(mList, this);
        lv.setAdapter(clockReminAdapter);
        // initUI runs after the adapter is attached, so its notifyDataSetChanged refreshes the
        // list already on screen.
        initUI();
        /*侧滑删除开始*/
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                deleteItem = new SwipeMenuItem(
                        ClockRemindAc.this);
                deleteItem.setBackground(getResources().getDrawable(R.color.btn_orange));
                deleteItem.setWidth(ScreenUtils.dip2px(ClockRemindAc.this, 60.0F));
                deleteItem.setTitle(getString(R.string.delete));
                deleteItem.setTitleSize(20);
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                menu.addMenuItem(deleteItem);
            }
        };
        lv.setMenuCreator(creator);
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The position indexes remind's clock list directly. This works because mList is
                // always refilled from that list in the same order.
                remind.getClock().remove(position);

                mList.clear();
                mList.addAll(remind.getClock());
                //上传服务器
                commitServicer();
                clockReminAdapter.notifyDataSetChanged();
            }
        });
        /*侧滑删除结束*/

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //传递一个值表示改的哪个index
                intent = new Intent(ClockRemindAc.this, AddClockAc.class);
                // Passes the tapped position as an int so the 999 result can edit that entry in
                // place.
                intent.putExtra("index", position);

                // The old label is sent only when position is inside the clock list; otherwise
                // AddClockAc gets no label extra.
                List<ClockRemind.Clock> clock = remind.getClock();
                //如果数组越界了，就说明没加，label 为空
                if (clock.size() > position) {
                    //把原来的名字传过去
                    intent.putExtra("label", clock.get(position).getLabel());
                }

                AnimationUtil.startActivityForResultAnimation(ClockRemindAc.this, intent, 999);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //添加时钟 index = -1
            case R.id.bt_right:
                Intent intent = new Intent(this, AddClockAc.class);
                // New clocks start with an empty label and an index extra of the string "-1". The
                // result handler treats index -1 as an addition.
                intent.putExtra("label", "");
                //说明是新加的
                intent.putExtra("index", "-1");
                AnimationUtil.startActivityForResultAnimation(this, intent, 999);
                break;

            //页面跳转
            case R.id.rl_integral_point:
                // Request code 888 pairs with ClockIntegralPointAc, which returns 888 after
                // writing its choices into remind.
                AnimationUtil.startActivityForResultAnimation(this, new Intent(this, ClockIntegralPointAc.class), 888);
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            remind.setWeekendRemind(1);
        } else {
            remind.setWeekendRemind(0);
        }
        // Every toggle persists and uploads the whole remind, not just the weekend flag.
        commitServicer();
    }


    private void initUI() {
        UserData mUserData = BMApplication.getUserData();
        if (mUserData.mUserInfo != null) {
            // If user info is null, remind keeps whatever value the static field already had.
            remind = GsonUtil.getBean(mUserData.mUserInfo.getCling_clock(), ClockRemind.class);
        }
        // addData fills in an empty default only when remind is still null, so the clock list read
        // below is then non-null.
        addData();
        List<ClockRemind.Clock> clock = remind.getClock();
        if (clock != null && clock.size() > 0) {
            for (ClockRemind.Clock clock1 : clock) {
                String time = clock1.getTime();
                // Pads times of four characters or fewer with a leading zero, e.g. "7:30" becomes
                // "07:30", giving every entry a two-digit hour. The list is not re-sorted here, so
                // rows keep their saved order.
                if (time.length() <= 4) {
                    clock1.setTime("0" + time);
                }
            }
        }
        mList.clear();
        mList.addAll(remind.getClock());

        clockReminAdapter.notifyDataSetChanged();
        if (remind.getWeekendRemind() == 1) {
            cb_weekend_remind.setChecked(true);
        } else {
            cb_weekend_remind.setChecked(false);
        }
        // The listener is attached only after the checkbox is set from saved data, so the initial
        // setChecked does not trigger an upload.
        cb_weekend_remind.setOnCheckedChangeListener(this);
    }

    private void addData() {
        if (remind == null) {
            remind = new ClockRemind();
            remind.setWeekendRemind(0);
            ArrayList<ClockRemind.Clock> clockArrayList = new ArrayList<>();
            remind.setClock(clockArrayList);
            ArrayList<String> list = new ArrayList<>();
            remind.setIntegerPoint(list);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 888:
                // Any other result code, such as leaving without saving, sends nothing.
                if (resultCode == 888) {
                    //上传服务器
                    commitServicer();

                }
                break;
            case 999:

                //修改时间，新加时间
                if (resultCode == 999) {
                    // A missing index extra defaults to -1, which is treated as adding a new
                    // clock. data must be non-null whenever the result code is 999.
                    int index = data.getIntExtra("index", -1);
                    String titme = data.getStringExtra("time");
                    String label = data.getStringExtra("label");
                    if (index != -1) {
                        // The index comes from a tapped row and must still be inside the clock
                        // list.
                        remind.getClock().get(index).setTime(titme);
                        remind.getClock().get(index).setLabel(label);
                    } else {
                        //新加一个
                        ClockRemind clockRemind = new ClockRemind();
                        // Clock is an inner class, so a throwaway ClockRemind supplies the outer
                        // instance; only the Clock is kept.
                        ClockRemind.Clock clock = clockRemind.new Clock();
                        clock.setTime(titme);
                        clock.setLabel(label);
                        remind.getClock().add(clock);
                    }
                    // Sorting happens before mList is refilled and before the commit, so the
                    // screen, the local store, the wristband and the server all get clocks in time
                    // order.
                    orderingInTime();
                    mList.clear();
                    mList.addAll(remind.getClock());
                    //上传服务器
                    commitServicer();
                    clockReminAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /*
     * 时间排序
     * */
    private void orderingInTime() {
        // Each comparison parses both times as HH:mm, so "07:30" sorts before "21:00" and returns
        // -1. A string that fails to parse leaves that side as the current date and time, which
        // sorts after any parsed time of day.
        Collections.sort(remind.getClock(), new Comparator<ClockRemind.Clock>() {
            @Override
            public int compare(ClockRemind.Clock o1, ClockRemind.Clock o2) {
                SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
                Date d1 = new Date();
                Date d2 = new Date();
                try {
                    d1 = sf.parse(o1.getTime());
                    d2 = sf.parse(o2.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (d1.getTime() < d2.getTime()) {
                    return -1;
                } else if (d1.getTime() > d2.getTime()) {
                    return 1;
                }
                return 0;
            }
        });

    }

    /*
     * 提交到服务器
     * */
    private void commitServicer() {
        // Serializes the whole remind once, and the same JSON goes to the local user data and to
        // the server.
        String json = new Gson().toJson(remind);

        //插入到数据库
        UserData mUserData = BMApplication.getUserData();
        UserInfo mUserInfo = mUserData.getmUserInfo();
        mUserInfo.setCling_clock(json);
        mUserData.setmUserInfo(mUserInfo);
        // Storing it in cling_clock is what later screens, including ClockIntegralPointAc and the
        // next initUI, read back.
        BMApplication.writeUserData(mUserData);
        //同步到手环
        ClingUtils.getInstance().setClockRamind(remind);
        // Posts the JSON with type "clock" and the user id. The response is only printed, and the
        // local and wristband updates above happen before this request and do not depend on it.
        OkHttpUtils.post()
                .url(wristUrls.clingConfig)
                .tag(this)
                .addParams("type", "clock")
                .addParams("json", json)
                .addParams("cid", String.valueOf(BMApplication.getUserData().getmUserInfo().getId()))
                .build()
                .execute(new wristResultCallback<Object>(this) {
                    @Override
                    public void onResponse(Object response, int id) {
                        System.out.print("response " + response);
                    }
                });
    }

}
