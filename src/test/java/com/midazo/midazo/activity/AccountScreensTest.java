/*
 * Drives the account screens end to end under Robolectric against StubServer. It covers the
 * first-run guide and its recreation, automatic login with a remembered password, and opening the
 * app from a push notification. It also covers password login, third-party binding, registration
 * and password reset by SMS code, and the empty-phone check. Before each test the server is
 * started and the cached UserData is dropped. Tests that need their own accounts add users with
 * their own phone numbers, so server rows don't clash. Clicks that wait on the network are
 * followed by Screens.await on a hint, a started activity, an SMS code or the screen finishing.
 * Only then do the asserts check the screen, the login state and the store.
 */
package com.midazo.midazo.activity;

import static com.midazo.midazo.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.bean.ThirdPartyInfo;
import com.midazo.midazo.second.util.SpUtil;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** 启动、注册、登录、找回密码、第三方登录，走这些界面。 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Robolectric creates the application anew for each test, so this field always refers to the
     * current test's app.
     */
    private final BMApplication app = (BMApplication) RuntimeEnvironment.getApplication();

    @Before
    public void freshApp() {
        // Makes sure the server is running before any screen sends a request. Screens.fresh then
        // forces UserData to be read again from empty storage.
        TestSupport.server();
        Screens.fresh();
    }

    /** 首次启动：启动页 2 秒后是引导页，最后一页的进入按钮（有字、有底）进入登录页。 */
    @Test
    public void theFirstRunGuideLeadsToLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View guide = welcome.findViewById(R.id.rel_welcome);
        // The guide starts hidden and appears only after the looper clock passes the splash time,
        // which await supplies.
        assertFalse(guide.isShown());
        Screens.await(guide::isShown);
        ((ViewPager) welcome.findViewById(R.id.vp_welcome)).setCurrentItem(2);
        // Idling lets the pager settle on index 2, the third and last page.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : welcome.getSupportFragmentManager().getFragments()) {
            View enter = page.getView().findViewById(R.id.bt_guide_enter);
            // Only the last page's enter button is visible. The checks on its text, width and
            // background make sure it is actually drawn with its label, not laid out empty.
            if (enter.getVisibility() == View.VISIBLE) {
                assertEquals(welcome.getString(R.string.guide_enter), ((Button) enter).getText().toString());
                assertTrue(enter.getWidth() > 0 && enter.getBackground() != null);
                enter.performClick();
            }
        }
        assertEquals(LoginActivity.class.getName(), Screens.started(welcome));
        // The welcome screen finishes as it leaves, so going back does not return to it.
        assertTrue(welcome.isFinishing());
    }

    /** 系统重建引导页（转屏、进程被回收）后，最后一页仍有进入按钮。 */
    @Test
    public void theGuideSurvivesRecreation() throws Exception {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        View guide = controller.get().findViewById(R.id.rel_welcome);
        Screens.await(guide::isShown);
        // recreate destroys the activity and rebuilds it from saved state. Among the fragments the
        // manager then holds, exactly one enter button must be visible.
        WelcomeActivity welcome = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        int enter = 0;
        for (Fragment page : welcome.getSupportFragmentManager().getFragments()) {
            if (page.getView().findViewById(R.id.bt_guide_enter).getVisibility() == View.VISIBLE) enter++;
        }
        assertEquals(1, enter);
    }

    /** 像上次登录时勾了记住密码（本版本的引导页已看过）。 */
    private void rememberThePassword() {
        // Storing the current version code marks the guide as seen, so the welcome screen goes
        // straight on to automatic login.
        BMApplication.getUserData().setCurr_versionCode(MyUtil.getCurrVersionCode(app));
        // The flag value "1", together with the stored phone and plain password, is what lets the
        // welcome screen log in at start.
        SpUtil.setString(app, SpUtil.ISREMEMBERPWD, "1");
        SpUtil.setString(app, SpUtil.PHONE, TestSupport.PHONE);
        SpUtil.setString(app, SpUtil.PWD, "123456");
    }

    /** 记住了密码：启动页后自动登录，进入首页。 */
    @Test
    public void aRememberedPasswordLogsInAtStart() throws Exception {
        rememberThePassword();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // peek leaves the intent queued, so Screens.started can then consume and check it.
        Screens.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), Screens.started(welcome));
        assertTrue(app.isLogin());
    }

    /** 点开推送通知（SDK 发出的广播）打开应用：自动登录后首页直接打开消息中心。 */
    @Test
    public void aNotificationOpensTheMessageCentre() throws Exception {
        rememberThePassword();
        // The broadcast carries the app's package name as its category. The test then expects the
        // app to respond by starting WelcomeActivity.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent fromPush = Screens.started();
        assertEquals(WelcomeActivity.class.getName(), fromPush.getComponent().getClassName());
        // NEW_TASK is needed when starting an activity from a context that is not an activity,
        // such as a broadcast receiver.
        assertTrue((fromPush.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, fromPush).setup().get();
            Screens.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
            HomeActivity home = Screens.next(welcome, HomeActivity.class);
            assertEquals(MessageCenterActivity.class.getName(), Screens.started(home));
        } finally {
            // isMessage is static and would stay set after this test. Resetting it in finally
            // keeps later tests from opening the message centre.
            WelcomeActivity.isMessage = false;
        }
    }

    /** 手机号和密码登录，进入首页；密码错误时提示，不登录。 */
    @Test
    public void logInAndAWrongPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_login_name, TestSupport.PHONE);
        type(login, R.id.ed_login_pwd, "654321");
        login.findViewById(R.id.bt_login).performClick();
        // Waits for the server's answer to bring up the hint dialog.
        Screens.await(() -> Screens.hint() != null);
        assertEquals("密码错误", Screens.hint());
        assertFalse(app.isLogin());
        // peek consumes nothing. null means the login screen did not move on.
        assertNull(shadowOf(login).peekNextStartedActivity());
        // Closing the hint before the second attempt means any later hint() read comes from a new
        // dialog.
        Screens.confirm();

        type(login, R.id.ed_login_pwd, "123456");
        login.findViewById(R.id.bt_login).performClick();
        Screens.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), Screens.started(login));
        assertTrue(app.isLogin());
        // The UserInfo saved from the login answer carries the phone number that was used.
        assertEquals(TestSupport.PHONE, BMApplication.getUserData().getmUserInfo().getTelephone());
    }

    /** QQ 登录经替身失败（不登录）；第三方账号绑定已有手机号后登录，服务器记下绑定。 */
    @Test
    public void thirdPartyLoginAndBindingAPhone() throws Exception {
        Store store = TestSupport.server().getStore();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // QQ login does not complete in this setup, so the click leaves the app logged out and
        // still on the login page.
        login.findViewById(R.id.login_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isLogin());
        assertNull(shadowOf(login).peekNextStartedActivity());

        Screens.newUser("13700000003", "abc123");
        // Gson reads this JSON, with its unquoted names and single quotes, leniently into
        // ThirdPartyInfo.
        ThirdPartyInfo qq = new Gson().fromJson(
                "{loginPlatform:'qq',token:'QQ-3',nickname:'小李',gender:'男',headerImg:''}", ThirdPartyInfo.class);
        // pagerTag "thirdParty" and the thirdPartyInfo extra open RegisterActivity for binding a
        // phone to that account instead of plain registration.
        Intent bind = new Intent(app, RegisterActivity.class).putExtra("pagerTag", "thirdParty").putExtra("thirdPartyInfo", qq);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, bind).setup().get();
        type(register, R.id.et_register_please, "13700000003");
        register.findViewById(R.id.bt_register_yan).performClick();
        // The server records the code it would text, so the test reads it from the store instead
        // of receiving an SMS.
        Screens.await(() -> store.smsCode("13700000003") != null);
        type(register, R.id.et_register_yan, store.smsCode("13700000003"));
        ((CheckBox) register.findViewById(R.id.cb_register)).setChecked(true);
        register.findViewById(R.id.bt_register).performClick();
        Screens.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), Screens.started(register));
        // The QQ token ends up as qq_id on the phone's row, which shows the binding reached the
        // server.
        assertEquals("QQ-3", store.find("users", "telephone", "13700000003").get("qq_id").getAsString());
        assertTrue(app.isLogin());
    }

    /** 登录页去注册：收验证码，同意协议，设密码、昵称、性别，服务器建账号。 */
    @Test
    public void registerWithTheSmsCode() throws Exception {
        Store store = TestSupport.server().getStore();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        RegisterActivity register = Screens.next(login, RegisterActivity.class);
        type(register, R.id.et_register_please, "13700000004");
        register.findViewById(R.id.bt_register_yan).performClick();
        Screens.await(() -> store.smsCode("13700000004") != null);
        type(register, R.id.et_register_yan, store.smsCode("13700000004"));

        register.findViewById(R.id.tv_register_agreement).performClick();
        // The request intent is peeked before Screens.next consumes it, because receiveResult
        // needs that same intent to match the result to its request.
        Intent asked = shadowOf(register).peekNextStartedActivity();
        RegisterAgreementActivity agreement = Screens.next(register, RegisterAgreementActivity.class);
        agreement.findViewById(R.id.bt_register_agreement_ok).performClick();
        // Hands the agreement screen's result back to the register screen, as onActivityResult
        // would, which then ticks the agreement box.
        shadowOf(register).receiveResult(asked, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        assertTrue(((CheckBox) register.findViewById(R.id.cb_register)).isChecked());

        register.findViewById(R.id.bt_register).performClick();
        Screens.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        // The register screen moves on to setting the password only after the server has checked
        // the code.
        PwdWriteActivity write = Screens.next(register, PwdWriteActivity.class);
        type(write, R.id.ed_pwd_write, "abc123");
        type(write, R.id.ed_pwd_write_again, "abc123");
        type(write, R.id.ed_pwd_write_nickname, "小张");
        ((Button) write.findViewById(R.id.bt_sex)).setText("女");
        write.findViewById(R.id.bt_ok).performClick();
        // Waits until the shown hint is the register_win success message, which appears only after
        // the server has created the account.
        Screens.await(() -> write.getString(R.string.register_win).equals(Screens.hint()));
        JsonObject user = store.find("users", "telephone", "13700000004");
        // The server stores the MD5 of the password, not the plain text.
        assertEquals(MyUtil.MD5("abc123"), user.get("passwd").getAsString());
        assertEquals("小张", user.get("stacey").getAsString());
        Screens.confirm();
        // Confirming the success hint closes the password screen.
        assertTrue(write.isFinishing());
    }

    /** 手机号收验证码，设新密码，服务器保存新密码。 */
    @Test
    public void resetThePasswordWithTheSmsCode() throws Exception {
        Store store = TestSupport.server().getStore();
        Screens.newUser("13700000005", "old123");

        PwdForgetActivity forget = Robolectric.buildActivity(PwdForgetActivity.class).setup().get();
        type(forget, R.id.et_register_please, "13700000005");
        forget.findViewById(R.id.bt_register_yan).performClick();
        Screens.await(() -> store.smsCode("13700000005") != null);
        type(forget, R.id.et_register_yan, store.smsCode("13700000005"));
        forget.findViewById(R.id.bt_pwd_forget).performClick();
        // The forget screen finishes once the code is accepted, after starting the write screen.
        // Screens.next then reads the intent it started.
        Screens.await(forget::isFinishing);

        PwdForgetWriteActivity write = Screens.next(forget, PwdForgetWriteActivity.class);
        type(write, R.id.ed_pwd_forget_write, "new456");
        type(write, R.id.ed_pwd_forget_write_again, "new456");
        write.findViewById(R.id.bt_pwd_forget_write).performClick();
        Screens.await(write::isFinishing);
        // The row now holds the MD5 of the new password, in place of the old one.
        assertEquals(MyUtil.MD5("new456"), store.find("users", "telephone", "13700000005").get("passwd").getAsString());
    }

    /** 没填手机号就要验证码：提示输入正确的手机号，不发短信。 */
    @Test
    public void anEmptyPhoneGetsNoCode() throws Exception {
        TestSupport.server();
        PwdForgetActivity forget = Robolectric.buildActivity(PwdForgetActivity.class).setup().get();
        forget.findViewById(R.id.bt_register_yan).performClick();
        // There is no await here: the empty phone is rejected before any request is made, so the
        // hint is already showing right after the click.
        assertEquals(forget.getString(R.string.register_please_text), Screens.hint());
        // No code is recorded for an empty phone, which shows that no SMS request reached the
        // server.
        assertTrue(TestSupport.server().getStore().smsCode("") == null);
    }
}
