/*
 * Relays one splash ad's SDK callbacks to tracking and to the caller's splash listener, reading
 * all state through its SplashLoader and that loader's manager. Load success sends response
 * tracking and onSplashRequestSuccess with zero sizes. Render success marks splashShown and shows
 * the skip view. Either failure hides the skip view and hands off to the manager's splash
 * fallback. Dismissal marks splashDismissed and, when allowed, reports the close and advances.
 */
package jd.ads.splash;

import android.view.View;

import jdad.wrapper.core.ad.loader.AdListener;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;

public class SplashAdListener implements AdListener{

    public final SplashLoader loader;

    public SplashAdListener(SplashLoader loader) {
        this.loader=loader;
    }

    @Override
    public void onAdLoadSuccess() {
        AppUtil.log(loader.manager.tag,"onAdLoadSuccess");
        if (loader.manager.primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, loader.manager.primaryData.getResp_tracking(), loader.manager.secondaryData == null ? null : loader.manager.secondaryData.getResp_tracking());
        }
        if (loader.listener != null) {
            loader.listener.onSplashRequestSuccess(loader.manager.slotTag, 0, 0);
        }

    }

    @Override
    public void onAdRenderFailed(String s) {
        AppUtil.log(loader.manager.tag,"onAdRenderFailed");
        // The skip text view is hidden on failure, so no skip control stays on screen while the
        // next source is tried.
        if (loader.view != null) {
            loader.view.setVisibility(View.GONE);
        }
        // The manager's activity is passed so the splash fallback can continue from the same
        // screen.
        loader.manager.getSplashRequestFailedToNextAD(loader.manager.activity, loader.manager.slotTag, -1, s);
    }

    @Override
    public void onAdLoadFailed(String s) {
        AppUtil.log(loader.manager.tag,"onAdLoadFailed"+s);
        if (loader.view != null) {
            loader.view.setVisibility(View.GONE);
        }
        loader.manager.getSplashRequestFailedToNextAD(loader.manager.activity, loader.manager.slotTag, -1, s);
    }

    @Override
    public void onAdRenderSuccess(View view) {
        AppUtil.log(loader.manager.tag,"onAdRenderSuccess");
        loader.manager.splashShown=true;
        if (loader.view != null) {
            // The skip view is made visible only once the splash has actually rendered.
            loader.view.setVisibility(View.VISIBLE);
        }
        if (loader.listener != null) {
            loader.listener.onSplashShowSuccess(loader.manager.slotTag);
        }

    }

    @Override
    public void onAdExposure() {
        AppUtil.log(loader.manager.tag,"onAdExposure"+" Exposure Success");
        if (loader.manager.primaryData != null) {
            // Impression tracking here is not guarded, so each exposure callback sends it.
            EvvitraMultUtils.submitMulADBehavior(null, loader.manager.primaryData.getImp_tracking(), loader.manager.secondaryData == null ? null : loader.manager.secondaryData.getImp_tracking());
        }
    }

    @Override
    public void onAdClicked() {
        AppUtil.log(loader.manager.tag,"onAdClicked");
        if (loader.manager.primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(loader.manager.monitorEvent, loader.manager.primaryData.getClk_tracking(), loader.manager.secondaryData == null ? null : loader.manager.secondaryData.getClk_tracking());
        }
        if (loader.listener != null) {
            loader.listener.onSplashClicked(loader.manager.slotTag);
        }
    }

    @Override
    public void onAdDismissed() {
        AppUtil.log(loader.manager.tag,"onAdDismissed");
        loader.manager.splashDismissed=true;
        // The close callback and next() both need autoNext and a non-null listener. With a null
        // listener, next() is not called either.
        if (loader.manager.autoNext) {
            if (loader.listener != null) {
                loader.listener.onSplashClosed(loader.manager.slotTag);
                // The close is reported to the caller before the manager moves on to the next ad.
                loader.manager.next(loader.manager.activity);
            }
        }
    }
}
