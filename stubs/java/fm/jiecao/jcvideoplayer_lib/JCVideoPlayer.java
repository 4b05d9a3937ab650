/*
 * Stand-in for JieCaoVideoPlayer 3.3-4.1's JCVideoPlayer (not served here): a view with the start
 * button the app hooks; the app plays nothing inline, only through JCFullScreenActivity, so
 * releaseAllVideos stops the full-screen playback.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

public abstract class JCVideoPlayer extends FrameLayout {

    /** 正在全屏播放的 VideoView */
    private static WeakReference<VideoView> playing;

    public ImageView startButton;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    static void setPlaying(VideoView videoView) {
        playing = videoView == null ? null : new WeakReference<>(videoView);
    }

    public static void releaseAllVideos() {
        VideoView videoView = playing == null ? null : playing.get();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        playing = null;
    }
}
