/*
 * Screen with a top bar, a list and an add button that walks the user through four chained picker
 * dialogs: year, then month, then day, then time. Each confirm stores the picked entry in a string
 * field and opens the next picker. A cancel only dismisses its dialog, which ends the chain and
 * leaves earlier picks in their fields. After the time is picked, the four fields are joined and
 * shown as a toast.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityAddBinding;
import com.midazo.midazo.second.adapter.AddAdapter;
import com.midazo.midazo.second.bean.BaseBean;
import com.midazo.midazo.second.view.PickerDialog;

import java.util.ArrayList;
import java.util.List;

public class AddActivity extends NfmomoAc {
    private Context context;
    private ActivityAddBinding binding;
    private List<BaseBean> col = new ArrayList<>();
    /**
     * Each field holds the latest pick from its dialog. A field starts empty and is only
     * overwritten when its own step is confirmed, so a cancelled run leaves older values behind
     * for the next run.
     */
    private String year = "", month = "", day = "", time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add);
        context = this;
        initView();
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_add_title);
        binding.topbar.back.setOnClickListener(view -> {
            finish();
        });
        initList();
        // Every tap starts the chain again at the year picker.
        binding.add.setOnClickListener(view -> {
            initYear();
        });
    }

    private void initList() {
        // The adapter gets the col list, which starts empty and is not added to anywhere in this
        // class.
        binding.list.setAdapter(new AddAdapter(context, col));
    }

    private void initYear() {
        final List<String> years = new ArrayList<>();
        years.add("2015");
        years.add("2016");
        years.add("2017");
        years.add("2018");
        // The sure callback's index i selects from the same list passed to setData. For example, i
        // = 2 stores "2017" and then opens the month picker.
        PickerDialog alert = new PickerDialog.Builder(context).setTitle("请选择年份").setData(years).setSure((dialogInterface, i) -> {
            dialogInterface.dismiss();
            year = years.get(i);
            initMonth();
        }).setCancel((dialogInterface, i) -> {
            dialogInterface.dismiss();
        }).create();
        alert.show();
    }

    private void initMonth() {
        final List<String> months = new ArrayList<>();
        months.add("09");
        months.add("10");
        months.add("11");
        months.add("12");
        // The month, day and time pickers follow the same pattern as the year picker, each with
        // four fixed choices.
        PickerDialog alert = new PickerDialog.Builder(AddActivity.this).setTitle("请选择月份").setData(months).setSure((dialogInterface, i) -> {
            dialogInterface.dismiss();
            month = months.get(i);
            initDay();
        }).setCancel((dialogInterface, i) -> {
            dialogInterface.dismiss();
        }).create();
        alert.show();
    }

    private void initDay() {
        final List<String> days = new ArrayList<>();
        days.add("22");
        days.add("23");
        days.add("24");
        days.add("25");
        PickerDialog alert = new PickerDialog.Builder(AddActivity.this).setTitle("请选择日期").setData(days).setSure((dialogInterface, i) -> {
            dialogInterface.dismiss();
            day = days.get(i);
            initTime();
        }).setCancel((dialogInterface, i) -> {
            dialogInterface.dismiss();
        }).create();
        alert.show();
    }

    private void initTime() {
        final List<String> times = new ArrayList<>();
        times.add("09:00");
        times.add("10:00");
        times.add("11:00");
        times.add("12:00");
        PickerDialog alert = new PickerDialog.Builder(AddActivity.this).setTitle("请选择时间").setData(times).setSure((dialogInterface, i) -> {
            dialogInterface.dismiss();
            time = times.get(i);
            // Example: the picks 2017, 10, 23 and 11:00 produce the toast "2017-10-23 11:00".
            toast(year + "-" + month + "-" + day + " " + time);
        }).setCancel((dialogInterface, i) -> {
            dialogInterface.dismiss();
        }).create();
        alert.show();
    }
}
