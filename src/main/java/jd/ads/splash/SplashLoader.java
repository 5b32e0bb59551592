/*
 * A Runnable that getSplash posts onto the ad container, so that it runs after layout, when the
 * container has a size. It converts the container's pixel size to dip and builds placement params
 * from that size and manager.slotId. It then creates the SplashAd with a SplashAdListener bound to
 * this loader, stores it on the manager and starts loading. Its fields are what the listener
 * reads.
 */
package jd.ads.splash;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.ad.sdk.work.JadPlacementParams;

import jdad.wrapper.core.ad.loader.splash.SplashAd;
import evvitra.cn.base.utils.ScreenUtils;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;

public class SplashLoader implements Runnable{
    public final JdAdViewManager manager;
    public final ViewGroup container;
    public final EvvitraSplashViewListener listener;
    /**
     * The caller's skip text view, which SplashAdListener hides or shows. It may be null.
     */
    public final TextView view;

    public SplashLoader(JdAdViewManager manager, ViewGroup adContainer, EvvitraSplashViewListener splashViewListener, TextView skipTextView) {
        this.manager=manager;
        this.container=adContainer;
        this.listener=splashViewListener;
        this.view=skipTextView;

    }

    @Override
    public void run() {
        // A container that has not been laid out reports 0, which yields a size of 0 here.
        int width= ScreenUtils.px2dip(manager.activity,
                container.getWidth());
        int height= ScreenUtils.px2dip(manager.activity,
                container.getHeight());
        JadPlacementParams.b placementParams =new  JadPlacementParams.b();
        placementParams.b(manager.slotId);
        placementParams.c(width, height);
        placementParams.d(true);
        placementParams.f(container);
        placementParams.e(5);
        JadPlacementParams params=placementParams.a();
        // Storing the ad on the manager lets onDestroy detach its listener and destroy it.
        manager.splashAd = new SplashAd(manager.activity,params,new SplashAdListener(this));
        manager.splashAd.loadAd();
    }
}
