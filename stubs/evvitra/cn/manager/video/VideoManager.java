/* Stand-in for the evvitra ad SDK class VideoManager (not served by any registry): members the project calls only. */
package evvitra.cn.manager.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * Reward videos. No ad network is built in: a request reports the video cached; showing it
 * reports started, verified (reward earned), finished and closed. Every callback is posted on the
 * main thread; a video shows once.
 */
public class VideoManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private int imageWidth;
    private int imageHeight;
    private int adScalingModel;
    private EvvitraRewardViewListener listener;
    private String slotId;
    private boolean ready;

    public VideoManager setImageAcceptedSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        return this;
    }

    public VideoManager setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
        return this;
    }

    public VideoManager getEvviTraVideoScene(Activity activity, String slotId, EvvitraRewardViewListener listener) {
        this.listener = listener;
        this.slotId = slotId;
        this.ready = false;
        main.post(() -> {
            if (this.listener != null) {
                ready = true;
                this.listener.onRewardVideoCached(slotId);
            }
        });
        return this;
    }

    public boolean isReady() {
        return ready;
    }

    public void showVideo() {
        if (!ready || listener == null) {
            final EvvitraRewardViewListener l = listener;
            final String id = slotId;
            if (l != null) {
                main.post(() -> l.onRewardVideoPlayFailed(id, 102, "暂无广告"));
            }
            return;
        }
        ready = false;
        final String id = slotId;
        main.post(() -> {
            if (listener != null) {
                listener.onRewardVideoPlayStart(id);
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onRewardVideoVerify(id);
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onRewardVideoFinish(id);
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onRewardVideoClosed(id);
            }
        });
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        ready = false;
    }
}
