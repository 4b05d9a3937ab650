/*
 * Exercises the goods screens for product G002, with a user signed in before each test. It checks
 * the review list and the seller's reply, then the leave-words screen. There an empty send must
 * add nothing, while a typed message appears as a new row, clears the input and lands in the
 * goodsMessages table. Rows are checked by asking the screen's adapter for a freshly bound view.
 */
package com.midazo.midazo.activity;

import static com.midazo.midazo.Screens.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midazo.midazo.R;
import com.midazo.midazo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The shop's jobs: goods, cart, collections, reviews, through their screens against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    @Before
    public void signIn() {
        TestSupport.signIn();
    }

    /**
     * Builds the screen through its full lifecycle, with the product id under the proId extra.
     */
    private static <T extends Activity> T open(Class<T> screen, String proId) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("proId", proId)).setup().get();
    }

    /** The text of one view of the row the screen's adapter shows at a position. */
    private static String row(Activity screen, int position, int id) {
        // Reads the activity's adapter field by reflection and binds a row with no recycled view
        // and no parent, so the text is what the adapter gives that position now.
        BaseAdapter adapter = ReflectionHelpers.getField(screen, "adapter");
        View row = adapter.getView(position, null, null);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<JsonObject> table(String name) {
        return TestSupport.server().getStore().table(name);
    }

    @Test
    public void readReviewsAndWriteToTheSeller() throws Exception {
        ECEvaluateDetailsActivity reviews = open(ECEvaluateDetailsActivity.class, "G002");
        List<?> shown = ReflectionHelpers.getField(reviews, "dataList");
        await(() -> shown.size() == 2);
        assertEquals("颜色好看", row(reviews, 0, R.id.tv_content));
        assertEquals("139****2222", row(reviews, 0, R.id.tv_id_num));
        assertEquals("感谢支持", row(reviews, 1, R.id.tv_content_reply));

        ECLeaveWordsActivity words = open(ECLeaveWordsActivity.class, "G002");
        List<?> messages = ReflectionHelpers.getField(words, "dataList");
        await(() -> messages.size() >= 2);
        // This is the row count before any send, and the new message is expected at exactly this
        // index afterwards.
        int before = table("goodsMessages").size();
        // an empty message is not sent
        words.findViewById(R.id.bt_send).performClick();
        // The condition is already true; the count check right after shows that the empty click
        // added no row.
        await(() -> true);
        assertEquals(before, table("goodsMessages").size());

        ((EditText) words.findViewById(R.id.et_content)).setText("什么时候发货？");
        words.findViewById(R.id.bt_send).performClick();
        // Computed right after the click from the current size, so 2 rows give 3, and the new row
        // is then read at index 2.
        int sent = messages.size() + 1;
        await(() -> messages.size() == sent);
        assertEquals("什么时候发货？", row(words, sent - 1, R.id.tv_content_service));
        assertEquals("", ((EditText) words.findViewById(R.id.et_content)).getText().toString());
        JsonObject stored = table("goodsMessages").get(before);
        assertEquals("什么时候发货？", stored.get("message_cotent").getAsString());
        // The stored row keeps the field name message_cotent as spelled, with state 1.
        assertEquals(1, stored.get("state").getAsInt());
    }
}
