/*
 * Checks that Injector fills only the fields annotated with @InjectView. A test activity inflates
 * a dialog layout and calls inject(); the test then expects the annotated field to hold the same
 * view as findViewById, while the unannotated field stays null.
 */
package com.midazo.midazo.inject;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.midazo.midazo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InjectorTest {

    public static class MarkedActivity extends Activity {
        @InjectView(R.id.tv_hint_title)
        private TextView title;
        private TextView unmarked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dg_hint_layout);
            // inject runs after setContentView, because the view the field must match exists only
            // once the layout is inflated.
            Injector.get(this).inject();
        }
    }

    @Test
    public void injectFillsOnlyTheMarkedViews() {
        MarkedActivity activity = Robolectric.buildActivity(MarkedActivity.class).setup().get();
        assertNotNull(activity.title);
        assertSame(activity.findViewById(R.id.tv_hint_title), activity.title);
        // Having no annotation, this field is expected to be left at its default null.
        assertSame(null, activity.unmarked);
    }
}
