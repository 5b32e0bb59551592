/* Stand-in for the evvitra ad SDK class EvvitraVideoBaseManager (not served by any registry): members the project calls only. */
package evvitra.cn.base.mananger;

import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/** One network's reward video for one slot, driven by a mediation manager. */
public abstract class EvvitraVideoBaseManager {
    private EvvitraMultiManager multiManager;
    private EvvitraRewardViewListener currentListener;

    public abstract void initEvvitraMulVideoView(int type, int categoryId, EvvitraRewardViewListener listener);

    public abstract boolean isReady();

    public abstract void onShow();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    /** A load failed: try the next network, or tell the listener when none is left. */
    public void getRequestFailedToNextAD(String adId, int code, String msg) {
        if (multiManager != null && !multiManager.isLastRequest()) {
            multiManager.getAdData();
        } else if (currentListener != null) {
            currentListener.onRewardVideoRequestFailed(adId, code, msg);
        }
    }
}
