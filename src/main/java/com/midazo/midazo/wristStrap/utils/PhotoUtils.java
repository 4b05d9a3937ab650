/*
 * Starts the camera, gallery and crop activities and saves bitmaps, all inside one image folder on
 * external storage. talkPhoto and startPhotoZoom each set a public static Uri, imageUri or
 * uritempFile, before starting their activity; the caller's result handling reads that Uri back,
 * so it must be read before the same method is called again. Each launcher casts the given context
 * to Activity and passes its request code to startActivityForResult. getRealPath maps a returned
 * Uri to a file path.
 */
package com.midazo.midazo.wristStrap.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照、相册选图、裁剪与保存。
 * 结果码：相册 110，拍照 111，裁剪 112。
 */
public class PhotoUtils {

    /**
     * Request codes passed to startActivityForResult; the calling Activity sees them in
     * onActivityResult.
     */
    private static final int REQUEST_ALBUM = 110;
    private static final int REQUEST_CAMERA = 111;
    private static final int REQUEST_CROP = 112;

    //拍照保存的位置
    public static Uri imageUri;
    //裁剪结果保存的位置
    public static Uri uritempFile;

    /**
     * Builds the image folder under the external storage root and creates it, with any parents, if
     * missing.
     */
    private static File getDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "YZWD/Image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 拍照，照片存到 imageUri
     */
    public static void talkPhoto(Context context) {
        // A millisecond timestamp names each photo, and this replaces the previous imageUri.
        imageUri = Uri.fromFile(new File(getDir(), System.currentTimeMillis() + ".jpg"));
        // EXTRA_OUTPUT asks the camera app to write the full image to imageUri; the context must
        // be an Activity or the cast below throws ClassCastException.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ((Activity) context).startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 从相册选图
     */
    public static void getPhoto(Context context) {
        // Picks from the external image store, filtered to image MIME types.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 裁剪为 size x size 的正方形，结果存到 uritempFile
     */
    public static void startPhotoZoom(Context context, Uri uri, int size) {
        // The crop output gets its own timestamped name, replacing the previous uritempFile.
        uritempFile = Uri.fromFile(new File(getDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Aspect 1:1 and outputX/outputY give a square of size pixels, e.g. size 300 asks for 300
        // x 300.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // return-data false with EXTRA_OUTPUT asks for the result to be written to uritempFile
        // rather than returned in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        ((Activity) context).startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Uri 对应的文件路径
     */
    public static String getRealPath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // content Uris are resolved by querying the DATA column; a null cursor or an empty result
        // yields null.
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }
            String path = null;
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
            return path;
        }
        // Other schemes, such as file, use the Uri's own path.
        return uri.getPath();
    }

    /**
     * 保存为 JPEG，返回文件路径
     */
    public static String savaBitmapSDCard(Bitmap bitmap, String name) {
        // The name is used as given, so an existing file of that name is overwritten.
        File file = new File(getDir(), name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90; a compress call that reports failure returns null.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }
}
