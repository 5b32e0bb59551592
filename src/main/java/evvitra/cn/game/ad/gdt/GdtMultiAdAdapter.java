/*
 * Wraps the GDT SDK's banner, native express, splash and unified interstitial ads behind the
 * BaseAdController calls, using the appId and codeId set in the constructor. Each get method
 * builds the SDK object with an anonymous listener, starts the load, and turns SDK callbacks into
 * calls on the caller's listener. Banner, splash and spot containers also pass raw touches to a
 * shared MonitorEvent. Splash closure is coordinated with the activity lifecycle through the
 * inherited resumed, splashPresented and splashDismissed flags, so onPause and onResume must be
 * forwarded for a dismissed splash to be reported. onDestroy releases the banner and interstitial
 * objects that the fields still hold.
 */
package evvitra.cn.game.ad.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

import evvitra.cn.game.ads.base.BaseAdController;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.EvvitraGameNativeListener;

/**
 * One adapter serves the banner, native, splash and spot (interstitial) GDT formats for a single
 * appId/posId pair. Every callback reports with placementId, which is the same value as posId.
 */
public class GdtMultiAdAdapter extends BaseAdController {

    private final String tag = GdtMultiAdAdapter.class.getName();

    private UnifiedBannerView bannerView;
    private UnifiedInterstitialAD interstitialAD;
    private NativeUnifiedADData nativeAD;

    /**
     * One monitor is shared by every container this adapter touches, so touches on banner, splash
     * and spot views all go to the same instance.
     */
    private MonitorEvent monitorEvent = new MonitorEvent();

    public GdtMultiAdAdapter(Activity activity, String posId, String appId) {
        this.activity = activity;
        this.codeId = posId;
        this.appId = appId;
       this.placementId = posId;
    }

