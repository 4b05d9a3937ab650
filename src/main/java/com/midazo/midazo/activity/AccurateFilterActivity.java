/*
 * Shows the precise-query screen, where each of four rows opens its own query screen through
 * AnimationUtil. onCreate adds the layout and runs the view injector before initialise, because
 * initialise uses the injected row fields to attach this activity as their click listener.
 */
package com.midazo.midazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;

/**
 * 精确查询
 */
public class AccurateFilterActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.rl_club)
	private RelativeLayout rl_club;
	@InjectView(R.id.rl_course)
	private RelativeLayout rl_course;
	@InjectView(R.id.rl_coach)
	private RelativeLayout rl_coach;
	@InjectView(R.id.rl_date)
	private RelativeLayout rl_date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_accurate_filter);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.accurateFilter);
		rl_club.setOnClickListener(this);
		rl_course.setOnClickListener(this);
		rl_coach.setOnClickListener(this);
		rl_date.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id: each row starts one query activity (club, course,
		// coach or date), and any other id is ignored.
		switch (v.getId()) {
		case R.id.rl_club:
			Intent intent1=new Intent(this,UseClubQueryActivity.class);
			AnimationUtil.startActivityAnimation(this, intent1);
			break;
		case R.id.rl_course:
			Intent intent2=new Intent(this,UseCourseQueryActivity.class);
			AnimationUtil.startActivityAnimation(this, intent2);
			break;
		case R.id.rl_coach:
			Intent intent3=new Intent(this,UseCoachQueryActivity.class);
			AnimationUtil.startActivityAnimation(this, intent3);
			break;
		case R.id.rl_date:
			Intent intent4=new Intent(this,UseDateQueryActivity.class);
			AnimationUtil.startActivityAnimation(this, intent4);
			break;
		default:
			break;
		}

	}

}
