package com.midazo.midazo.second.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** 测试里等网络回答、读最新弹出的对话框。 */
final class Screens {

    private Screens() {
    }

    /** 让主线程处理消息，直到条件成立（最多约 5 秒）。 */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** 正显示的对话框里（后弹出的优先）某个文字控件的内容，没有为 null。 */
    static String dialogText(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView text = shown.get(i).isShowing() ? (TextView) shown.get(i).findViewById(id) : null;
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }
}
