/*
 * Lets the user pick one of four goal levels, 0 to 3, and save it. Each pick recomputes the daily
 * steps, sleep and calorie goals through ClingSdk.getDayGoal from the stored profile's gender and
 * age, and setChooseLevel then shows them and highlights the level. mLevel and model hold the
 * pending choice until save. Saving asks ClingUtils to change the level, and its completion
 * callback posts messages to handler, which hides the progress and then either reports success and
 * finishes or reports failure.
 */
package com.midazo.midazo.wristStrap.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.model.DailyGoalModel;
import com.tortavia.clingsdk.model.UserProfile;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ChangeLevelCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingUtils;
import com.midazo.midazo.wristStrap.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;

public class CareerGoalAc extends BaseActivity implements OnClickListener {
	
	@InjectView(R.id.tv_step_number)
	private TextView tv_step_number;
	
	@InjectView(R.id.tv_sleep)
	private TextView tv_sleep;
	
	@InjectView(R.id.tv_hot)
	private TextView tv_hot;
	
	@InjectView(R.id.tv_level1)
	private TextView tv_level1;
	
	@InjectView(R.id.tv_level2)
	private TextView tv_level2;
	
	@InjectView(R.id.tv_level3)
	private TextView tv_level3;
	
	@InjectView(R.id.tv_level4)
	private TextView tv_level4;
	
	@InjectView(R.id.tv_hint)
	private TextView tv_hint;
	
	@InjectView(R.id.btn_save)
	private Button btn_save;
	
	@InjectView(R.id.bt_health_assessment)
	private Button bt_health_assessment;

	/**
	 * The pending level and its goals change together on each level click and are read by the save
	 * callback.
	 */
	private int mLevel = 0;
	private DailyGoalModel model;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_goal_set);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.goal_set);
		tv_level1.setOnClickListener(this);
		tv_level2.setOnClickListener(this);
		tv_level3.setOnClickListener(this);
		tv_level4.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		bt_health_assessment.setOnClickListener(this);

		// Starts from the saved level so the matching goals show on entry.
		mLevel =  BMApplication.getUserData().level;
		model = getGoalData(BMApplication.getUserData().level);
		setChooseLevel(mLevel);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_level1:
			// model must be updated before setChooseLevel, which reads it to fill in the goal
			// texts.
			model = getGoalData(0);
			setChooseLevel(0);
			mLevel = 0;
			break;
		case R.id.tv_level2:
			model = getGoalData(1);
			setChooseLevel(1);
			mLevel = 1;
			break;
		case R.id.tv_level3:
			model = getGoalData(2);
			setChooseLevel(2);
			mLevel = 2;
			break;
		case R.id.tv_level4:
			model = getGoalData(3);
			setChooseLevel(3);
			mLevel = 3;
			break;
		case R.id.btn_save:
			showProgress();
			ClingUtils.getInstance().changeLevel(mLevel, new ChangeLevelCallBack() {
				@Override
				public void OnCompleted(boolean isSuccess) {
					// Message 0 always hides the progress. On success the level and goals are
					// written to user data before message 1 closes the screen.
					handler.sendEmptyMessage(0);
					if(isSuccess){
						UserData userData = BMApplication.getUserData();
						userData.crrentModel = model;
						userData.level = mLevel;
						BMApplication.writeUserData(userData);
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(2);
					}
				}
			});
			
			break;
		case R.id.bt_health_assessment:
			Intent intent = new Intent(this,GoalAssessmentAc.class);
			AnimationUtil.startActivityAnimation(this, intent);
			
			break;

		default:
			break;
		}
		
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs on that thread's
	 * looper: 0 hides the progress, 1 shows success and finishes, 2 shows failure.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				dismissProgress();
				break;
			case 1:
				showToast(getString(R.string.changeLevel_success));
				finish();
				break;
			case 2:
				showToast(getString(R.string.changeLevel_failed));
				break;

			default:
				break;
			}
		}
		
	};
	/**
	 * Clears all four selections first so only one stays selected. A null model leaves the goal
	 * texts unchanged, and a level outside 0 to 3 selects none and keeps the old hint.
	 */
	private void setChooseLevel(int level){
		tv_level1.setSelected(false);
		tv_level2.setSelected(false);
		tv_level3.setSelected(false);
		tv_level4.setSelected(false);
		
		if(model != null){
			tv_step_number.setText(""+model.stepsgoal);
			tv_sleep.setText(getFromatSleepTime(model.sleepgoal));
			tv_hot.setText(""+model.caloriesgoal);
		}
		switch (level) {
		case 0:
			tv_level1.setSelected(true);
			tv_hint.setText(R.string.goal_set_level1_hint);
			break;
		case 1:
			tv_level2.setSelected(true);
			tv_hint.setText(R.string.goal_set_level2_hint);
			break;
		case 2:
			tv_level3.setSelected(true);
			tv_hint.setText(R.string.goal_set_level3_hint);
			break;
		case 3:
			tv_level4.setSelected(true);
			tv_hint.setText(R.string.goal_set_level4_hint);
			break;
		default:
			break;
		}
	}
	
	/**
	 * sleepgoal is in seconds: 27000 gives 27000/3600 = 7 hours and 27000/60 % 60 = 30 minutes,
	 * joined with the unit strings.
	 */
	private String getFromatSleepTime(int sleepgoal){
		   int hour = sleepgoal/60/60;
		   int mins = sleepgoal/60%60;
		   return hour + getString(R.string.sleep_unit_hour)+mins + getString(R.string.sleep_unit_min);
	}
	
	@SuppressLint("DefaultLocale")
	private DailyGoalModel getGoalData(int level){
		
		UserProfile profile = BMApplication.userProfile;
		// With no profile there are no goals, and callers then keep the current texts.
		if(profile == null){ return null; }
		
		int  mGender = profile.mGender;
		String birth = profile.mBirthday;
		int     age  = 0;
		// Age is the current year minus the year in the first four characters of the birthday,
		// ignoring month and day. It stays 0 for an empty birthday or one that
		// StringUtils.isContainChinese flags. A birthday shorter than four characters, or one that
		// does not start with digits, makes substring or parseInt throw.
		if(!TextUtils.isEmpty(birth)){
			if(!StringUtils.isContainChinese(birth)){
				String year = birth.substring(0, 4);
				int birthday = Integer.parseInt(year);
				int cur_year = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR);
				age = cur_year - birthday;
			}
		}
		
		return ClingSdk.getDayGoal(level, mGender, age);
	}

}
