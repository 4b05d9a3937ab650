/*
 * Drives the course-community screens against the stub server: the web course page, the discussion
 * list with its likes, picture and video comments, replies and paging. Each test signs in through
 * @Before and launches screens with the course helper intent. It reads each screen's private
 * binding by reflection and polls with Screens.await before asserting on views and Store rows. A
 * screen that another activity starts is taken from Robolectric's shadow and built by hand. Its
 * result is then fed back to the opener with receiveResult.
 */
package com.midazo.midazo.second.activity;

import static com.midazo.midazo.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.midazo.midazo.R;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.databinding.ActivityDiscussBinding;
import com.midazo.midazo.databinding.ActivityOneDiscussBinding;
import com.midazo.midazo.databinding.ActivityUploadPicBinding;
import com.midazo.midazo.databinding.ActivityUploadVideoBinding;
import com.midazo.midazo.databinding.ActivityWebBinding;
import com.midazo.midazo.second.view.PullToRefreshView;
import com.midazo.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Course community: course page, a course's discussion and likes. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Stub server Store, refreshed before each test; tests read comments and likes from it and one
     * test inserts and removes rows.
     */
    private Store store;

    @Before
    public void signIn() {
        store = TestSupport.server().getStore();
        TestSupport.signIn();
    }

    /**
     * The intent is explicit, naming the package and class; the second argument goes in "type" and
     * the third in "id", so course(DiscussAc.class, "1", "2") opens course 2.
     */
    private static Intent course(Class<?> screen, String type, String id) {
        return new Intent().setClassName("com.midazo.midazo", screen.getName()).putExtra("type", type).putExtra("id", id);
    }

    /** The course page is the address the back end gives, with the course and its kind. */
    @Test
    public void coursePageLoadsTheAddressOfTheCourse() {
        WebAc ac = Robolectric.buildActivity(WebAc.class, course(WebAc.class, "1", "1")).setup().get();
        ActivityWebBinding binding = ReflectionHelpers.getField(ac, "binding");
        // The WebView is the first child of the binding's web container, not the container itself.
        WebView web = (WebView) binding.web.getChildAt(0);
        // Only the end of the URL is compared, so whichever host the back end supplies does not
        // matter.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/fitclub/YZWDH5/course_detail.html?gymId=1&detailType=1"));
    }

    /** The discussion shows the course and its comments; liking adds me to the likers. */
    @Test
    public void discussionShowsCommentsAndALikeCounts() {
        DiscussAc ac = Robolectric.buildActivity(DiscussAc.class, course(DiscussAc.class, "1", "1")).setup().get();
        ActivityDiscussBinding binding = ReflectionHelpers.getField(ac, "binding");
        // The list and the title are polled together, so the assertions below see both filled.
        await(() -> binding.list.getAdapter().getCount() > 0 && binding.title.getText().length() > 0);
        assertEquals("流瑜伽", binding.title.getText().toString());
        assertEquals("1", binding.goodAmount.getText().toString());

        // a comment row shows its date, its reply count and its like button, all on the screen
        View row = binding.list.getAdapter().getView(0, null, binding.list);
        // The width is fixed at 480 px, and the raw height spec 0 is UNSPECIFIED mode. The layout
        // call then gives real positions, so widths and edges can be compared.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        View time = row.findViewById(R.id.time), replies = row.findViewById(R.id.model_discuss), like = row.findViewById(R.id.model_good);
        // The three views must sit left to right without overlapping: the time ends before the
        // replies begin, and the replies end before the like button.
        assertTrue(time.getWidth() > 0 && time.getRight() <= replies.getLeft() && replies.getRight() <= like.getLeft());
        assertTrue(row.findViewById(R.id.good_amount).getWidth() > 0 && like.getRight() <= ((View) like.getParent()).getWidth());
        // The count is captured before tapping; one tap must raise it by exactly one and a second
        // tap must restore it, so the like toggles.
        String likes = firstRowLikes(binding);
        like.performClick();
        // firstRowLikes rebuilds the row each time, so it reads the adapter's current data rather
        // than a stale view.
        await(() -> !likes.equals(firstRowLikes(binding)));
        assertEquals(Integer.parseInt(likes) + 1, Integer.parseInt(firstRowLikes(binding)));
        like.performClick();
        await(() -> likes.equals(firstRowLikes(binding)));

        // The course-level like raises goodAmount from 1 to 2 and stores a courseGoods row for
        // user 1 that points at course 1.
        binding.goodContent.performClick();
        await(() -> "2".equals(binding.goodAmount.getText().toString()));
        JsonObject mine = store.find("courseGoods", "userid", "1");
        assertEquals("1", mine.get("courseid").getAsString());
        // a second tap takes the like back
        binding.goodContent.performClick();
        await(() -> "1".equals(binding.goodAmount.getText().toString()));
    }

    /** The like count on the list's first comment row. */
    private static String firstRowLikes(ActivityDiscussBinding binding) {
        View row = binding.list.getAdapter().getView(0, null, binding.list);
        return ((android.widget.TextView) row.findViewById(R.id.good_amount)).getText().toString();
    }

    /** An empty comment is refused on the phone; a comment with a picture from the album is posted. */
    @Test
    public void postAPhotoComment() throws Exception {
        DiscussAc discuss = Robolectric.buildActivity(DiscussAc.class, course(DiscussAc.class, "1", "1")).setup().get();
        ActivityDiscussBinding list = ReflectionHelpers.getField(discuss, "binding");
        await(() -> list.list.getAdapter().getCount() > 0);
        // The count is taken before posting; after the result comes back the list must hold
        // exactly one more.
        int before = list.list.getAdapter().getCount();
        list.newComment.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_and_word).performClick();
        // The picture-and-word choice starts UploadPicAc for a result; that intent is captured and
        // used to build the screen, and later to answer the discussion screen.
        Intent open = shadowOf(discuss).getNextStartedActivityForResult().intent;

        UploadPicAc ac = Robolectric.buildActivity(UploadPicAc.class, open).setup().get();
        ActivityUploadPicBinding binding = ReflectionHelpers.getField(ac, "binding");
        // Submitting with no text and no picture is refused with a toast.
        binding.topbar.rightWord.performClick();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        // a video comment whose recording was cancelled is refused too
        UploadVideoAc video = Robolectric.buildActivity(UploadVideoAc.class, course(UploadVideoAc.class, "1", "1")).setup().get();
        // Setting up the video screen starts a recording activity for a result. Answering
        // RESULT_CANCELED with no data leaves it without a video, so submitting is refused even
        // though text is filled in.
        shadowOf(video).receiveResult(shadowOf(video).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ActivityUploadVideoBinding noVideo = ReflectionHelpers.getField(video, "binding");
        noVideo.input.setText("很好的一节课");
        noVideo.topbar.rightWord.performClick();
        assertEquals("请先录制视频", ShadowToast.getTextOfLatestToast());

        // Grid position 0 is the add cell; its pic_to_upload opens a chooser, and item 0 is the
        // album choice.
        View add = binding.gridview.getAdapter().getView(0, null, binding.gridview);
        add.findViewById(R.id.pic_to_upload).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File photo = File.createTempFile("photo", ".png");
        // The photo file gets four known bytes, so the upload can be compared byte for byte with
        // what the Store received.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // RESULT_OK with the file's Uri as data plays the part of the album handing back a
        // picture.
        shadowOf(ac).receiveResult(shadowOf(ac).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        binding.input.setText("很好的一节课");
        binding.topbar.rightWord.performClick();
        await(ac::isFinishing);
        // 100 is the result code the upload screen sets on success; the same code is passed back
        // to the discussion screen below.
        assertEquals(100, shadowOf(ac).getResultCode());

        List<JsonObject> comments = store.table("comments");
        // The newest comment is the last row of the table.
        JsonObject posted = comments.get(comments.size() - 1);
        assertEquals("很好的一节课", posted.get("content").getAsString());
        // The comment's photos field holds a key that store.file resolves to the uploaded bytes.
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), store.file(posted.get("photos").getAsString())));
        shadowOf(discuss).receiveResult(open, 100, null);
        // Receiving result 100 makes the discussion screen show the new comment, taking the count
        // to before + 1.
        await(() -> list.list.getAdapter().getCount() == before + 1);
    }

    /** A comment's replies; a reply is added on top, a like counts, a picked comment is marked. */
    @Test
    public void replyToACommentAndLikeIt() {
        DiscussAc discuss = Robolectric.buildActivity(DiscussAc.class, course(DiscussAc.class, "1", "1")).setup().get();
        ActivityDiscussBinding list = ReflectionHelpers.getField(discuss, "binding");
        await(() -> list.list.getAdapter().getCount() > 0);
        // The last row's reply button opens OneDiscussAc for a result; the intent is captured from
        // the shadow.
        int last = list.list.getAdapter().getCount() - 1;
        list.list.getAdapter().getView(last, null, list.list).findViewById(R.id.model_discuss).performClick();

        OneDiscussAc ac = Robolectric.buildActivity(OneDiscussAc.class,
                shadowOf(discuss).getNextStartedActivityForResult().intent).setup().get();
        ActivityOneDiscussBinding binding = ReflectionHelpers.getField(ac, "binding");
        // The comment starts with one reply; after sending, the new reply must be at position 0
        // with its "评论: " prefix stripped.
        await(() -> binding.list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, binding.hot.getVisibility());
        binding.input.setText("一起加油");
        binding.send.performClick();
        await(() -> binding.list.getAdapter().getCount() == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("一起加油", ((android.widget.TextView) binding.list.getAdapter().getView(0, null, binding.list)
                .findViewById(R.id.content)).getText().toString().replace("评论: ", ""));

        // Liking the comment raises goodNum from 1 to 2 and stores a commentGoods row for user 1
        // whose plid is 1.
        binding.modelGood.performClick();
        await(() -> "2".equals(binding.goodNum.getText().toString()));
        assertEquals("1", store.find("commentGoods", "userid", "1").get("plid").getAsString());
    }

    /** With a second page loaded, coming back after a comment was deleted shows each comment once. */
    @Test
    public void commentsShowOnceAfterADeletionWithTwoPages() {
        List<JsonObject> comments = store.table("comments");
        // Eleven copies of the first comment are moved to course 2; the awaits below expect 10
        // rows on the first page and 11 after loading the footer.
        for (int i = 0; i < 11; i++) {
            JsonObject c = comments.get(0).deepCopy();
            c.addProperty("courseId", "2");
            store.insert("comments", c);
        }
        DiscussAc discuss = Robolectric.buildActivity(DiscussAc.class, course(DiscussAc.class, "1", "2")).setup().get();
        ActivityDiscussBinding binding = ReflectionHelpers.getField(discuss, "binding");
        await(() -> binding.list.getAdapter().getCount() == 10);
        ((PullToRefreshView.OnFooterLoadListener) ReflectionHelpers.getField(binding.refresh, "onFooterLoadListener"))
                .onFooterLoad(binding.refresh);
        await(() -> binding.list.getAdapter().getCount() == 11);
        binding.list.getAdapter().getView(0, null, binding.list).findViewById(R.id.model_discuss).performClick();
        Intent open = shadowOf(discuss).getNextStartedActivityForResult().intent;
        // Removing the last Store row stands for a comment deleted while the reply screen was
        // open.
        comments.remove(comments.size() - 1);
        shadowOf(discuss).receiveResult(open, 200, open);
        // Returning with result 200 must leave 10 rows, with each remaining comment shown once.
        await(() -> binding.list.getAdapter().getCount() == 10);
    }
}
