/* Stand-in for the evvitra game SDK class BaseAdController (not served by any registry): members the project calls only. */
package evvitra.cn.game.ads.base;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.EvvitraGameNativeListener;

/** One network's banner, native, splash and spot ads inside the game centre. */
public abstract class BaseAdController {
    protected Activity activity;
    protected String appId;
    /** The network's own position id. */
    protected String codeId;
    /** The id reported to the listeners. */
    protected String placementId;
    protected int imageWidth;
    protected int imageHeight;
    protected boolean adShown;
    protected ViewGroup container;
    protected ViewGroup splashContainer;
    protected EvvitraSplashViewListener splashListener;
    protected boolean resumed = true;
    protected boolean splashPresented;
    protected boolean splashDismissed;

    public abstract void getBannerView(ViewGroup container, EvvitraBannerViewListener listener);

    public abstract void getNative(EvvitraGameNativeListener listener);

    public abstract void getSplash(ViewGroup container, EvvitraSplashViewListener listener);

    public abstract void getSpot(ViewGroup container, EvvitraSpotViewListener listener);

    public abstract void onPause();

    public abstract void onResume();

    /** Ends the splash: its container is emptied. */
    protected void closeSplash() {
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
    }

    public void onDestroy() {
        splashListener = null;
        container = null;
        splashContainer = null;
    }
}
