/*
 * Pins the rules of several helpers: MyUtil's MD5, time difference and phone and password checks;
 * DateUtils' dates and weekday names; QRCodeUtil's bitmap; and DialogHelper's text-input dialog.
 * The QR test decodes the generated bitmap with ZXing's QRCodeReader to prove the text
 * round-trips. The dialog test types into the dialog and presses confirm, then checks the
 * callback, the stored content and that the dialog has closed.
 */
package com.midazo.midazo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void md5IsLowerCaseHexOfTheText() {
        // 登录、注册、改密码都只发送 MD5 后的密码
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MyUtil.MD5("123456"));
    }

    @Test
    public void twoTimeGivesDaysHoursMinutesSeconds() {
        // 课程/运动达成率只读第一段（天数）
        assertEquals("30-0-0-0", MyUtil.getTwoTime("2016-01-01 00:00:00", "2016-01-31 00:00:00"));
        // Here the first time is the later one and the result is still unsigned: 1 day, 2 hours, 3
        // minutes, 4 seconds.
        assertEquals("1-2-3-4", MyUtil.getTwoTime("2016-01-02 02:03:04", "2016-01-01 00:00:00"));
    }

    @Test
    public void phoneAndPasswordRules() {
        // Eleven digits starting with 1 pass; ten digits fail, and so does a leading 2.
        assertTrue(MyUtil.checkPhoneNumStrict("13800138000"));
        assertFalse(MyUtil.checkPhoneNumStrict("1380013800"));
        assertFalse(MyUtil.checkPhoneNumStrict("23800138000"));
        // Six characters pass; five are too few, and an inner space is rejected.
        assertTrue(MyUtil.checkPwdNum("abc123"));
        assertFalse(MyUtil.checkPwdNum("abc12"));
        assertFalse(MyUtil.checkPwdNum("abc 123"));
    }

    @Test
    public void clubTimetableDatesAndWeekdays() {
        Calendar c = Calendar.getInstance();
        // Tomorrow, formatted the same way, must equal getDateYyyyMMdd(1), so the argument is a
        // day offset from today.
        c.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()), DateUtils.getDateYyyyMMdd(1));
        // The two inputs fall on a Monday and the Sunday after it, which checks both ends of the
        // week's names.
        assertEquals("周一", DateUtils.getWeek("2024-01-01"));
        assertEquals("周日", DateUtils.getWeek("2024-01-07"));
    }

    @Test
    public void qrCodeBitmapReadsBackAsTheText() throws Exception {
        Bitmap bm = QRCodeUtil.createQRCodeBitmap("NO123456", 480, 480);
        int[] pixels = new int[480 * 480];
        // getPixels fills one ARGB int per pixel, with a row stride of 480, which is the layout
        // RGBLuminanceSource reads.
        bm.getPixels(pixels, 0, 480, 0, 0, 480, 480);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(480, 480, pixels)));
        assertEquals("NO123456", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void hintDialogConfirmHandsTheTypedTextToTheCallback() {
        Activity activity = Screens.activity();
        final boolean[] called = {false};
        final DialogHelper helper = new DialogHelper(activity, new CallBack() {
            @Override
            public void callBackFunction() {
                called[0] = true;
            }
        });
        // The test next treats tv_hint_text as an EditText, so these arguments must show the input
        // form of the dialog.
        helper.showDialog("标题", "", false, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_hint_text)).setText("备注");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(called[0]);
        assertTrue(helper.isConfirm());
        assertEquals("备注", helper.getContent());
        // Confirm must close the dialog as well as fire the callback.
        assertFalse(dialog.isShowing());
    }
}
