/*
 * Checks that a QR code seen by the camera starts MyCourseAc with the decoded text. It grants the
 * camera permission, builds QRCodeCaptureActivity and draws the code into a preview frame at the
 * camera's own preview size. It then hands that frame to the shadow camera's preview callback and
 * reads the next started intent.
 */
package com.midazo.midazo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QRCodeCaptureActivityTest {

    @Test
    public void aClubCodeInTheCameraOpensCourseSignIn() throws Exception {
        // Granted before the activity is built, so it is already in place when setup runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRCodeCaptureActivity activity = Robolectric.buildActivity(QRCodeCaptureActivity.class).setup().get();
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // an NV21 preview frame showing the code: luminance plane, then neutral chroma
        BitMatrix code = new QRCodeWriter().encode("club code:A01", BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 needs width times height luminance bytes plus half as many chroma bytes; 640 by 480
        // gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luma 0 and light ones 255; the (byte) cast is needed because
                // 255 lies outside Java's byte range.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.midazo.midazo.second.activity.MyCourseAc", next.getComponent().getClassName());
        assertEquals("club code:A01", next.getStringExtra("content"));
    }
}
