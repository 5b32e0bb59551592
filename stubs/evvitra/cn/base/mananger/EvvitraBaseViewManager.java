/* Stand-in for the evvitra ad SDK class EvvitraBaseViewManager (not served by any registry): members the project calls only. */
package evvitra.cn.base.mananger;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import evvitra.cn.base.utils.RequestListenerUtil;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;

/**
 * One network's view ads for one slot. A mediation manager hands it a format through a
 * {@code getBase...} call; a failure moves on to the manager's next network, or reaches the
 * listener once the list is used up.
 */
public abstract class EvvitraBaseViewManager {
    private EvvitraMultiManager multiManager;
    /** The listener of the format being loaded (banner, native, splash, spot or content). */
    private Object currentListener;
    private Class<?> splashTargetClass;

    public void getBaseBannerView(ViewGroup container, EvvitraMultiManager manager, int width, int height, EvvitraBannerViewListener listener) {
        multiManager = manager;
        currentListener = listener;
        getBannerView(container, width, height, listener);
    }

    public void loadBaseContent(EvvitraMultiManager manager, EvvitraContentViewListener listener) {
        multiManager = manager;
        currentListener = listener;
        loadContent(listener);
    }

    public abstract void getBannerView(ViewGroup container, int width, int height, EvvitraBannerViewListener listener);

    public abstract void getNative(int width, int height, EvvitraNativeViewListener listener, NativeAdStatusChangeListener statusChangeListener);

    public abstract void getNativeSelfRender(int width, int height, EvvitraNativeViewListener listener, NativeAdStatusChangeListener statusChangeListener);

    public abstract void getSplash(ViewGroup container, TextView skipView, int width, int height, boolean autoJump, EvvitraSplashViewListener listener);

    public abstract void getSpot(int width, int height, EvvitraSpotViewListener listener);

    public abstract void getDraw(int width, int height, int count, EvvitraDrawViewListener listener);

    public abstract void loadSplash(int width, int height, TextView skipView, Class<?> targetClass, boolean autoJump, EvvitraSplashViewListener listener);

    public abstract void showSplash(ViewGroup container);

    public abstract void loadBannerView(int width, int height, EvvitraSplashViewListener listener);

    public abstract void showBannerView(ViewGroup container, EvvitraSplashViewListener listener);

    public abstract void loadSpot(int width, int height, EvvitraSpotViewListener listener);

    public abstract void showSpot(EvvitraSpotViewListener listener);

    public abstract void loadContent(EvvitraContentViewListener listener);

    public abstract void onPause();

    public abstract void onResume();

    public void onDestroy() {
        multiManager = null;
        currentListener = null;
    }

    /** A load failed: try the next network, or tell the listener when none is left. */
    public void getRequestFailedToNextAD(String adId, int code, String msg) {
        if (multiManager != null && !multiManager.isLastRequest()) {
            multiManager.getAdData();
        } else {
            RequestListenerUtil.setRequestListenerError(adId, code, msg, currentListener);
        }
    }

    /** A show failed: try the next network, or tell the listener when none is left. */
    public void getShowFailedToNextAD(String adId, int code, String msg) {
        if (multiManager != null && !multiManager.isLastRequest()) {
            multiManager.getAdData();
        } else {
            RequestListenerUtil.setShowListenerError(adId, code, msg, currentListener);
        }
    }

    /** A splash load failed: as getRequestFailedToNextAD, then on to the target page when none is left. */
    public void getSplashRequestFailedToNextAD(Activity activity, String adId, int code, String msg) {
        if (multiManager != null && !multiManager.isLastRequest()) {
            multiManager.getAdData();
        } else {
            RequestListenerUtil.setRequestListenerError(adId, code, msg, currentListener);
            next(activity);
        }
    }

    /** After a splash: opens the target page set for the splash, if any, and closes the splash page. */
    public void next(Activity activity) {
        if (activity == null || splashTargetClass == null) {
            return;
        }
        activity.startActivity(new Intent(activity, splashTargetClass));
        activity.finish();
    }
}
