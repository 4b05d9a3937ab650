/*
 * Collects static helpers for the second package: checking parsed beans, date, time and money
 * formatting, joining image and avatar paths onto Urls base addresses, and reading the logged-in
 * user id from BMApplication. The three verify methods share one rule, a null bean means failure,
 * and the toast and alert variants show the message stored in SpUtil under ERRORMSG, or
 * request_fail when it is blank. Network, string and photo helpers delegate to NetUtils, BMStrUtil
 * and PhotoUtils.
 */
package com.midazo.midazo.second.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.utils.BMStrUtil;
import com.midazo.midazo.utils.NetUtils;
import com.midazo.midazo.wristStrap.utils.PhotoUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * second 部分的公共方法。
 * ResultCallback 在 status 为 "0" 时返回 null，并把 msg 存在 SpUtil.ERRORMSG 下。
 */
public class Block {

    /**
     * bean 不为空返回 true，否则 Toast 服务器返回的错误信息
     */
    public static boolean verifyBean(Context context, Object bean) {
        if (bean != null) {
            return true;
        }
        // The message is read when the failure is reported, so the text is whatever was last
        // written under ERRORMSG.
        Toast.makeText(context, getErrorMsg(context), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 同 verifyBean，不提示
     */
    public static boolean verifyBeanWithoutToast(Context context, Object bean) {
        return bean != null;
    }

    /**
     * 同 verifyBean，错误信息用对话框显示
     */
    public static boolean verifyBeanShowAlert(Context context, Object bean) {
        if (bean != null) {
            return true;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.hint)
                .setMessage(getErrorMsg(context))
                .setPositiveButton(R.string.confirm, null)
                .show();
        return false;
    }

    private static String getErrorMsg(Context context) {
        // Falls back to the request_fail resource whenever isEmpty judges the stored message
        // blank.
        String msg = SpUtil.getString(context, SpUtil.ERRORMSG, "");
        return isEmpty(msg) ? context.getString(R.string.request_fail) : msg;
    }

    public static boolean isConnected(Context context) {
        return NetUtils.isConnected(context);
    }

    public static boolean isEmpty(String str) {
        return BMStrUtil.isEmpty(str);
    }

    /**
     * 日期（yyyy-MM-dd 开头）早于今天为已过期
     */
    public static boolean isPassed(String date) {
        if (isEmpty(date)) {
            return false;
        }
        try {
            // parse reads from the start and ignores trailing text, so a full date-time is judged
            // by its date alone; the formatter is lenient by default, so an out-of-range month or
            // day rolls over instead of failing.
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            Calendar today = Calendar.getInstance();
            // Truncating to midnight keeps today from counting as passed: a date equal to today
            // parses to midnight, which is not before midnight.
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return day.before(today.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 课程、点评图片和视频的地址
     */
    public static String getImgUrl(String path) {
        return joinUrl(Urls.baseUrl, path);
    }

    /**
     * 头像地址
     */
    public static String getFaceUrl(String path) {
        return joinUrl(Urls.faceUrl, path);
    }

    private static String joinUrl(String base, String path) {
        // For base B, both "img/a.jpg" and "/img/a.jpg" become "B/img/a.jpg"; null and full http
        // or https URLs come back unchanged.
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return base + (path.startsWith("/") ? "" : "/") + path;
    }

    /**
     * 当前用户的 id，未登录为空串
     */
    public static String getUserId(Context context) {
        UserInfo info = BMApplication.getUserData().getmUserInfo();
        return info == null ? "" : info.getId() + "";
    }

    /**
     * yyyy-MM-dd HH:mm:ss 去掉秒，其他格式原样返回
     */
    public static String parseTime(String time) {
        if (isEmpty(time)) {
            return "";
        }
        try {
            // Parsing stops after the seconds, so trailing text such as a fraction is dropped;
            // input lacking seconds throws ParseException and is returned as given.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 金额保留两位小数
     */
    public static String parseMoney(String money) {
        if (isEmpty(money)) {
            return "0.00";
        }
        // HALF_UP gives "3.145" to "3.15" and "7" to "7.00"; toPlainString avoids exponent
        // notation. Non-numeric text makes the BigDecimal constructor throw NumberFormatException,
        // which is not caught here.
        return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 数字显示，空为 0
     */
    public static String setNumber(String number) {
        return isEmpty(number) ? "0" : number;
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentFullTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getRealPath(Uri uri, Context context) {
        return PhotoUtils.getRealPath(uri, context);
    }

    /**
     * 保存图片，返回文件路径
     */
    public static String saveBitmap(Bitmap bitmap) {
        return PhotoUtils.savaBitmapSDCard(bitmap, System.currentTimeMillis() + ".jpg");
    }
}
