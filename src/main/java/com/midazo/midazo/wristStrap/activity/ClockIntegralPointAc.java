/*
 * Lets the user pick hourly reminder times from a grid of hour entries and hands the choices back
 * to ClockRemindAc. initialise builds the hour list, and initDtat marks the hours already saved in
 * the user's cling_clock JSON. The grid adapter shows that same list, so each tap toggles an entry
 * in place. Saving copies the checked times into ClockRemindAc's static remind and returns result
 * code 888, which ClockRemindAc uses to store and upload the change.
 */
package com.midazo.midazo.wristStrap.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.Gson;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.wristStrap.adapter.ClockAdapter;
import com.midazo.midazo.wristStrap.bean.ClockRemind;
import com.midazo.midazo.wristStrap.bean.IntegerPoint;

import java.util.ArrayList;

public class ClockIntegralPointAc extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{


    /*
     * 小时列表
     * */
    private ArrayList<IntegerPoint> time = new ArrayList<>();

    /*
     * 适配器
     * */
    private ClockAdapter clockAdapter;

    @InjectView(R.id.gv)
    private GridView gv;

    @InjectView(R.id.btn_save)
    private Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_clock_integral_point);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.integral_point_remind);
        btn_save.setOnClickListener(this);
        gv.setOnItemClickListener(this);
        // Builds 25 entries for i = 0 through 24, zero-padding single digits, so 7 becomes "07:00"
        // and 15 stays "15:00". Each entry starts unchecked, and initDtat then marks the saved
        // ones.
        for (int i = 0; i < 25; i++) {
            IntegerPoint integerPoint = new IntegerPoint();
            integerPoint.setChecked(false);
            if (i < 10) {
                integerPoint.setTime("0" + i + ":00");
            } else {
                integerPoint.setTime(i + ":00");
            }
            time.add(integerPoint);
        }
        // Must run after the loop, because initDtat only marks entries that are already in time.
        initDtat();
        clockAdapter = new ClockAdapter(time, this);
        gv.setAdapter(clockAdapter);


    }

    /*
     * 初始化数据
     * */
    private void initDtat() {
        String cling_clock = BMApplication.getUserData().getmUserInfo().getCling_clock();

        // isEmpty needs cling_clock to be non-null. An empty string leaves every hour unchecked.
        if (!cling_clock.isEmpty()) {
            Gson gson = new Gson();

            ClockRemind clockRemind = gson.fromJson(cling_clock, ClockRemind.class);
            ArrayList<String> integerPoint = clockRemind.getIntegerPoint();
            for (int i = 0; i < integerPoint.size(); i++) {
                String time_string = integerPoint.get(i);
                for (int j = 0; j < time.size(); j++) {
                    // Matching uses exact string equality, so a saved "7:00" would not mark the
                    // "07:00" entry. A time listed twice just marks the same entry again.
                    if (time.get(j).getTime().equals(time_string)) {
                        time.get(j).isChecked = true;
                    }
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                changeData();
                // ClockRemindAc opens this screen with request code 888 and only persists and
                // uploads remind when it gets 888 back.
                setResult(888);
                finish();
                break;
        }
    }

    /*
     * 把选中的整点写入提醒设置
     * */
    private void changeData() {

        ArrayList<String> list = new ArrayList<>();
        for (IntegerPoint point : time) {
            if (point.isChecked()) {
                list.add(point.getTime());
            }
        }
        // Writes into the static remind owned by ClockRemindAc instead of returning data in the
        // result intent, so that field must already be set; ClockRemindAc does this in initUI
        // before it can launch this screen. The new list replaces the previous integer points and
        // keeps the order of time.
        ClockRemindAc.remind.setIntegerPoint(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (time.get(position).isChecked) {
            time.get(position).setChecked(false);
        } else {
            time.get(position).setChecked(true);
        }
        // Redraws the grid so the toggled cell shows its new state. Nothing is stored until the
        // save button is pressed.
        clockAdapter.notifyDataSetChanged();
    }


}
