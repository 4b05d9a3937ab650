/*
 * Displays six health readings passed in by the launching screen, each read as a string extra and
 * copied once into its own text view; nothing is fetched here.
 */
package com.midazo.midazo.wristStrap.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;

public class HealthDataActivity extends BaseActivity
{
    @InjectView(R.id.tv_animal_heat)
    private TextView tv_animal_heat;
    @InjectView(R.id.tv_gps)
    private TextView tv_gps;
    @InjectView(R.id.tv_heart_rate)
    private TextView tv_heart_rate;
    @InjectView(R.id.tv_heat_num)
    private TextView tv_heat_num;
    @InjectView(R.id.tv_sleep_best_time)
    private TextView tv_sleep_best_time;
    @InjectView(R.id.tv_step_number)
    private TextView tv_step_number;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_health_data);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise()
    {
        setTitle(R.string.find_msg_health);
        // The launching intent must carry extras. Keys pair with views by position rather than by
        // name: "mind" fills the heart-rate view, "sleep" the best-sleep-time view and "length"
        // the GPS view.
        tv_heart_rate.setText(getIntent().getExtras().getString("mind"));
        tv_animal_heat.setText(getIntent().getExtras().getString("temperature"));
        tv_sleep_best_time.setText(getIntent().getExtras().getString("sleep"));
        tv_step_number.setText(getIntent().getExtras().getString("step"));
        tv_heat_num.setText(getIntent().getExtras().getString("calorie"));
        tv_gps.setText(getIntent().getExtras().getString("length"));
    }
}
