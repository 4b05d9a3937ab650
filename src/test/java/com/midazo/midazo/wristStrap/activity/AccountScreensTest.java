/*
 * Walks the account screens against the server's Store: adding, listing and deleting guardians,
 * the privacy switch, editing the profile and avatar, and changing the phone number with SMS
 * codes. Each test signs in first, drives an activity by typing into fields and clicking views,
 * then waits with Screens.await until the change shows in the UI or in the seed user's row (id 1)
 * returned by me. Tests that change that row take Band.snapshot before and call Band.restore in
 * finally, because other tests read the same record.
 */
package com.midazo.midazo.wristStrap.activity;

import static com.midazo.midazo.Screens.text;
import static com.midazo.midazo.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.wristStrap.utils.PhotoUtils;
import com.midazo.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** 监护人、隐私开关、个人资料和头像、更换手机号。 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Shared by every test in the class; all server-side assertions read this one Store.
     */
    private static final Store STORE = TestSupport.server().getStore();

    /**
     * Looked up again on each call, so a wait that polls it sees the latest write.
     */
    private static JsonObject me() {
        return STORE.find("users", "id", "1");
    }

    @Test
    public void addListAndDeleteGuardians() {
        TestSupport.signIn();
        ActivityController<GuardianListAc> controller = Robolectric.buildActivity(GuardianListAc.class).setup();
        GuardianListAc guardians = controller.get();
        // bt_right opens the add screen; Screens.next returns the activity that this click
        // started.
        guardians.findViewById(R.id.bt_right).performClick();
        GuardianAddAc add = Screens.next(guardians, GuardianAddAc.class);
        // Saving with every field empty must stop at the first check, the guardian's name.
        add.findViewById(R.id.bt_save).performClick();
        assertEquals("请填写监护人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_guardian_name, "张父");
        type(add, R.id.et_relation, "父亲");
        type(add, R.id.et_tel, "13700000001");
        type(add, R.id.et_name, "张三");
        add.findViewById(R.id.bt_save).performClick();
        Screens.await(add::isFinishing);

        // Taking the list screen through stop and restart is expected to load the list again,
        // which is how the new guardian appears.
        controller.pause().stop().restart().start().resume();
        ListView list = guardians.findViewById(R.id.list);
        Screens.await(() -> list.getAdapter().getCount() == 1);
        // The row view is built straight from the adapter so its label can be read and its delete
        // control pressed.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("父亲", ((TextView) row.findViewById(R.id.tv_relation)).getText().toString());
        row.findViewById(R.id.tv_delete).performClick();
        Screens.await(() -> list.getAdapter().getCount() == 0);
        // The delete must reach the server and not only the list: the guardians table ends empty.
        assertTrue(STORE.table("guardians").isEmpty());
    }

    @Test
    public void privacySwitch() {
        TestSupport.signIn();
        ConcealAc conceal = Robolectric.buildActivity(ConcealAc.class).setup().get();
        CheckBox sleep = conceal.findViewById(R.id.cb_sleep_info);
        // The seed user starts with sleep data public, so the first click turns it off.
        assertTrue(sleep.isChecked());
        sleep.performClick();
        // The local user copy changes at once, while the server row follows later, hence the wait
        // below.
        assertEquals("0", BMApplication.getUserData().getmUserInfo().getPublish_sleep());
        Screens.await(() -> me().get("publish_sleep").getAsString().equals("0"));
        sleep.performClick();
        Screens.await(() -> me().get("publish_sleep").getAsString().equals("1"));
    }

    @Test
    public void editProfileAndUploadAvatar() throws Exception {
        TestSupport.signIn();
        // The profile and avatar edits land on the seed user's row, so finally restores it even
        // when an assertion fails.
        JsonObject before = Band.snapshot();
        try {
            editProfileAndAvatar();
        } finally {
            Band.restore(before);
        }
    }

    private void editProfileAndAvatar() throws Exception {
        PersonalInfoAc info = Robolectric.buildActivity(PersonalInfoAc.class).setup().get();
        // Clearing the nickname first checks that saving refuses an empty name.
        type(info, R.id.et_name, "");
        info.findViewById(R.id.bt_right).performClick();
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_name, "跑者张三");
        info.findViewById(R.id.rl_sex).performClick();
        // The item clicked in this popup is expected to be saved as gender "2".
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cen).performClick();
        // Band.pick sets each NumberPicker column in order, then confirms. City index 0 is
        // expected to become 北京, and height index 72 to become 172cm.
        Band.pick(info, R.id.rl_city, 0);
        Band.pick(info, R.id.rl_height, 72);
        // No values are given for age, so pick only confirms the dialog with its current choice.
        Band.pick(info, R.id.rl_age);
        Band.pick(info, R.id.rl_step, 8);
        info.findViewById(R.id.bt_right).performClick();
        Screens.await(() -> me().get("nickname").getAsString().equals("跑者张三"));
        assertEquals("2", me().get("gender").getAsString());
        assertEquals("北京", me().get("city").getAsString());
        assertEquals("172cm", me().get("height").getAsString());

        HeadImageAc head = Robolectric.buildActivity(HeadImageAc.class).setup().get();
        head.findViewById(R.id.rl_right_tv).performClick();
        // Choosing the album starts a pick activity, whose intent is captured so its result can be
        // fed back below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo_album).performClick();
        Intent pick = shadowOf(head).getNextStartedActivity();
        // An 8x8 JPEG written to the cache dir is the picked photo; its file URI goes back as the
        // album result.
        File photo = new File(head.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The pick result starts a crop activity. The crop output is read from
        // PhotoUtils.uritempFile, so a JPEG is written there before the crop result is delivered
        // with no data.
        Intent crop = shadowOf(head).getNextStartedActivity();
        try (FileOutputStream out = new FileOutputStream(PhotoUtils.uritempFile.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(head).receiveResult(crop, Activity.RESULT_OK, null);
        Screens.await(head::isFinishing);
        // After the upload the server stores a path under upload/, and the local user must hold
        // the same value.
        assertTrue(me().get("avatar").getAsString().startsWith("upload/"));
        assertEquals(me().get("avatar").getAsString(), BMApplication.getUserData().getmUserInfo().getAvatar());
    }

    @Test
    public void changePhoneWithCodes() {
        TestSupport.signIn();
        JsonObject before = Band.snapshot();
        // The new number differs from TestSupport.PHONE; restore puts the old one back in finally.
        String newPhone = "13900000009";
        try {
            ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
            assertEquals(TestSupport.PHONE, text(change, R.id.tv_oldPhoneNum));
            change.findViewById(R.id.btn_old_phone_get_code1).performClick();
            // 收到验证码后按钮开始倒计时
            Screens.await(() -> !change.findViewById(R.id.btn_old_phone_get_code1).isEnabled());
            // Read only after the button is disabled, so it is the code that was just sent.
            String code = STORE.smsCode(TestSupport.PHONE);
            // The wrong code is whichever of 000000 and 111111 differs from the real one, so it
            // can never match by chance.
            type(change, R.id.et_old_phone_code1, code.equals("000000") ? "111111" : "000000");
            change.findViewById(R.id.btn_summit).performClick();
            Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            type(change, R.id.et_old_phone_code1, code);
            change.findViewById(R.id.btn_summit).performClick();
            // A correct code for the old phone reveals the second step, ll_change_phone2.
            Screens.await(() -> change.findViewById(R.id.ll_change_phone2).getVisibility() == View.VISIBLE);

            type(change, R.id.et_new_phone, newPhone);
            change.findViewById(R.id.btn_new_phone_get_code2).performClick();
            Screens.await(() -> !change.findViewById(R.id.btn_new_phone_get_code2).isEnabled());
            // The second code is sent to the new number and is read back for that number.
            type(change, R.id.et_new_phone_code2, STORE.smsCode(newPhone));
            change.findViewById(R.id.btn_summit).performClick();
            // The third step shows the new number, and by then the server row must already carry
            // it.
            Screens.await(() -> change.findViewById(R.id.ll_change_phone3).getVisibility() == View.VISIBLE);
            assertEquals(newPhone, text(change, R.id.tv_new_phone));
            assertEquals(newPhone, me().get("telephone").getAsString());
        } finally {
            Band.restore(before);
        }
    }
}
