/*
 * Shows history charts for one of five measures (step, sleep, heat, heart rate or temperature),
 * each in its own fragment found by id, with a day, week, month or year period chosen at the top.
 * The title's right-hand text tv_right1 holds the selected date as text in the current period's
 * format. Period changes reset it to today, and the date and year pickers overwrite it. After any
 * of these changes, updata calls the visible fragment's onHiddenChanged(false). showFragment swaps
 * the visible fragment and recolours the period tabs and the background to match the measure; the
 * starting measure comes from the int extra "tag".
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.wristStrap.clingSdkUtils.ChartType;
import com.midazo.midazo.wristStrap.utils.LanguageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class ChartActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * 标题右侧按钮
     */
    @InjectView(R.id.tv_right1)
    public TextView tv_right1;
    @InjectView(R.id.ib_left1)
    private ImageButton ib_left1;

    @InjectView(R.id.rg_date)
    public RadioGroup rg_date;
    @InjectView(R.id.rb_day)
    private RadioButton rb_day;
    @InjectView(R.id.rb_week)
    private RadioButton rb_week;
    @InjectView(R.id.rb_month)
    private RadioButton rb_month;
    @InjectView(R.id.rb_year)
    private RadioButton rb_year;

    @InjectView(R.id.rg_type)
    private RadioGroup rg_type;
    @InjectView(R.id.rb_step)
    private RadioButton rb_step;
    @InjectView(R.id.rb_sleep)
    private RadioButton rb_sleep;
    @InjectView(R.id.rb_heat)
    private RadioButton rb_heat;
    @InjectView(R.id.rb_heart_rate)
    private RadioButton rb_heart_rate;
    @InjectView(R.id.rb_temperature)
    private RadioButton rb_temperature;

    @InjectView(R.id.rl_chart_bg)
    private RelativeLayout rl_chart_bg;

    /**
     * Indexed the same way as current_index. initFragment fills it, and it must run before
     * showFragment or updata index into it.
     */
    private Fragment[] mFragments;

    /**
     * Year labels for the year picker, oldest first, built once by getNowYear.
     */
    private ArrayList<String> year;
    private OptionsPickerView yearOptions;

    /**
     * The pattern used both to show today in tv_right1 and to format dates chosen in selectDate;
     * it is replaced whenever the period changes.
     */
    private SimpleDateFormat df;
    private SimpleDateFormat yf;
    private SimpleDateFormat mf;
    private SimpleDateFormat wf;
    private TimePickerView pickerView;

    private int current_index = 0;//默认显示步数  0:步数  1:睡眠  2:热量  3:心率  4:体温

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        // Must come after setContentView so the annotated views exist, and before initialise,
        // which uses those fields without any findViewById.
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        tv_right1.setOnClickListener(this);
        ib_left1.setOnClickListener(this);
        year = new ArrayList<>();
        // Must run before getNowYear, which reads the year from the first four characters of
        // tv_right1.
        initDate("yyyy-MM-dd");//初始显示  天
        getNowYear();

        // The fragments are looked up before showFragment below indexes into them.
        initFragment();

        // Checked before the listeners are attached, so this default does not fire
        // onCheckedChanged and updata.
        rb_day.setChecked(true);//默认显示 天状态
        rg_date.setOnCheckedChangeListener(this);
        rg_type.setOnCheckedChangeListener(this);

        // The ChartType value the caller passed under the extra "tag"; the step type is the
        // fallback.
        int type = getIntent().getIntExtra("tag", ChartType.STEP.value());

        // The type listener is already attached, so checking a button that was not yet checked
        // also runs showFragment through onCheckedChanged. The explicit call covers a button that
        // already was checked.
        switch (ChartType.valueOf(type)) {
            case SLEEP:
                rb_sleep.setChecked(true);
                showFragment(1);
                break;
            case STEP:
                rb_step.setChecked(true);
                showFragment(0);
                break;
            case HEAT:
                rb_heat.setChecked(true);
                showFragment(2);
                break;
            case HEART_RATE:
                rb_heart_rate.setChecked(true);
                showFragment(3);
                break;
            case TEMPERATURE:
                rb_temperature.setChecked(true);
                showFragment(4);
                break;
        }

    }

    private void initFragment() {
        mFragments = new Fragment[5];
        FragmentManager fragmentManager = getSupportFragmentManager();
        mFragments[0] = fragmentManager.findFragmentById(R.id.fg_step);
        mFragments[1] = fragmentManager.findFragmentById(R.id.fg_sleep);
        mFragments[2] = fragmentManager.findFragmentById(R.id.fg_heat);
        mFragments[3] = fragmentManager.findFragmentById(R.id.fg_heart_rate);
        mFragments[4] = fragmentManager.findFragmentById(R.id.fg_temperature);
    }

    /**
     * Replaces the shared format and resets tv_right1 to today, so switching period discards any
     * date picked earlier.
     */
    private void initDate(String str) {
        df = new SimpleDateFormat(str);
        Date tody = new Date();
        tv_right1.setText(df.format(tody));// 将当前日期显示
    }

    private void getNowYear() {
        // Example: with current year Y, the loop adds Y, Y-1 and so on down to Y-6, each with the
        // 年 suffix. The reverse then puts Y-6 first and Y last.
        Integer now_year = Integer.valueOf(tv_right1.getText().toString().substring(0, 4));
        for (int i = 0; i < 7; i++) {
            year.add(now_year - i + "年");
        }
        Collections.reverse(year);
    }

    private void updata() {
        // Calls the current fragment's onHiddenChanged(false) directly, outside any fragment
        // transaction, whenever the date or period changes.
        mFragments[current_index].onHiddenChanged(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left1:
                finish();
                break;
            case R.id.tv_right1:
                // Year mode uses the list picker of year labels; every other mode uses the date
                // picker.
                if (time_tag == 3) {
                    selectYear();
                } else {
                    selectDate();
                }
                break;
        }
    }

    /**
     * 选择年
     */
    private void selectYear() {
        // The picker is created once and reused, but its items and listener are set again each
        // time it opens.
        if (yearOptions == null) {
            yearOptions = new OptionsPickerView(this);
        }
        yearOptions.setPicker(year);
        yearOptions.setCyclic(false);
        yearOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The chosen label, such as Y年, replaces tv_right1's text as it is, without going
                // through df.
                String tx = year.get(options1);
                tv_right1.setText(tx);
                updata();
            }
        });
        //显示
        yearOptions.show();
        // Preselects the last entry, which is the current year.
        yearOptions.setSelectOptions(year.size() - 1);
    }

    /**
     * 选择天 月 周
     */
    private void selectDate() {
        pickerView = null;
        // Week mode picks a full day just like day mode. time_tag 3 never reaches here, because
        // onClick sends it to selectYear.
        if (time_tag == 0 || time_tag == 1) {//1 -- 周  0 -- 天
            pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        } else if (time_tag == 2) {//月
            pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        }
        // 控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Offers the current year back to six years earlier, the same seven years as the year
        // list.
        pickerView.setRange(calendar.get(Calendar.YEAR) - 6, calendar.get(Calendar.YEAR));
        pickerView.setTime(new Date());
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        //时间选择后回调
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Formatted with the current period's pattern: yyyy-MM in month mode, yyyy-MM-dd
                // in day and week mode.
                tv_right1.setText(df.format(date));
                updata();
            }
        });
        pickerView.show();
    }

    private int time_tag = 0;//0 天   1 周  2 月  3 年

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changes in the date group reset the shown date and refresh the fragment; any other group
        // is treated as the measure group.
        if (group.getId() == R.id.rg_date) {
            switch (checkedId) {
                case R.id.rb_day:
                    time_tag = 0;
                    initDate("yyyy-MM-dd");
                    break;
                case R.id.rb_week:
                    time_tag = 1;
                    initDate("yyyy-MM-dd");
                    break;
                case R.id.rb_month:
                    time_tag = 2;
                    initDate("yyyy-MM");
                    break;
                case R.id.rb_year:
                    time_tag = 3;
                    initDate("yyyy");
                    break;
            }
            // Runs after every date-group change, even when checkedId matches none of the cases.
            updata();
        } else {
            switch (checkedId) {
                case R.id.rb_step:
                    showFragment(0);
                    break;
                case R.id.rb_sleep:
                    showFragment(1);
                    break;
                case R.id.rb_heat:
                    showFragment(2);
                    break;
                case R.id.rb_heart_rate:
                    showFragment(3);
                    break;
                case R.id.rb_temperature:
                    showFragment(4);
                    break;
            }
        }
    }

    /**
     * 切换Fragment
     */
    private void showFragment(int index) {
        // Recorded first, so later updata calls reach the fragment shown here.
        current_index = index;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // All five are hidden and the chosen one shown in a single committed transaction, so only
        // one is visible afterwards.
        fragmentTransaction.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2])
                .hide(mFragments[3]).hide(mFragments[4]);
        fragmentTransaction.show(mFragments[index]).commit();


        // These defaults equal the step case.
        int bg_res_id = R.color.step_color;
        int title_left_bg_res_id = R.drawable.radio_button_chart_title_left_step;
        int title_right_bg_res_id = R.drawable.radio_button_chart_title_right_step;
        int title_center_bg_res_id = R.drawable.radio_button_chart_title_center_step;

        switch (index) {
            case 0:
                bg_res_id = R.color.step_color;
                title_left_bg_res_id = R.drawable.radio_button_chart_title_left_step;
                title_right_bg_res_id = R.drawable.radio_button_chart_title_right_step;
                title_center_bg_res_id = R.drawable.radio_button_chart_title_center_step;
                break;
            case 1:
                bg_res_id = R.color.sleep_color;
                title_left_bg_res_id = R.drawable.radio_button_chart_title_left_sleep;
                title_right_bg_res_id = R.drawable.radio_button_chart_title_right_sleep;
                title_center_bg_res_id = R.drawable.radio_button_chart_title_center_sleep;
                break;
            case 2:
                bg_res_id = R.color.heat_color;
                title_left_bg_res_id = R.drawable.radio_button_chart_title_left_heat;
                title_right_bg_res_id = R.drawable.radio_button_chart_title_right_heat;
                title_center_bg_res_id = R.drawable.radio_button_chart_title_center_heat;
                break;
            case 3:
                bg_res_id = R.color.heart_rate_color;
                title_left_bg_res_id = R.drawable.radio_button_chart_title_left_heart_rate;
                title_right_bg_res_id = R.drawable.radio_button_chart_title_right_heart_rate;
                title_center_bg_res_id = R.drawable.radio_button_chart_title_center_heart_rate;
                break;
            case 4:
                bg_res_id = R.color.temperature_color;
                title_left_bg_res_id = R.drawable.radio_button_chart_title_left_temperature;
                title_right_bg_res_id = R.drawable.radio_button_chart_title_right_temperature;
                title_center_bg_res_id = R.drawable.radio_button_chart_title_center_temperature;
                break;
        }
        // Day takes the measure's left drawable, week and month its centre drawable, and year its
        // right drawable.
        rb_day.setBackground(getResources().getDrawable(title_left_bg_res_id));
        rb_week.setBackground(getResources().getDrawable(title_center_bg_res_id));
        rb_month.setBackground(getResources().getDrawable(title_center_bg_res_id));
        rb_year.setBackground(getResources().getDrawable(title_right_bg_res_id));


        // rl_chart_bg takes the measure's colour picked above.
        rl_chart_bg.setBackgroundColor(getResources().getColor(bg_res_id));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The language is refreshed through LanguageUtil before the superclass handles the
        // configuration change.
        LanguageUtil languageUtil = LanguageUtil.get();
        languageUtil.refreshLanguage();
        super.onConfigurationChanged(newConfig);

    }

}
