/*
 * Shows the user's stored health assessment: the score, the current level, a level recommended
 * from the score, and the date of the last assessment, all read from BMApplication's user data.
 * The button opens GoalAssessmentNoticeAc for a result. That screen leads to the question screen,
 * and a score comes back through both with result code 1. On that result, the score and the
 * current time are saved to the user data and the display is redrawn from it.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;

import java.text.SimpleDateFormat;

/**
 * 目标
 * 健康评估
 */
public class GoalAssessmentAc extends BaseActivity implements View.OnClickListener {

	private Intent intent;

	@InjectView(R.id.tv_assessment_time)
	private TextView tv_assessment_time;
	@InjectView(R.id.tv_current_level)
	private TextView tv_current_level;
	@InjectView(R.id.tv_recommend_level)
	private TextView tv_recommend_level;
	@InjectView(R.id.tv_scores)
	private TextView tv_scores;
	@InjectView(R.id.btn_assessment)
	private Button btn_assessment;// 去评估

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.activity_goal_assessment);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.goal_set_health_assessment);
		btn_assessment.setOnClickListener(this);
		setContent();
	}

	/**
	 * Re-reads the user data on each call, so calling it after a write shows the new values. The
	 * current level is the stored one, while the recommended level is computed from the score.
	 */
	private void setContent() {
		UserData userData = BMApplication.getUserData();
		tv_scores.setText(userData.assessment_scores + "");
		tv_current_level.setText(getLevel(userData.level));// 评估回来
		tv_recommend_level.setText(getLevel(getLevelValue(userData.assessment_scores)));// 根据评分换算
		// A time of 0 means no assessment has been saved yet. Otherwise the stored milliseconds
		// are formatted as a date, since DateFormat accepts a Number.
		if(userData.assessment_times == 0){
			tv_assessment_time.setText("--");
		}else{
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			tv_assessment_time.setText(sf.format(userData.assessment_times));
		}
	}

	/**
	 * Bands: up to 60 gives 0, 61 to 75 gives 1, 76 to 90 gives 2, and above 90 gives 3. For
	 * example, a score of 82 gives 2.
	 */
	private int getLevelValue(int scores) {
		int value;
		if (scores <= 60) {
			value = 0;
		} else if (scores <= 75) {
			value = 1;
		} else if (scores <= 90) {
			value = 2;
		} else {
			value = 3;
		}
		return value;
	}

	private String getLevel(int level) {
		String s_level;
		// Any level other than 1, 2 or 3, including 0, keeps this default rank text.
		int res_id = R.string.rank;
		switch (level) {
		case 1:
			res_id = R.string.rank1;
			break;
		case 2:
			res_id = R.string.rank2;
			break;
		case 3:
			res_id = R.string.rank3;
			break;
		}
		s_level = getString(res_id);
		return s_level;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_assessment:
			Intent intent = new Intent(this, GoalAssessmentNoticeAc.class);
			AnimationUtil.startActivityForResultAnimation(this, intent, 0);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 说明界面返回
		if(resultCode == 1 && data != null){
			int scores = data.getIntExtra("scores", 0);
			UserData userData = BMApplication.getUserData();
			userData.assessment_scores = scores;
			userData.assessment_times = System.currentTimeMillis();
			BMApplication.writeUserData(userData);
			setContent();
		}
	}
}
