/*
 * Shows a live camera preview and tries to decode each preview frame as a QR code with one
 * reusable zxing reader. The camera is opened in onResume once the camera permission is granted,
 * and released in onPause. The surface callbacks track whether the drawing surface exists, and
 * whichever of "camera open" and "surface created" happens second calls startPreview. Decoded text
 * containing "code:" opens the course check-in screen with the text and closes this one. Any other
 * new text shows an invalid-code toast. A refused permission or a camera that cannot be opened
 * shows a failure toast and finishes.
 */
package com.midazo.midazo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.midazo.midazo.R;

import java.io.IOException;

/**
 * 扫一扫：相机预览中识别二维码。俱乐部签到码（内容含 "code:"）打开我的课程签到页（extra "content"）
 */
public class QRCodeCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * carrying this code.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * One reader serves every frame; onPreviewFrame resets it after each attempt so no state
     * carries over to the next frame.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * Read once when the camera opens; every frame buffer is interpreted with these width and
     * height values.
     */
    private Camera.Size previewSize;
    /**
     * True between surfaceCreated and surfaceDestroyed. openCamera checks it to decide whether the
     * preview can start at once or must wait for the surface.
     */
    private boolean surfaceReady;
    /**
     * Last decoded text, null at first, so the first decode never matches it. A code that stays in
     * view is handled on the first frame only.
     */
    private String lastText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_qrcode_capture);
        holder = ((SurfaceView) findViewById(R.id.sv_preview)).getHolder();
        holder.addCallback(this);
        findViewById(R.id.tv_qr_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips opening or requesting anything while the activity is already closing, such as
        // after a denial handler has called finish().
        if (isFinishing()) {
            return;
        }
        // Without the permission this only asks for it. The camera is then opened by the onResume
        // that runs after the permission dialog closes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was cancelled, and it is treated the same
        // as a denial.
        if (requestCode == REQUEST_CAMERA
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, R.string.qr_camera_failed, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    /**
     * Returns early while a camera is held, so repeated resumes never open a second one. Both
     * outcomes of a failed open (a RuntimeException, for example when the camera is busy, or a
     * null return) end in the failure toast and finish().
     */
    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, R.string.qr_camera_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        previewSize = camera.getParameters().getPreviewSize();
        // Rotates only the on-screen preview into portrait. The byte arrays given to
        // onPreviewFrame keep the sensor's orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // If the surface does not exist yet, surfaceCreated starts the preview later.
        if (surfaceReady) {
            startPreview();
        }
    }

    /**
     * Requires a non-null camera and a created surface. An IOException is only logged, and the
     * preview then stays off.
     */
    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is cleared before stopping and releasing, so no frame is delivered for a
     * released camera. The field is nulled so the next onResume can open the camera again.
     */
    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Stops only the preview; the camera stays held until onPause releases it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * 每一帧预览（NV21）：前 width*height 字节是亮度，交给 zxing 识别
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Works because the callback is registered only after previewSize is set in openCamera.
        Camera.Size size = previewSize;
        String text;
        try {
            // Crops at offset 0,0 with the full preview width and height, without horizontal
            // mirroring. A frame with no readable code throws ReaderException and is skipped.
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
        } catch (ReaderException e) {
            return;
        } finally {
            // In finally, so the reset runs on success and on failure alike.
            reader.reset();
        }
        // 同一个码只处理一次
        if (text.equals(lastText)) {
            return;
        }
        // Recorded before branching, so an invalid code also shows its toast once rather than on
        // every frame.
        lastText = text;
        // Matches "code:" anywhere in the text; text without that substring goes to the invalid
        // branch.
        if (text.contains("code:")) {
            Intent intent = new Intent();
            // The target is named by a string, so renaming or moving that activity is not caught
            // when compiling.
            intent.setClassName(this, "com.midazo.midazo.second.activity.MyCourseAc");
            intent.putExtra("content", text);
            startActivity(intent);
            // Finishing leads to onPause, which releases the camera.
            finish();
        } else {
            Toast.makeText(this, R.string.qr_invalid, Toast.LENGTH_SHORT).show();
        }
    }
}
