/*
 * Stand-in for Advanced-Luban 1.x (not served here): compresses an image file with Android's
 * Bitmap into a JPEG in the app's cache folder, off the main thread, and reports on the main thread.
 */
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    /** 第三档，压得最狠 */
    private static final int THIRD_GEAR = 3;

    private final Context context;
    private File file;
    /**
     * Gear 3 unless putGear sets another; this THIRD_GEAR is private, whereas Luban's is public,
     * so callers here pass 3 itself.
     */
    private int gear = THIRD_GEAR;

    private Luban(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    /** 压缩档位：第三档长边不过 1280 像素、质量 60，其余长边不过 1920、质量 80 */
    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public void launch(OnCompressListener listener) {
        listener.onStart();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File out = compress();
                main.post(() -> listener.onSuccess(out));
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onError(e));
            }
        }, "luban").start();
    }

    private File compress() throws IOException {
        int maxSide = gear == THIRD_GEAR ? 1280 : 1920;
        int quality = gear == THIRD_GEAR ? 60 : 80;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) {
            throw new IOException("not an image: " + file);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        // BitmapFactory applies no EXIF orientation, so a photo stored sideways is written
        // unrotated here, whereas Luban turns the picture by its EXIF angle.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > maxSide) {
            float scale = (float) maxSide / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File out = File.createTempFile("luban_", ".jpg", context.getCacheDir());
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
