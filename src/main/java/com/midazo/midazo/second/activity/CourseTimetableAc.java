/*
 * Shows a five-day course timetable with one column per day, built from local sample data. Each
 * column is a list of 64 quarter-hour cells, and a course fills four of them. The screen also has
 * a year-month picker, a coach picker and an add button that opens AddActivity. Each column's list
 * is shown through its own CTMomentAdaoter. setSquareColor marks a course's cells in place, and
 * the adapters are then notified.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityCourseTimetableBinding;
import com.midazo.midazo.second.adapter.CTMomentAdaoter;
import com.midazo.midazo.second.adapter.CTTagAdapter;
import com.midazo.midazo.second.bean.ColorfulSquareBean;
import com.midazo.midazo.second.view.PickerDialog;
import com.midazo.midazo.second.view.YearMonthDialog;

import java.util.ArrayList;

/**
 * 排课
 */
public class CourseTimetableAc extends NfmomoAc {
    private ActivityCourseTimetableBinding binding;
    private Context context;
    private CTMomentAdaoter adapter1, adapter2, adapter3, adapter4, adapter5;//适配器，每列一天
    /**
     * Each list holds 64 cells, one per 15 minutes from 7:00, so a column spans 7:00 to 23:00; the
     * adapters keep references to these same list objects.
     */
    private ArrayList<ColorfulSquareBean> col1 = new ArrayList<>(), col2 = new ArrayList<>(), col3 = new ArrayList<>(), col4 = new ArrayList<>(), col5 = new ArrayList<>();//每天的格子
    private ArrayList<String> col = new ArrayList<>();
    private ArrayList<String> coachCol = new ArrayList<>();//教练的col

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_timetable);
        context = this;

        // initData must run before initView so that each adapter is built over a filled list.
        // initView must run before setTimetable, whose notifyDataSetChanged calls need the
        // adapters to exist.
        initData();
        initView();
        setTimetable();
        initYearCol();
        initDateDialog();
        initCoachCol();
        initCoachDialog();
        initAdd();
        setFocus();
    }

    private void initView() {
        binding.topbar.title.setText("排课");
        binding.topbar.back.setOnClickListener(view -> finish());

        binding.listPoint.setAdapter(new CTTagAdapter(context, null));
        adapter1 = new CTMomentAdaoter(context, col1);
        adapter2 = new CTMomentAdaoter(context, col2);
        adapter3 = new CTMomentAdaoter(context, col3);
        adapter4 = new CTMomentAdaoter(context, col4);
        adapter5 = new CTMomentAdaoter(context, col5);
        binding.listDay1.setAdapter(adapter1);
        binding.listDay2.setAdapter(adapter2);
        binding.listDay3.setAdapter(adapter3);
        binding.listDay4.setAdapter(adapter4);
        binding.listDay5.setAdapter(adapter5);
    }

    /**
     * 选择focus控件做焦点
     */
    private void setFocus() {
        // Making this view focusable in touch mode and requesting focus on it keeps the first
        // focus off the other widgets when the page opens.
        binding.focus.setFocusable(true);
        binding.focus.setFocusableInTouchMode(true);
        binding.focus.requestFocus();
    }

    private void initAdd() {
        binding.add.setOnClickListener(view -> {
            Intent i = new Intent(context, AddActivity.class);
            startActivity(i);
        });
    }

    private void initCoachDialog() {
        binding.modelCoach.setOnClickListener(view -> {
            PickerDialog alert = new PickerDialog.Builder(context)
                    .setTitle("")
                    .setData(coachCol)
                    .setCancel((mdialog, which) -> mdialog.dismiss())
                    .setSure((mdialog, which) -> {
                        mdialog.dismiss();
                        // which is the index picked in the dialog and is used directly as an index
                        // into coachCol.
                        binding.coach.setText("教练: " + coachCol.get(which));
                    }).create();
            alert.show();
        });
    }

    /**
     * 本地模拟数据，教练列表
     */
    private void initCoachCol() {
        coachCol.add("赵教练");
        coachCol.add("钱教练");
        coachCol.add("孙教练");
        coachCol.add("李教练");
        coachCol.add("周教练");
        coachCol.add("吴教练");
        coachCol.add("郑教练");
        coachCol.add("王教练");
    }

    /**
     * 本地模拟数据，年份列表
     */
    private void initYearCol() {
        // The date dialog reads this list only when it is opened, so filling it after initView is
        // enough.
        col.add("2014");
        col.add("2015");
        col.add("2016");
        col.add("2017");
        col.add("2018");
    }

    private void initData() {
        for (int i = 0; i < 64; i++) {
            col1.add(new ColorfulSquareBean());
            col2.add(new ColorfulSquareBean());
            col3.add(new ColorfulSquareBean());
            col4.add(new ColorfulSquareBean());
            col5.add(new ColorfulSquareBean());
        }
    }

    /**
     * 计算各课程占据的时间段，=占据第几个位置
     *
     * @param startTime 开始时间，eg"10:10"
     */
    private ArrayList<ColorfulSquareBean> setSquareColor(String startTime, ArrayList<ColorfulSquareBean> col) {
        // The index is the hour offset from 7:00 times four, plus the minutes divided by 15 and
        // rounded down. "12:16" gives (12-7)*4 + 16/15 = 21, and "21:00" gives 56. A start before
        // 7:00 gives a negative index, and one after 22:14 pushes position + 3 past 63; in both
        // cases ArrayList.set throws IndexOutOfBoundsException.
        int position = (Integer.parseInt(startTime.split(":")[0]) - 7) * 4 + Integer.parseInt(startTime.split(":")[1]) / 15;
        ColorfulSquareBean bean = new ColorfulSquareBean();
        bean.setStartTime(startTime);//具有地址性质，改变bean就等于改变col.get(position)
        col.set(position, bean);//占据4个15分钟的格子
        col.set(position + 1, bean);
        col.set(position + 2, bean);
        col.set(position + 3, bean);
        // Returns the same list it was given, changed in place, so assigning the result back keeps
        // each adapter pointing at its list.
        return col;
    }

    /**
     * 给课表排序,课程均为本地模拟数据
     */
    private void setTimetable() {
        // Each day gets one sample course. Minutes are rounded down to a quarter, so "15:49" lands
        // on cell 35, the 15:45 slot, and "8:30" lands on cell 6.
        col1 = setSquareColor("12:16", col1);
        col2 = setSquareColor("8:30", col2);
        col3 = setSquareColor("21:00", col3);
        col4 = setSquareColor("15:49", col4);
        col5 = setSquareColor("18:01", col5);
        // The adapters were built over these same lists in initView, so notifying them is enough
        // to show the marked cells.
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
        adapter4.notifyDataSetChanged();
        adapter5.notifyDataSetChanged();
    }

    private void initDateDialog() {
        binding.modleTime.setOnClickListener(view -> {
            YearMonthDialog.Builder picker = new YearMonthDialog.Builder(context);
            YearMonthDialog alert = picker.setTitle("")
                    .setData(col)
                    .setCancel((mdialog, which) -> mdialog.dismiss())
                    .setSure((mdialog, which) -> {
                        mdialog.dismiss();
                        // The text comes from the builder's getDate and is read only after the
                        // user confirms.
                        binding.time.setText(picker.getDate());
                    })
                    .create();
            alert.show();
        });
    }
}
