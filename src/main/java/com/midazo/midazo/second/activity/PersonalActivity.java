/*
 * Collects sex, birthday, height and weight through pop-up pickers and writes each choice into its
 * text view; nothing is stored or sent here. The sex, height and weight pickers are built on first
 * tap and reused, while the birthday picker is rebuilt on every tap. The next button opens
 * TestActivity.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityPersonalBinding;
import com.midazo.midazo.wristStrap.pop.BottomPop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 个人信息
 */
public class PersonalActivity extends NfmomoAc {
    private ActivityPersonalBinding binding;
    private BottomPop sexPop;
    private TimePickerView birthdayPop;
    private OptionsPickerView weightPop, heightPop;
    private Context context;
    /**
     * Option lists for the height and weight pickers, filled once when each picker is first built;
     * the picker index maps straight into these lists.
     */
    private ArrayList<String> heightCol = new ArrayList<>(), weightCol = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal);
        context = this;
        initView();
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_personal_title);
        binding.topbar.back.setOnClickListener(v -> finish());
        initSex();
        initBirthday();
        initHeight();
        initWeight();
        initNext();
    }

    private void initNext() {
        binding.next.setOnClickListener(view -> {
            Intent i = new Intent(this, TestActivity.class);
            startActivity(i);
        });
    }

    private void initWeight() {
        binding.weight.setOnClickListener(view -> {
            if (weightPop == null) {
                // Weights run from 30 to 200 kg, 171 entries, and the null check keeps them from
                // being added twice. Index 0 gives "30kg" and index 170 gives "200kg".
                for (int i = 30; i < 201; i++) weightCol.add(i + "kg");
                weightPop = new OptionsPickerView(this);
                weightPop.setPicker(weightCol);
                weightPop.setCyclic(false);
                weightPop.setOnoptionsSelectListener((options1, option2, options3) -> {
                    String tx = weightCol.get(options1);
                    binding.weightText.setText(tx);
                });
            }
            weightPop.show();
        });
    }

    private void initHeight() {
        binding.height.setOnClickListener(view -> {
            if (heightPop == null) {
                // Heights run from 100 to 250 cm, 151 entries, so index 70 gives "170cm".
                for (int i = 100; i < 251; i++) heightCol.add(i + "cm");
                heightPop = new OptionsPickerView(this);
                heightPop.setPicker(heightCol);
                heightPop.setCyclic(false);
                heightPop.setOnoptionsSelectListener((options1, option2, options3) -> {
                    String tx = heightCol.get(options1);
                    binding.heightText.setText(tx);
                });
            }
            heightPop.show();
        });
    }

    private void initBirthday() {
        binding.birthday.setOnClickListener(view -> {
            // A new picker is built on each tap, so it always opens on the current date rather
            // than the last choice.
            birthdayPop = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            //年龄限制
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Selectable years run from 20 years before the current year up to the current year.
            birthdayPop.setRange(year - 20, year);
            birthdayPop.setTime(new Date());
            birthdayPop.setCyclic(false);
            birthdayPop.setCancelable(true);
            birthdayPop.setOnTimeSelectListener(date -> binding.birthdayText.setText(getTime(date)));
            birthdayPop.show();
        });
    }

    /**
     * Formats as year-month-day with zero-padded month and day, building a new formatter on each
     * call.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void initSex() {
        binding.sex.setOnClickListener(view -> {
            if (sexPop == null) {
                // Handles clicks by view id: cfig sets 男 and cen sets 女, each then closing the
                // pop, while any other id leaves it open.
                sexPop = new BottomPop(this, view1 -> {
                    switch (view1.getId()) {
                        case R.id.cfig:
                            binding.sexText.setText("男");
                            sexPop.dismiss();
                            break;
                        case R.id.cen:
                            binding.sexText.setText("女");
                            sexPop.dismiss();
                            break;
                    }
                });
            }
            // The same pop is reused on later taps and shown anchored to the sex row.
            sexPop.show(binding.sex);
        });
    }
}
