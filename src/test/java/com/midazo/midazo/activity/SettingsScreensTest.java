/*
 * Drives the settings screen and its sub-screens: changing the password, switching to English and
 * clearing the cache, logging out, sending feedback, and the about-us text. Each test starts from
 * Screens.fresh() and signs in through TestSupport or as a new user where it needs to. It then
 * checks the outcome on screen, in the server's store and in the started intent. Many flows end in
 * a hint dialog that Screens.confirm() dismisses before the next step.
 */
package com.midazo.midazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.second.util.SpUtil;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.stubserver.Store;

import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import java.util.List;

/** 设置里的各项，走这些界面。 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * The test application, cast to BMApplication for isLogin and languageChange.
     */
    private final BMApplication app = (BMApplication) RuntimeEnvironment.getApplication();

    @Before
    public void freshApp() {
        TestSupport.server();
        Screens.fresh();
    }


    /** 设置里修改密码，服务器保存新密码，确认后去重新登录。 */
    @Test
    public void changeThePassword() throws Exception {
        // A new user with password old123; the phone is 1372 plus the users table size, so 8 rows
        // give 13720000008.
        JsonObject user = Screens.newUser(String.format("1372%07d", TestSupport.server().getStore().table("users").size()), "old123");
        Screens.signInAs(user);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.tv_set_one).performClick();
        SetPwdActivity pwd = Screens.next(set, SetPwdActivity.class);
        ((EditText) pwd.findViewById(R.id.et_set_pwd_formerly)).setText("old123");
        ((EditText) pwd.findViewById(R.id.et_set_pwd_now)).setText("new456");
        ((EditText) pwd.findViewById(R.id.et_set_pwd_ok)).setText("new456");
        pwd.findViewById(R.id.bt_set_pwd).performClick();
        Screens.await(() -> pwd.getString(R.string.set_update_success).equals(Screens.hint()));
        // The server keeps the MD5 of the new password on the same user row.
        assertEquals(MyUtil.MD5("new456"), user.get("passwd").getAsString());
        Screens.confirm();
        // Confirming the success hint sends the user to log in again.
        assertEquals(LoginActivity.class.getName(), Screens.started(pwd));
    }

    /** 切换到英文（界面文字随之变），清除缓存删掉缓存目录后去登录页。 */
    @Test
    public void switchLanguageAndClearTheCache() throws Exception {
        File cache = new File(Environment.getExternalStorageDirectory(), "YZWD/IMAGE");
        // mkdirs returns false if the directory already exists, so this assert also requires a
        // directory that was not there before.
        assertTrue(cache.mkdirs());
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.cb_set_two).performClick();
        // The checkbox asks first, and confirming turns English on through the app-wide user data.
        Screens.confirm();
        assertTrue(BMApplication.getUserData().isEnglish);
        assertEquals("Change password", ((TextView) set.findViewById(R.id.tv_set_one)).getText().toString());

        set.findViewById(R.id.tv_set_four).performClick();
        // Clearing the cache removes the whole YZWD directory, not only IMAGE.
        assertFalse(cache.getParentFile().exists());
        Screens.confirm();
        assertEquals(LoginActivity.class.getName(), Screens.started(set));
        // Switches back to Chinese and reapplies the language, undoing the switch in the same
        // app-wide user data.
        BMApplication.getUserData().setEnglish(false);
        app.languageChange();
    }

    /** 退出登录后菜单项要求先登录（打开登录页），“退出登录”变为“登录”。 */
    @Test
    public void logOutThenEntriesAskToLogIn() throws Exception {
        TestSupport.signIn();
        // Marks the password as remembered, so the logout can be seen clearing it to an empty
        // string.
        SpUtil.setString(app, SpUtil.ISREMEMBERPWD, "1");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.tv_set_six).performClick();
        // The first confirm accepts the logout; the second dismisses the login_exit hint, which
        // opens LoginActivity.
        Screens.confirm();
        assertFalse(app.isLogin());
        assertEquals("", SpUtil.getString(app, SpUtil.ISREMEMBERPWD, ""));
        assertEquals(set.getString(R.string.login_exit), Screens.hint());
        Screens.confirm();
        assertEquals(LoginActivity.class.getName(), Screens.started(set));
        assertEquals(set.getString(R.string.login), ((TextView) set.findViewById(R.id.tv_set_six)).getText().toString());

        // Once logged out, even the change-password entry leads to LoginActivity.
        set.findViewById(R.id.tv_set_one).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.started(set));
    }

    /** 登录后提交意见，服务器记下，确认后关闭界面。 */
    @Test
    public void feedbackIsSent() throws Exception {
        Store store = TestSupport.server().getStore();
        TestSupport.signIn();
        SetIdeaActivity idea = Robolectric.buildActivity(SetIdeaActivity.class).setup().get();
        ((EditText) idea.findViewById(R.id.et_set_idea)).setText("希望多开晚间课程");
        idea.findViewById(R.id.bt_set_idea).performClick();
        Screens.await(() -> idea.getString(R.string.my_indent_feedback_success).equals(Screens.hint()));
        List<JsonObject> rows = store.table("feedback");
        // The newest feedback row is the last in the table and must carry the typed text.
        assertEquals("希望多开晚间课程", rows.get(rows.size() - 1).get("content").getAsString());
        Screens.confirm();
        Screens.await(idea::isFinishing);
    }

    /** 关于我们显示服务器给的介绍。 */
    @Test
    public void aboutUsShowsTheText() throws Exception {
        Store store = TestSupport.server().getStore();
        SetMyActivity my = Robolectric.buildActivity(SetMyActivity.class).setup().get();
        // The expected text is taken from the aboutus row with type 10 in the store rather than
        // written out here.
        String text = store.find("aboutus", "type", "10").get("content").getAsString();
        Screens.await(() -> text.equals(((TextView) my.findViewById(R.id.content)).getText().toString()));
    }
}
