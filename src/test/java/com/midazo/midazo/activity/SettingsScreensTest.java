package com.midazo.midazo.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 设置里的各项，走这些界面。 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** X4: 登录后提交意见，服务器记下，确认后关闭界面。 */
    @Test
    public void feedbackIsSent() throws Exception {
        Store store = TestSupport.server().getStore();
        TestSupport.signIn();
        SetIdeaActivity idea = Robolectric.buildActivity(SetIdeaActivity.class).setup().get();
        ((EditText) idea.findViewById(R.id.et_set_idea)).setText("希望多开晚间课程");
        idea.findViewById(R.id.bt_set_idea).performClick();
        Screens.await(() -> idea.getString(R.string.my_indent_feedback_success).equals(Screens.hint()));
        List<JsonObject> rows = store.table("feedback");
        assertEquals("希望多开晚间课程", rows.get(rows.size() - 1).get("content").getAsString());
        Screens.confirm();
        Screens.await(idea::isFinishing);
    }

    /** X5: 关于我们显示服务器给的介绍。 */
    @Test
    public void aboutUsShowsTheText() throws Exception {
        Store store = TestSupport.server().getStore();
        SetMyActivity my = Robolectric.buildActivity(SetMyActivity.class).setup().get();
        String text = store.find("aboutus", "type", "10").get("content").getAsString();
        Screens.await(() -> text.equals(((TextView) my.findViewById(R.id.content)).getText().toString()));
    }
}
