/*
 * Stand-in for JieCaoVideoPlayer 3.3-4.1's JCFullScreenActivity (not served here): plays a video
 * full screen through Android's VideoView, with its title on top.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class JCFullScreenActivity extends Activity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private VideoView videoView;

    /**
     * @param videoPlayerClass the player the library would show full screen; here a VideoView plays
     * @param objs             objs[0] is the title
     */
    public static void startActivity(Context context, String url, Class videoPlayerClass, Object... objs) {
        Intent intent = new Intent(context, JCFullScreenActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Only objs[0] is used here, and only as title text; the library hands all objs to the
        // player class it builds.
        if (objs.length > 0 && objs[0] != null) {
            intent.putExtra(EXTRA_TITLE, objs[0].toString());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No full-screen window flag is set here, so the status bar stays visible, unlike the
        // library's activity, which hides it.
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        root.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
        JCVideoPlayer.setPlaying(videoView);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        JCVideoPlayer.setPlaying(null);
        super.onDestroy();
    }
}
