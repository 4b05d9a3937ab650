/*
 * Installs itself as the process-wide default handler for uncaught exceptions. On a crash it
 * writes a timestamped stack trace to a per-day log file under YZWD/Log on external storage and
 * shows a toast. It then passes the crash on to the handler that was installed before it, or kills
 * the process if there was none. init must run before any crash, because it captures that earlier
 * handler and the context the toast needs. The crashing thread waits on a latch while a helper
 * thread does the writing and the toast.
 */
package com.midazo.midazo.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.midazo.midazo.BMApplication;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CountDownLatch;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static ExceptionHandler INSTANCE = new ExceptionHandler();

    public static ExceptionHandler getInstance() {
        return INSTANCE;
    }

    /** 初始化 */
    public void init(Context context, BMApplication application) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        final CountDownLatch written = new CountDownLatch(1);

        new Thread() {
            public void run() {
                // Looper.prepare() gives this helper thread a message queue, which Toast needs
                // when it is shown off the UI thread.
                Looper.prepare();
                // 生成错误报告
                final StringWriter result = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(result);
                ex.printStackTrace(printWriter);

                StringBuilder sb = new StringBuilder();
                // 插入时间
                sb.append(MyUtil.dateTimeNow() + "\n");
                sb.append(result.toString() + "\n");

                if (Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED)) {
                    File pathdir = new File(Environment.getExternalStorageDirectory(),"YZWD/Log");
                    if(!pathdir.exists()){
                        pathdir.mkdirs();
                    }

                    File file = new File(pathdir, "error("
                            + MyUtil.dateDayNow() + ").txt");
                    MyUtil.writeFileSdcard(file.getAbsolutePath(),
                            sb.toString(), true);
                    Toast.makeText(context, "程序异常，即将关闭.....", Toast.LENGTH_LONG)
                            .show();
                    // Released before Looper.loop(), which does not return while the looper runs,
                    // so the crashing thread can go on to the earlier handler once the log is
                    // written; when storage is not mounted, the latch is released at the end of
                    // run instead.
                    written.countDown();
                    Looper.loop();
                }
                written.countDown();
            }
        }.start();

        try {
            written.await();
        } catch (InterruptedException ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
