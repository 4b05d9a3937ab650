/*
 * Captures the whole window of the activity it was built with by drawing its decor view into a
 * bitmap. It returns the bitmap as JPEG bytes at quality 80.
 */
package com.midazo.midazo.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * 当前界面截图
 */
public class ScreenShot {

    private Activity activity;

    public ScreenShot(Context context) {
        // The context must be an Activity; any other context fails this cast.
        this.activity = (Activity) context;
    }

    /**
     * 截取整个窗口，返回 JPEG 数据
     */
    public byte[] getByteArray() {
        View view = activity.getWindow().getDecorView();
        // Width and height are raised to at least 1, because a view not yet laid out reports 0 and
        // a bitmap cannot have a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        bitmap.recycle();
        return baos.toByteArray();
    }
}
