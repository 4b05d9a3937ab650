/*
 * Small static helpers for the second package: unit conversion and MD5 delegated to ScreenUtils
 * and MyUtil, current time and date parts from the system clock, the first non-loopback IPv4
 * address, resource Uris, and trimming seconds from a time string.
 */
package com.midazo.midazo.second.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.utils.ScreenUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Collections;

/**
 * second 部分的工具
 */
public class Util {

    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dip2px(context, dp);
    }

    /**
     * MD5（32 位小写十六进制）
     */
    public static String encoderByMd5(String str) {
        return MyUtil.MD5(str);
    }

    /**
     * 当前时间戳（秒）
     */
    public static String getCurrentTime() {
        // Integer division drops the milliseconds, so 1234567 ms gives "1234".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 本机 IPv4 地址，取不到时为 127.0.0.1
     */
    public static String getIp() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, which
            // may belong to any active interface; IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH is zero-based, so adding 1 gives January as 1 and December as 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 资源图片的 Uri，同一 id 得到相等的 Uri
     */
    public static Uri getDrawableUri(int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + BMApplication.getInstance().getPackageName() + "/" + resId);
    }

    /**
     * HH:mm:ss 去掉秒
     */
    public static String parseTime(String time) {
        if (time == null) {
            return "";
        }
        // Only one- or two-digit hours with two-digit minutes and seconds match: "9:05:30" becomes
        // "9:05", while "09:05" or a value with a date part comes back unchanged.
        return time.matches("\\d{1,2}:\\d{2}:\\d{2}") ? time.substring(0, time.lastIndexOf(':')) : time;
    }
}
