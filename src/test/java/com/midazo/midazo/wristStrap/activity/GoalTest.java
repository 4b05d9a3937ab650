/*
 * Checks that a chosen challenge level reaches both the band account and the local user data. It
 * then runs the three-screen health assessment and hands each screen's result back by hand.
 * Results flow from answer to notice to assessment, so the notice's result intent is read only
 * after the notice has received the scores. The last part blanks the band profile birthday, runs
 * ClingUtils init again and drains the main looper. It then checks that the day goal object was
 * left in place.
 */
package com.midazo.midazo.wristStrap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingUtils;
import com.tortavia.clingsdk.SimulatedBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 选挑战等级存到手环账户，再做一遍健康评估。 */
@RunWith(RobolectricTestRunner.class)
public class GoalTest {

    @Test
    public void chooseLevelThenTakeTheAssessment() {
        UserInfo user = Band.user();
        CareerGoalAc goal = Robolectric.buildActivity(CareerGoalAc.class).setup().get();
        // The third level option is expected to be stored as level 2, both on the simulated band
        // account and in BMApplication user data.
        goal.findViewById(R.id.tv_level3).performClick();
        goal.findViewById(R.id.btn_save).performClick();
        // The stored levels are checked only after the goal screen has finished.
        Screens.await(goal::isFinishing);
        assertEquals(2, SimulatedBand.getHealthLevel(user.getClingemail()));
        assertEquals(2, BMApplication.getUserData().level);
        assertEquals("目标设置成功", ShadowToast.getTextOfLatestToast());

        GoalAssessmentAc assessment = Robolectric.buildActivity(GoalAssessmentAc.class).setup().get();
        assessment.findViewById(R.id.btn_assessment).performClick();
        // Both intents are peeked before Screens.next so they can later be passed to
        // receiveResult.
        Intent toNotice = shadowOf(assessment).peekNextStartedActivity();
        GoalAssessmentNoticeAc notice = Screens.next(assessment, GoalAssessmentNoticeAc.class);
        notice.findViewById(R.id.btn_answer).performClick();
        Intent toAnswer = shadowOf(notice).peekNextStartedActivity();
        GoalAssessmentAnswerAc answer = Screens.next(notice, GoalAssessmentAnswerAc.class);
        answer.findViewById(R.id.bt_next).performClick();
        // Next with no option chosen is refused with a toast.
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        ListView options = answer.findViewById(R.id.lv_x);
        // Answers 15 questions, choosing option 1 on the first and option 0 on the rest. This
        // pattern is expected to score 95.
        for (int i = 0; i < 15; i++) {
            options.performItemClick(null, i == 0 ? 1 : 0, 0);
            answer.findViewById(R.id.bt_next).performClick();
        }
        Intent scores = shadowOf(answer).getResultIntent();
        assertEquals(95, scores.getIntExtra("scores", 0));

        // The order matters: the notice must receive the scores before its own result intent is
        // read for the assessment screen.
        shadowOf(notice).receiveResult(toAnswer, 1, scores);
        shadowOf(assessment).receiveResult(toNotice, 1, shadowOf(notice).getResultIntent());
        // With 95 the screen is expected to recommend 专业, while the current level shows 高级 from
        // the earlier save.
        assertEquals("95", ((TextView) assessment.findViewById(R.id.tv_scores)).getText().toString());
        assertEquals("专业", ((TextView) assessment.findViewById(R.id.tv_recommend_level)).getText().toString());
        assertEquals("高级", ((TextView) assessment.findViewById(R.id.tv_current_level)).getText().toString());

        // 手环账户和本机都没有生日：再取账户资料时目标照旧，不闪退
        Object dayGoal = BMApplication.getUserData().crrentModel;
        // The profile object on the simulated band is changed in place, so init reads the empty
        // birthday.
        SimulatedBand.getUserProfile(user.getClingemail()).mBirthday = "";
        ClingUtils.getInstance().init();
        // Idling the main looper runs any work init queued there before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame requires the very same goal object, not just an equal one.
        assertSame(dayGoal, BMApplication.getUserData().crrentModel);
    }
}
