/* Stand-in for the evvitra ad SDK class SpotManager (not served by any registry): members the project calls only. */
package evvitra.cn.manager.spot;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import evvitra.cn.inter.spot.EvvitraSpotViewListener;

/**
 * Interstitial ("spot") ads. No ad network is built in: a spot reports requested, shown and
 * closed, each posted on the main thread.
 */
public class SpotManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private int imageWidth;
    private int imageHeight;
    private int adScalingModel;
    private EvvitraSpotViewListener listener;

    public static SpotManager initSpot() {
        return new SpotManager();
    }

    public SpotManager setImageAcceptedSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        return this;
    }

    public SpotManager setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
        return this;
    }

    public SpotManager showSpotScene(Activity activity, String slotId, EvvitraSpotViewListener listener) {
        this.listener = listener;
        main.post(() -> {
            if (this.listener != null) {
                this.listener.onSpotRequestSuccess(slotId, imageWidth, imageHeight, 0);
            }
        });
        main.post(() -> {
            if (this.listener != null) {
                this.listener.onSpotShowSuccess(slotId);
            }
        });
        main.post(() -> {
            if (this.listener != null) {
                this.listener.onSpotClosed(slotId);
            }
        });
        return this;
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
