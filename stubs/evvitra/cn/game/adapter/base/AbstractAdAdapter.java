/* Stand-in for the evvitra game SDK class AbstractAdAdapter (not served by any registry): members the project calls only. */
package evvitra.cn.game.adapter.base;

import android.app.Activity;

import evvitra.cn.inter.video.EvvitraRewardViewListener;

/** One network's reward video inside the game centre. */
public abstract class AbstractAdAdapter {
    protected Activity activity;
    /** The network's own position id. */
    protected String adId;
    /** The id reported to the listener. */
    protected String placementId;
    protected EvvitraRewardViewListener listener;

    public abstract void initEvvitraMulVideoView(int width, int height, EvvitraRewardViewListener listener);

    public abstract boolean isReady();

    public abstract void onShow();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    protected void notifyLoadError(String id, int code, String msg) {
        if (listener != null) {
            listener.onRewardVideoRequestFailed(id, code, msg);
        }
    }

    protected void notifyShowError(String id) {
        if (listener != null) {
            listener.onRewardVideoPlayFailed(id, 102, "暂无广告");
        }
    }
}
