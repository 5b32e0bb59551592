/* Shared by the stand-ins of the evvitra SDK's third-party network adapters (GDT, Pangle), which are not rebuilt. */
package evvitra.cn.base.mananger;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;

/** A network whose every request answers "no ad" (102) on the main thread, so the mediation moves on. */
public abstract class NoAdViewManager extends EvvitraBaseViewManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adTag;

    protected NoAdViewManager(Activity activity, String adTag) {
        this.activity = activity;
        this.adTag = adTag;
    }

    private void noAd() {
        main.post(() -> getRequestFailedToNextAD(adTag, 102, "暂无广告"));
    }

    @Override
    public void getBannerView(ViewGroup container, int width, int height, EvvitraBannerViewListener listener) {
        noAd();
    }

    @Override
    public void getNative(int width, int height, EvvitraNativeViewListener listener, NativeAdStatusChangeListener statusChangeListener) {
        noAd();
    }

    @Override
    public void getNativeSelfRender(int width, int height, EvvitraNativeViewListener listener, NativeAdStatusChangeListener statusChangeListener) {
        noAd();
    }

    @Override
    public void getSplash(ViewGroup container, TextView skipView, int width, int height, boolean autoJump, EvvitraSplashViewListener listener) {
        main.post(() -> getSplashRequestFailedToNextAD(activity, adTag, 102, "暂无广告"));
    }

    @Override
    public void getSpot(int width, int height, EvvitraSpotViewListener listener) {
        noAd();
    }

    @Override
    public void getDraw(int width, int height, int count, EvvitraDrawViewListener listener) {
        noAd();
    }

    @Override
    public void loadSplash(int width, int height, TextView skipView, Class<?> targetClass, boolean autoJump, EvvitraSplashViewListener listener) {
        noAd();
    }

    @Override
    public void showSplash(ViewGroup container) {
    }

    @Override
    public void loadBannerView(int width, int height, EvvitraSplashViewListener listener) {
        noAd();
    }

    @Override
    public void showBannerView(ViewGroup container, EvvitraSplashViewListener listener) {
    }

    @Override
    public void loadSpot(int width, int height, EvvitraSpotViewListener listener) {
        noAd();
    }

    @Override
    public void showSpot(EvvitraSpotViewListener listener) {
    }

    @Override
    public void loadContent(EvvitraContentViewListener listener) {
        noAd();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
