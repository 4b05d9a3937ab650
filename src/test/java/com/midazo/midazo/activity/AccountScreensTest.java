package com.midazo.midazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 注册、登录、找回密码、第三方登录，走这些界面。 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** S5: 手机号收验证码，设新密码，服务器保存新密码。 */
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
        Screens.await(forget::isFinishing);

        PwdForgetWriteActivity write = Screens.next(forget, PwdForgetWriteActivity.class);
        type(write, R.id.ed_pwd_forget_write, "new456");
        type(write, R.id.ed_pwd_forget_write_again, "new456");
        write.findViewById(R.id.bt_pwd_forget_write).performClick();
        Screens.await(write::isFinishing);
        assertEquals(MyUtil.MD5("new456"), store.find("users", "telephone", "13700000005").get("passwd").getAsString());
    }

    /** 没填手机号就要验证码：提示输入正确的手机号，不发短信。 */
    @Test
    public void anEmptyPhoneGetsNoCode() throws Exception {
        TestSupport.server();
        PwdForgetActivity forget = Robolectric.buildActivity(PwdForgetActivity.class).setup().get();
        forget.findViewById(R.id.bt_register_yan).performClick();
        assertEquals(forget.getString(R.string.register_please_text), Screens.hint());
        assertTrue(TestSupport.server().getStore().smsCode("") == null);
    }
}
