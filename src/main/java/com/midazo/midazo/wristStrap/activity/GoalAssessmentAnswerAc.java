/*
 * Runs the assessment quiz. Questions are loaded as JSON from the answer.txt asset and shown one
 * at a time, with their options in a list, and the 1-based code tracks the current question.
 * Picking an option makes it the only selected one. Next requires exactly one selection and then
 * advances, or on the last question scores the quiz. The positions of the selected options go with
 * the user's gender to ClingSdk, and the score returns to the caller under "scores" with result
 * code 1.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortavia.clingsdk.ClingSdk;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.wristStrap.adapter.AnswerAdapter;
import com.midazo.midazo.wristStrap.bean.AnswerBean;
import com.midazo.midazo.wristStrap.bean.Question;
import com.midazo.midazo.wristStrap.utils.FileUtil;
import com.midazo.midazo.wristStrap.weight.MyListView;

import java.util.ArrayList;

/**
 * 健康评估-答题页面
 * 
 */
public class GoalAssessmentAnswerAc extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Intent intent;
	// 问题
	private ArrayList<AnswerBean> answerList = new ArrayList<>();
	// 选项
	private ArrayList<Question> mList;
	// 测试答案int[]
	private ArrayList<Integer> answer;
	private AnswerAdapter answerAdapter;
	@InjectView(R.id.tv_plan)
	private TextView tv_plan;// 第几题:1/15
	@InjectView(R.id.tv_antitle)
	private TextView tv_antitle;// 1、你的衣服通常在什么地方购买？
	@InjectView(R.id.progress)
	private ProgressBar progress;// 进度
	@InjectView(R.id.lv_x)
	private MyListView lv_x;// 答案
	@InjectView(R.id.bt_last)
	private Button bt_last;// 上一题
	@InjectView(R.id.bt_next)
	private Button bt_next;// 下一题

	/**
	 * Starts at 1 and indexes the question list as code - 1.
	 */
	private int code = 1;// 当Code等于listsize,计算分数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.activity_goal_assessment_answer);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.goal_assessment_answer_title);// 健康评估
		bt_next.setOnClickListener(this);
		bt_last.setOnClickListener(this);
		lv_x.setOnItemClickListener(this);
		answerList = new ArrayList<>();
		mList = new ArrayList<>();
		answer = new ArrayList<>();
		answerAdapter = new AnswerAdapter(mList, this);
		lv_x.setAdapter(answerAdapter);
		// The questions must be loaded before answerConversion runs, because it reads
		// answerList.get(code - 1).
		getAnswer();
		answerConversion(code);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_last:
			// Going back clears the selections of both the current and the previous question, so
			// the previous one has to be answered again before Next is accepted.
			if (code != 1) {
				ArrayList<Question> now = answerList.get(code - 1).getOptions();
				for (int i = 0; i < now.size(); i++) {
					now.get(i).setSle(false);
				}

				ArrayList<Question> last = answerList.get(code - 2).getOptions();
				for (int i = 0; i < last.size(); i++) {
					last.get(i).setSle(false);
				}
				code--;
				answerConversion(code);
			}

			break;
		case R.id.bt_next:
			if (!judgeAnswer()) {
				showToast("请选择答案");
				return;
			}
			if (code == answerList.size()) {
				obtainScores();
			} else {
				code++;
				answerConversion(code);
			}
			break;
		}
	}

	/**
	 * 评分
	 */
	private void obtainScores() {
		// Collects the position of every selected option, question by question, so the list
		// follows question order.
		for (int i = 0; i < answerList.size(); i++) {
			for (int j = 0; j < answerList.get(i).getOptions().size(); j++) {
				if (answerList.get(i).getOptions().get(j).isSle()) {
					answer.add(j);
				}
			}
		}

		Log.d("answer", "list.size====" + answer.size());
		int scores = ClingSdk.getHealthEvalutionScore(answer, BMApplication.userProfile.mGender);
		Intent intent = new Intent();
		intent.putExtra("scores", scores);
		setResult(1, intent);
		finish();
	}

	/**
	 * 判断答题结果
	 */
	private boolean judgeAnswer() {
		int isAnswer = 0;
		// Returns true only when exactly one option of the current question is selected; with none
		// selected it returns false.
		ArrayList<Question> options = answerList.get(code - 1).getOptions();
		for (int i = 0; i < options.size(); i++) {
			if (options.get(i).isSle()) {
				isAnswer++;
			}
		}
		if (isAnswer == 1) {
			return true;
		}
		return false;
	}

	/**
	 * 数据转化
	 */
	private void answerConversion(int id) {
		// Integer division truncates the step, so the last question is set to 100 directly. With
		// 15 questions, 100 / 15 is 6, and question 3 shows 18.
		if (id == answerList.size()) {
			progress.setProgress(100);
		} else {
			progress.setProgress((100 / answerList.size()) * id);
		}

		AnswerBean bean = answerList.get(id - 1);
		tv_plan.setText(bean.getId() + "/" + answerList.size());
		tv_antitle.setText(bean.getId() + "、" + bean.getTitle());
		mList.clear();
		// mList holds the same option objects as the current question, so the adapter and
		// answerList share the same selection flags.
		mList.addAll(bean.getOptions());
		answerAdapter.notifyDataSetChanged();
	}

	private void getAnswer() {
		Gson gson = new Gson();
		String json = FileUtil.readAssetsByName(this, "answer.txt", "utf-8");
		ArrayList<AnswerBean> answerArray = gson.fromJson(json, new TypeToken<ArrayList<AnswerBean>>() {
		}.getType());
		answerList.addAll(answerArray);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ArrayList<Question> options = answerList.get(code - 1).getOptions();
		int i;
		// Clears every option first, so a new pick replaces the earlier one instead of adding a
		// second selection.
		for (i = 0; i < options.size(); i++) {
			options.get(i).setSle(false);
			mList.get(i).setSle(false);
		}
		options.get(position).setSle(true);
		mList.get(position).setSle(true);
		answerAdapter.notifyDataSetChanged();
	}
}
