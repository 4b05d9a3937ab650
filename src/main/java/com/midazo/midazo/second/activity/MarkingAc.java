/*
 * Shows a rating form for a course and its coach. It loads six questions and the current scores,
 * then submits six star ratings with a text comment. initView reads four ids from the intent
 * extras. courseId and coachId key the question request, while courseId, coachId and erpUserId go
 * into the submission. After a verified submit, a dialog appears whose button closes the screen.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityMarkingBinding;
import com.midazo.midazo.second.bean.BaseBean;
import com.midazo.midazo.second.bean.QuestionBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.second.view.AlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public class MarkingAc extends NfmomoAc {
    private ActivityMarkingBinding binding;
    private Context context;
    private String courseId = "";
    private String coachId = "";
    private String id = "";
    private String erpUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_marking);
        context = this;
        initView();
        initInput();

        // The questions are requested once, on creation. Submit works on its own, because the
        // ratings come from the star views rather than from this response.
        okGetQuestion();
        binding.submit.setOnClickListener(view -> {
            okSubmit();
        });
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_marking_title);
        binding.topbar.back.setOnClickListener(view -> {
            finish();
        });
        id = getIntent().getExtras().getString("id");
        courseId = getIntent().getExtras().getString("courseid");
        coachId = getIntent().getExtras().getString("coachid");
        erpUserId = getIntent().getExtras().getString("erpUserId");

    }

    private void initInput() {
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updated after every edit; for example, 42 characters shows "(42/500)".
                binding.count.setText("(" + editable.length() + "/500)");
            }
        });
    }

    private void okGetQuestion() {
        OkHttpUtils
                .post()
                .url(Urls.get6question)
                .tag(this)
                .addParams("opid", courseId)
                .addParams("coachid", coachId)
                .build()
                .execute(new ResultCallback<QuestionBean>(this) {
                    @Override
                    public void onResponse(QuestionBean bean, int internetId) {

                        if (Block.verifyBean(context, bean)) {
                            // Indexes 0 to 5 are read directly, so the response must hold at least
                            // six questions. The labels run 1 to 3 twice, once for questions 1 to
                            // 3 and again for questions 4 to 6.
                            binding.question1.setText("1、 " + bean.getData().getQuestionlist().get(0).getQuestion());
                            binding.question2.setText("2、 " + bean.getData().getQuestionlist().get(1).getQuestion());
                            binding.question3.setText("3、 " + bean.getData().getQuestionlist().get(2).getQuestion());
                            binding.question4.setText("1、 " + bean.getData().getQuestionlist().get(3).getQuestion());
                            binding.question5.setText("2、 " + bean.getData().getQuestionlist().get(4).getQuestion());
                            binding.question6.setText("3、 " + bean.getData().getQuestionlist().get(5).getQuestion());
                            // Both scores pass through Block.setNumber before they are placed in
                            // the course and coach titles.
                            binding.titleCourse.setText("团操评分" + Block.setNumber(bean.getData().getClassscore()));
                            binding.titleCoach.setText("老师评分(综合平均分" + Block.setNumber(bean.getData().getCoachscore()) + ")");
                        }
                    }
                });
    }

    private void okSubmit() {
        // scorestr joins the six ratings in star order with commas, for example
        // "5.0,4.5,4.0,5.0,3.0,4.0". getRating returns a float, so each value carries a decimal
        // part. The comment text is sent as typed.
        OkHttpUtils
                .post()
                .url(Urls.submitMark)
                .tag(this)
                .addParams("courseId", courseId)
                .addParams("erpuserid", erpUserId)
                .addParams("trainerId", coachId)
                .addParams("scorestr", binding.star1.getRating() + "," +
                        binding.star2.getRating() + "," +
                        binding.star3.getRating() + "," +
                        binding.star4.getRating() + "," +
                        binding.star5.getRating() + "," +
                        binding.star6.getRating())
                .addParams("content", binding.input.getText().toString())
                .build()
                .execute(new ResultCallback<BaseBean>(this) {
                    @Override
                    public void onResponse(BaseBean bean, int internetId) {

                        // The dialog appears only for a verified response. Its button dismisses
                        // the dialog and then finishes this activity.
                        if (Block.verifyBean(context, bean)) {
                            AlertDialog alert = new AlertDialog.Builder(context)
                                    .setContent("评分成功")
                                    .setPositiveButton("确定", (mDialog, which) -> {
                                        mDialog.dismiss();
                                        finish();
                                    })
                                    .create();
                            alert.show();
                        }
                    }
                });
    }
}
