/*
 * Builds a timetable of five day columns, each a list of 64 quarter-hour cells with its own
 * adapter, plus a year picker. onCreateView runs a fixed order. initData fills the five lists with
 * blank beans, and initView binds adapters to those same list objects. setTimetable marks a
 * four-cell block in each column and notifies the adapters, so it must run after initView creates
 * them. The year list and dialog are set up next, and focus moves to the focus view.
 */
package com.midazo.midazo.second.activity;

import android.app.Fragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.FragmentFormBinding;
import com.midazo.midazo.second.adapter.CTMomentAdaoter;
import com.midazo.midazo.second.adapter.CTTagAdapter;
import com.midazo.midazo.second.bean.ColorfulSquareBean;
import com.midazo.midazo.second.view.YearMonthDialog;

import java.util.ArrayList;

public class FormFragment extends Fragment {
    private FragmentFormBinding binding;
    private Context context;
    /**
     * Each column holds 64 cells at four per hour from 7:00, so the last cell starts at 22:45.
     */
    private ArrayList<ColorfulSquareBean> col1 = new ArrayList<>();
    private ArrayList<ColorfulSquareBean> col2 = new ArrayList<>();
    private ArrayList<ColorfulSquareBean> col3 = new ArrayList<>();
    private ArrayList<ColorfulSquareBean> col4 = new ArrayList<>();
    private ArrayList<ColorfulSquareBean> col5 = new ArrayList<>();
    private CTMomentAdaoter adapter1, adapter2, adapter3, adapter4, adapter5;
    /**
     * Year labels passed to the picker dialog each time it opens.
     */
    private ArrayList<String> col = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_form, container, false);
        context = getActivity();
        initData();
        initView();
        setTimetable();
        initYearCol();
        initDateDialog();
        setFocus();
        return binding.getRoot();
    }

    private void initYearCol() {
        col.clear();
        col.add("2014");
        col.add("2015");
        col.add("2016");
        col.add("2017");
        col.add("2018");
    }

    private void setFocus() {
        // Making the view focusable in touch mode lets requestFocus succeed on a touch screen, so
        // initial focus lands here.
        binding.focus.setFocusable(true);
        binding.focus.setFocusableInTouchMode(true);
        binding.focus.requestFocus();
    }

    private void initData() {
        col1.clear();
        col2.clear();
        col3.clear();
        col4.clear();
        col5.clear();
        // Each column gets exactly 64 blank beans so that setSquareColor can call set on any index
        // up to 63. Unlike add, set needs the index to exist already.
        for (int i = 0; i < 64; i++) {
            col1.add(new ColorfulSquareBean());
            col2.add(new ColorfulSquareBean());
            col3.add(new ColorfulSquareBean());
            col4.add(new ColorfulSquareBean());
            col5.add(new ColorfulSquareBean());
        }

    }

    private void setTimetable() {
        // setSquareColor changes the list in place and returns it, so the reassignment keeps the
        // same object that the adapters hold.
        col1 = setSquareColor("12:16", col1);
        col2 = setSquareColor("8:30", col2);
        col3 = setSquareColor("21:00", col3);
        col4 = setSquareColor("15:49", col4);
        col5 = setSquareColor("18:01", col5);
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
        adapter4.notifyDataSetChanged();
        adapter5.notifyDataSetChanged();
    }

    private void initView() {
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


    // Marks four quarter-hour slots starting at startTime; slot 0 is 7:00.
    private ArrayList<ColorfulSquareBean> setSquareColor(String startTime, ArrayList<ColorfulSquareBean> col) {
        // Hours are counted from 7, and minutes are floored to the quarter by integer division.
        // For "12:16" this gives (12-7)*4 + 16/15 = 21, marking cells 21 to 24; "8:30" gives 6. A
        // time before 7:00 gives a negative index, and a start above 60 overruns the 64 cells;
        // either makes set throw IndexOutOfBoundsException.
        int position = (Integer.parseInt(startTime.split(":")[0]) - 7) * 4 + Integer.parseInt(startTime.split(":")[1]) / 15;
        ColorfulSquareBean bean = new ColorfulSquareBean();
        bean.setStartTime(startTime);
        // All four cells share one bean instance, so a change to it shows in each of them.
        col.set(position, bean);
        col.set(position + 1, bean);
        col.set(position + 2, bean);
        col.set(position + 3, bean);
        return col;
    }
    private void initDateDialog() {
        // Each click builds a new picker over col. On confirm, the value from getDate is written
        // into the time view.
        binding.modleTime.setOnClickListener(view -> {
            final YearMonthDialog.Builder picker = new YearMonthDialog.Builder(context);
            picker.setTitle("").setData(col).setCancel((mdialog, which) -> mdialog.dismiss()).setSure((mdialog, which) -> {
                mdialog.dismiss();
                binding.time.setText(picker.getDate());
            }).create().show();
        });
    }
}