    /**
     * 带容器Banner接口
     */
    @Override
    public void getBannerView(ViewGroup bannerLayout, final EvvitraBannerViewListener bannerListener) {
        Log.e(tag, "getBannerView+++++" + appId + "+++" + codeId);
        // Returning false leaves the touch unconsumed, so the banner view inside still receives
        // the event after the monitor records it.
        bannerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent!=null){
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });
        bannerView = new UnifiedBannerView(activity, appId, codeId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {

                if (bannerListener != null) {
                    // The error message sent to the caller is prefixed with placementId.
                    bannerListener.onBannerRequestFailed(placementId, adError.getErrorCode(), placementId + adError.getErrorMsg()); //请求广告失败
                }
            }

            @Override
            public void onADReceive() {

                if (bannerListener != null) {
                    // The SDK callback carries no size, so -1 is passed for both dimensions.
                    bannerListener.onBannerRequestSuccess(placementId, -1, -1);
                }
            }

            @Override
            public void onADExposure() {

                if (bannerListener != null) {
                    bannerListener.onBannerShowSuccess(placementId); //展示广告
                }
            }

            @Override
            public void onADClosed() {

                if (bannerListener != null) {
                    bannerListener.onBannerClose(placementId); //广告被关闭
                }
            }

            @Override
            public void onADClicked() {

                if (bannerListener != null) {
                    bannerListener.onBannerClicked(placementId); //广告点击
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        // The load is started before the view is attached; the result arrives later through
        // onADReceive or onNoAD.
        bannerView.loadAD(); //加载广告
        bannerLayout.addView(bannerView); //添加 Banner 广告
    }

    /**
     * 广点通原生加载方法
     */
    @Override
    public void getNative(final EvvitraGameNativeListener evvitraGameNativeListener) {

        // FULL_WIDTH with AUTO_HEIGHT lets the express view fill the width and size its own height
        // to the content.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, appId, codeId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list != null && list.size() > 0) {

                    // Only one ad is requested, so only the first element is used; a null first
                    // element produces neither a success nor a failure call.
                    NativeExpressADView nativeExpressADView = list.get(0);
                    if (nativeExpressADView != null) {
                        if (evvitraGameNativeListener != null) {
                            // Request success is reported with the view before render() runs, so
                            // the caller may attach the view first; the outcome of rendering comes
                            // back separately through onRenderSuccess or onRenderFail.
                            evvitraGameNativeListener.onNativeRequestSuccess(placementId, nativeExpressADView);
                        }
                        nativeExpressADView.render();
                    }
                } else {
                    if (evvitraGameNativeListener != null) {
                        // An empty or null list is treated as a failed request with the fixed code
                        // 16 rather than an SDK error code.
                        evvitraGameNativeListener.onNativeRequestFailed(placementId, 16, "请求未获取到数据");
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

                if (evvitraGameNativeListener != null) {
                    // Unlike the other callbacks, the id passed here is placementId with "ERROR:"
                    // appended, and the code 102 is fixed.
                    evvitraGameNativeListener.onNativeShowFailed(placementId + "ERROR:", 102, "暂无广告");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                if (evvitraGameNativeListener != null) {
                    evvitraGameNativeListener.onNativeShowSuccess(placementId);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

                if (evvitraGameNativeListener != null) {
                    evvitraGameNativeListener.onNativeClicked(placementId);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError error) {

                if (evvitraGameNativeListener != null) {
                    evvitraGameNativeListener.onNativeRequestFailed(placementId, error.getErrorCode(), error.getErrorMsg());

                }
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });
        // Asks the SDK for exactly one ad, matching the single-element handling in onADLoaded.
        nativeExpressAD.loadAD(1);
    }


    @Override
    public void getSplash(ViewGroup viewGroup, final EvvitraSplashViewListener evvitraSplashViewListener) {
        viewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent!=null){
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });
        // The null argument supplies no custom skip view, and the trailing 0 is the fetch-delay
        // argument; fetchAndShowIn then loads and displays into viewGroup in one step.
        SplashAD splashAD = new SplashAD(activity, null, appId, codeId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // The flag is set first so that, if the activity is paused now, onResume can still
                // see that the splash ended and report it.
                splashDismissed = true;
                // Closure is reported here only while the activity is in the foreground; otherwise
                // it is deferred to onResume, which checks splashPresented and splashDismissed.
                if (resumed) {

                    if (evvitraSplashViewListener != null) {
                        evvitraSplashViewListener.onSplashClosed(placementId);
                        closeSplash();
                        // Clearing the flag stops onResume from reporting the same closure a
                        // second time.
                        splashDismissed = false;
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                closeSplash();

                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashRequestFailed(placementId, adError.getErrorCode(), adError.getErrorMsg()); //请求广告失败
                }
            }

            @Override
            public void onADPresent() {
                // Marks that a splash was actually shown, which onResume requires before it treats
                // a dismissal as a closure.
                splashPresented = true;

                if (evvitraSplashViewListener != null) {
                    // The SDK gives no ad size here, so 0 is passed for width and height, and
                    // request success and show success are reported together.
                    evvitraSplashViewListener.onSplashRequestSuccess(placementId, 0, 0); //请求成功并返回广告尺寸
                }
                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashShowSuccess(placementId); //展示广告
                }
            }

            @Override
            public void onADClicked() {

                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashClicked(placementId); //广告点击
                }
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long cacheTime) {
            }
        }, 0);
        splashAD.fetchAndShowIn(viewGroup);
    }

    /**
     * 广点通插屏使用方法
     */
    @Override
    public void getSpot(ViewGroup container, final EvvitraSpotViewListener evvitraSpotViewListener) {

        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent!=null){
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });
        //声明插屏广告
        this.container = container;
        interstitialAD = new UnifiedInterstitialAD(activity, appId, codeId, new UnifiedInterstitialADListener() {
            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError errorCode) {
                //广告数据请求失败的回调，重点关注adError.getErrorCode()
                if (null != evvitraSpotViewListener) {
                    evvitraSpotViewListener.onSpotRequestFailed(placementId, errorCode.getErrorCode(), errorCode.getErrorMsg());
                }
            }

            @Override
            public void onADReceive() {

                // The interstitial is shown as soon as it arrives, before success is reported; the
                // null check means a late callback after onDestroy has cleared the field shows
                // nothing.
                if (interstitialAD != null) {
                    interstitialAD.show();
                }
                if (null != evvitraSpotViewListener) {
                    evvitraSpotViewListener.onSpotRequestSuccess(placementId, -1, -1, -1);
                }
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                if (null != evvitraSpotViewListener) {
                    evvitraSpotViewListener.onSpotClicked(placementId);
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                if (null != evvitraSpotViewListener) {
                    // Show success is tied to the ad opening, not to receipt, so a received ad
                    // that never opens reports only request success.
                    evvitraSpotViewListener.onSpotShowSuccess(placementId);
                }
            }

            @Override
            public void onADClosed() {
                if (null != evvitraSpotViewListener) {
                    evvitraSpotViewListener.onSpotClosed(placementId);
                }
                if (interstitialAD != null) {
                    // The caller is told first, then the SDK object is closed; the object is kept
                    // so onDestroy can still destroy it.
                    interstitialAD.close();
                }
            }
        });
        interstitialAD.loadAD();
    }

    @Override
    public void onDestroy() {
        // The base controller is torn down first, then each SDK object is released and its field
        // cleared so later callbacks and repeated calls find null.
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (interstitialAD != null) {
            // The interstitial is closed before being destroyed so a visible ad is dismissed
            // first.
            interstitialAD.close();
            interstitialAD.destroy();
            interstitialAD = null;
        }
        if (nativeAD != null) {
            nativeAD.destroy();
        }
    }

    @Override
    public void onPause() {
        // Clearing resumed makes a splash dismissal that arrives while paused wait for onResume
        // instead of being reported immediately.
        resumed = false;
    }

    @Override
    public void onResume() {
        if (nativeAD != null) {
            nativeAD.resume();
        }
        // The body runs only on a transition from paused to resumed, so repeated resumes do
        // nothing.
        if (!resumed) {
            resumed = true;
            // A splash that was presented and then dismissed while the activity was paused is
            // reported closed here, and the flag is cleared so it is reported once.
            if (splashPresented && splashDismissed) {
                if (splashListener != null) {
                    splashListener.onSplashClosed(placementId);
                }
                closeSplash();
                splashDismissed = false;
            }
        }
    }
}
