/* Stand-in for the evvitra ad SDK class AdVideoView (not served by any registry): members the project calls only. */
package evvitra.cn.ad.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

/** Plays a cached ad video file through the platform VideoView and reports start, end and errors. */
public class AdVideoView extends FrameLayout {
    private final VideoView videoView;
    private AdVideoListener listener;
    private int adType;
    private boolean paused;
    private int forceTime;
    private int scalingModel;
    private int position;

    public AdVideoView(Context context) {
        this(context, null);
    }

    public AdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(mp -> {
            if (!paused) {
                videoView.start();
                if (listener != null) {
                    listener.onVideoStart(videoView.getCurrentPosition() / 1000);
                }
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onVideoComplete(videoView.getDuration() / 1000);
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onVideoError(what, "video error " + extra);
            }
            return true;
        });
        videoView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onVideoClick(videoView.getCurrentPosition() / 1000);
            }
        });
    }

    public void setAdVideoListener(AdVideoListener listener) {
        this.listener = listener;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setViewState(boolean paused) {
        this.paused = paused;
    }

    public void setForceTime(int seconds) {
        this.forceTime = seconds;
    }

    public void setVideoScalingModel(int scalingModel) {
        this.scalingModel = scalingModel;
    }

    public void setDataSource(String path) {
        videoView.setVideoPath(path);
    }

    public void onPause() {
        paused = true;
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onResume() {
        paused = false;
        videoView.seekTo(position);
        videoView.start();
    }

    public void onDestroy() {
        listener = null;
        videoView.stopPlayback();
    }
}
