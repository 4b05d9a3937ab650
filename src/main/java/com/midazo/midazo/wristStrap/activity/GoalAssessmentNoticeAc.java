/*
 * Explains the assessment before it starts and shows the user's nickname and avatar. The avatar is
 * loaded with Glide from the server base URL plus the stored avatar path. The button opens
 * GoalAssessmentAnswerAc for a result. When the quiz returns result code 1 with data, the same
 * Intent with its score is passed back with result code 1 and this screen closes, so the score
 * reaches the screen that opened it.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.wristStrap.weight.CircleImageView;

/**
 * 目标-评估-评估说明界面
 *
 */
public class GoalAssessmentNoticeAc extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.iv_head)
	private CircleImageView iv_head;
	@InjectView(R.id.tv_name)
	private TextView tv_name;
	@InjectView(R.id.btn_answer)
	private Button btn_answer;// 开始答题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.activity_goal_assessment_notice);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.goal_assessment_notice_title);// 健康评估
		btn_answer.setOnClickListener(this);

		Glide.with(this).load(HttpHelper.httpUrl+ BMApplication.getUserData().mUserInfo.getAvatar()).into(iv_head);
		tv_name.setText(BMApplication.getUserData().getmUserInfo().getNickname());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_answer:
			Intent intent = new Intent(this, GoalAssessmentAnswerAc.class);
			AnimationUtil.startActivityForResultAnimation(this, intent, 0);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as leaving the quiz with the back button, keeps this screen open.
		if(resultCode == 1 && data != null){
			// 将答题结果传回上一界面
			setResult(1, data);
			finish();
		}
	}
}
