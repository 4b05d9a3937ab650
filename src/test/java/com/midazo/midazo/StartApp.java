/*
 * Runs the app's start path under Robolectric and prints what it shows. It starts StubServer,
 * takes the launcher intent from the package manager, builds WelcomeActivity with it and waits for
 * the guide. It then jumps to the guide's last page, presses the enter button that is shown there,
 * and builds the LoginActivity that this starts. After each step, show lays the window out at 480
 * by 800, draws it into a bitmap, prints the visible texts and writes a PNG under target/. At mdpi
 * one dp is one pixel, so the configured qualifiers give exactly that 480 by 800 pixel screen.
 * NATIVE graphics mode makes the bitmap hold real drawn pixels.
 */
package com.midazo.midazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midazo.midazo.activity.LoginActivity;
import com.midazo.midazo.activity.WelcomeActivity;
import com.midazo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric (README: "Start"): the back-end stand-in, then the launcher
 * (WelcomeActivity) through BMApplication; shows its first screen after the splash and the screen its
 * guide leads to: their texts, and screenshots under target/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BMApplication.class, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Gets StubServer, started if it was not running yet. Its port is printed in the first
        // line of output.
        StubServer server = TestSupport.server();
        BMApplication app = (BMApplication) RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher intent, so the activity is built from the same intent a
        // home-screen launch would deliver.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("START: " + app.getClass().getName() + " created, back-end stand-in on port "
                + server.getPort() + ", launcher " + launch.getComponent().getClassName());

        // a fresh install: no start picture kept by an earlier run (the app keeps it at a fixed path)
        new File("/data/data/" + app.getPackageName() + "/welcome.jpg").delete();
        // setup brings the activity to resumed, but the guide appears only once the main looper's
        // clock moves on. await takes care of that.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        View guide = welcome.findViewById(R.id.rel_welcome);
        Screens.await(guide::isShown);
        show(welcome, "welcome");

        // the guide's last page leads on
        ViewPager pages = (ViewPager) welcome.findViewById(R.id.vp_welcome);
        // The last page is count - 1, so with three pages that is index 2.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        // One second of looper time gives the page change time to settle before the screenshot is
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(welcome, "guide");
        // Each page has an enter button, but only the one on the shown page passes isShown, so
        // exactly that one is clicked.
        for (Fragment page : ((FragmentActivity) welcome).getSupportFragmentManager().getFragments()) {
            View enter = page.getView().findViewById(R.id.bt_guide_enter);
            if (enter.isShown()) enter.performClick();
        }
        // Screens.next takes the intent the enter click started and builds LoginActivity from it.
        show(Screens.next(welcome, LoginActivity.class), "login");
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Exact measure specs force the window to 480 by 800 pixels, matching the bitmap, whatever
        // size the host window reported.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // drawing ends a page's scroll (computeScroll), so the texts are read after it
        root.draw(new Canvas(bitmap));
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        // Texts print in view-tree order, each in brackets. If there are none, the line reads (no
        // text).
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + ":" + (texts.length() == 0 ? " (no text)" : texts));
        File png = new File("target/start-" + name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT " + png.getPath());
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden views, and views with no part inside the window, are skipped together with their
        // children. This keeps texts on off-screen pager pages out of the output.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // An empty TextView falls back to its hint, so empty input fields still print their
            // prompt.
            if (t.length() == 0) t = ((TextView) view).getHint();
            if (t != null && t.length() > 0) texts.append(" [").append(t).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
