/*
 * Shared static helpers. They cover private preferences, MD5 hashing, input format checks,
 * time-span text, file writing and deletion, dial and login intents, bitmap loading, rotation and
 * shrinking, and fixing a ListView's height to its items. The methods are independent except where
 * the span and ListView helpers share private routines. None of them keeps state between calls.
 */
package com.midazo.midazo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.midazo.midazo.BMApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class MyUtil {

    /**
     * The one preferences file that both readPreferences and writePreferences use.
     */
    private static final String PREFERENCES_NAME = "midazo";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String readPreferences(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key reads as an empty string, never null.
        return sp.getString(key, "");
    }

    public static void writePreferences(Context context, String key, String value) {
        // apply() writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * MD5 加密，32 位小写十六进制
     */
    public static String MD5(String str) {
        try {
            // Java requires both MD5 and UTF-8 support, so the catch below is not expected to run
            // in practice.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned before formatting. For example, byte
                // -1 becomes 255, which prints as "ff". The 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 手机号：1 开头的 11 位数字，第二位 3-9
     */
    public static boolean checkPhoneNumStrict(String phone) {
        // Pattern.matches must match the whole string, so any extra character or a second digit of
        // 0 to 2 fails.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 密码：6-16 位字母或数字
     */
    public static boolean checkPwdNum(String pwd) {
        // Letters and digits only, so any symbol or space fails.
        return pwd != null && Pattern.matches("^[A-Za-z0-9]{6,16}$", pwd);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    public static boolean isSame(String one, String two) {
        // A null first argument gives false, even when both arguments are null.
        return one != null && one.equals(two);
    }

    /**
     * null 转为空串
     */
    public static String formatNullString(String str) {
        return str == null ? "" : str;
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String dateTimeNow() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String dateDayNow() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 两个时间（yyyy-MM-dd HH:mm:ss）的间隔，格式 "天-时-分-秒"
     */
    public static String getTwoTime(String time1, String time2) {
        SimpleDateFormat sf = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
        try {
            // The result is time2 minus time1, but formatSpan takes the absolute value, so
            // argument order does not matter. A parse failure gives "0-0-0-0".
            return formatSpan(sf.parse(time2).getTime() - sf.parse(time1).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return formatSpan(0);
        }
    }

    /**
     * 给定时间（yyyy-MM-dd HH:mm:ss）到现在的间隔，格式 "天-时-分-秒"
     */
    public static String compareWithCurrentTime(String time) {
        // Uses the same format as the stored times, so they compare second for second.
        return getTwoTime(time, dateTimeNow());
    }

    private static String formatSpan(long millis) {
        long s = Math.abs(millis) / 1000;
        // For example, 90061 seconds is 1 day, 1 hour, 1 minute and 1 second, giving "1-1-1-1".
        return (s / 86400) + "-" + (s % 86400 / 3600) + "-" + (s % 3600 / 60) + "-" + (s % 60);
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for plain files. A directory's children are removed first because a
        // non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 写文件，append 为 true 时追加
     */
    public static void writeFileSdcard(String path, String content, boolean append) {
        // try-with-resources closes the writer even if write throws. The file is created if
        // missing, but its parent directory must already exist. Errors are only printed.
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(path, append), "UTF-8")) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开拨号界面
     */
    public static void dialTel(Context context, String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // NEW_TASK is added so the dialer can start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 已登录返回 true；未登录时打开登录页，返回 false
     */
    public static boolean judgeLoginState(Context context) {
        // The application class must be BMApplication, or this cast throws.
        if (((BMApplication) context.getApplicationContext()).isLogin()) {
            return true;
        }
        Intent intent = new Intent();
        // 登录页按类名打开
        intent.setClassName(context, "com.midazo.midazo.activity.LoginActivity");
        // Starting an activity from a non-Activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    public static int getCurrVersionCode(Context context) {
        try {
            // Returns 0 if the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按最大宽高缩小读取图片，文件不存在时返回 null
     */
    public static Bitmap getBitmapFromPath(String path, int maxWidth, int maxHeight) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are read and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample stays a power of two. Both limits must be positive. For example, a 4000×3000
        // image with 1000×1000 limits goes to sample 2, then 4, and stops at 500×375, so it
        // decodes to 1000×750.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 读取照片的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations fall through to 0, as do read errors.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // With the matrix, createBitmap makes a new bitmap sized to the rotated bounds, so 90 or
        // 270 degrees swaps the width and height. The filter flag smooths the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 图片大于 100KB 时按比例缩小
     */
    public static Bitmap imageZoom(Bitmap bitmap) {
        double maxSize = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The JPEG encoding only measures the size; the returned bitmap is either the input itself
        // or a scaled copy.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        double size = baos.toByteArray().length / 1024.0;
        if (size <= maxSize) {
            return bitmap;
        }
        // The file size follows the area, so each side is divided by the square root of the ratio.
        // For example, 400 KB gives a scale of 2, halving each side and quartering the area.
        double scale = Math.sqrt(size / maxSize);
        int width = Math.max(1, (int) (bitmap.getWidth() / scale));
        int height = Math.max(1, (int) (bitmap.getHeight() / scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * ListView 放在 ScrollView 中时，按全部子项设置高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setListViewHeight(listView, Integer.MAX_VALUE);
    }

    /**
     * 按前四项设置 ListView 的高度
     */
    public static void setListViewHeightforFour(ListView listView) {
        setListViewHeight(listView, 4);
    }

    /**
     * Sets the layout height to the sum of the first maxItems item heights plus the dividers
     * between them. A null adapter leaves the height unchanged.
     */
    private static void setListViewHeight(ListView listView, int maxItems) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = Math.min(adapter.getCount(), maxItems);
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // A fresh view is made for each item because no convertView is passed. measure(0, 0)
            // is UNSPECIFIED in both directions, so each item takes its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, three 100 px items with a 2 px divider give 300 + 2 × 2 = 304. Zero items
        // give 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, count - 1);
        listView.setLayoutParams(params);
    }
}
