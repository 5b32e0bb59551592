/*
 * Connects a single ad slot to the base manager's splash, banner, interstitial (spot) and native
 * entry points. getBannerView, getSpot and getNative each run a readiness check, send request
 * tracking for primaryData and the optional secondaryData, and build placement params from slotId.
 * They then create a wrapper ad object with an AdListener and call loadAd. getSplash does the same
 * first steps but posts a SplashLoader to build and load the splash. Listener callbacks send
 * response, impression and click tracking, forward events to the caller tagged with slotTag, and
 * hand failures to inherited next-ad methods. The ad objects are kept in fields so onDestroy can
 * release them.
 */
package jd.ads.splash;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.ad.sdk.work.JadPlacementParams;

import jdad.wrapper.core.ad.loader.AdListener;
import jdad.wrapper.core.ad.loader.banner.BannerAd;
import jdad.wrapper.core.ad.loader.feed.NativeAd;
import jdad.wrapper.core.ad.loader.splash.SplashAd;
import jdad.wrapper.core.ad.loader.spot.SpotAd;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.ScreenUtils;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

public class JdAdViewManager extends EvvitraBaseViewManager {
    public Activity activity;
    public String slotId;
    public String slotTag;
    /**
     * Log tag used by this class and by SplashAdListener through its loader.
     */
    public final String tag = JdAdViewManager.class.getName();
    /**
     * Read only by SplashAdListener.onAdDismissed; when false, a dismissed splash neither reports
     * onSplashClosed nor calls next().
     */
    public boolean autoNext = true;
    /**
     * These four fields are kept so that onDestroy can destroy whichever ads were created.
     * SplashLoader.run assigns splashAd; the get* methods below assign the other three.
     */
    public SplashAd splashAd;
    public BannerAd bannerAd;
    public SpotAd spotAd;
    public NativeAd nativeAd;
    /**
     * primaryData supplies slotId and every set of trackers. secondaryData is optional, and its
     * trackers are passed as null when it is absent.
     */
    public MulAdData.DataBean primaryData;
    public MulAdData.DataBean secondaryData;
    /**
     * Fed by the touch listeners that getSplash and getBannerView install on their containers. It
     * is passed along only with click tracking.
     */
    public MonitorEvent monitorEvent = new MonitorEvent();
    /**
     * SplashAdListener sets splashShown on render success and splashDismissed on dismissal.
     */
    public boolean splashDismissed,splashShown;
    public EvvitraSplashViewListener splashListener;
    /**
     * Guards native impression tracking. Once set it stays true for this manager, so impression
     * tracking is sent at most once across all getNative calls.
     */
    public boolean exposured=false;

    /**
     * Derives the slot identity from primaryData. For example, a slotid of "123" gives slotId
     * "123" and slotTag "JD_123". With a null primaryData, slotId stays null and string
     * concatenation makes slotTag "JD_null".
     */
    public JdAdViewManager(Activity activity, boolean autoNext, MulAdData.DataBean primaryData, MulAdData.DataBean secondaryData) {
        this.activity = activity;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
        if (primaryData != null) {
            primaryData.getAppid();
            slotId = primaryData.getSlotid();
        }
        slotTag = "JD_" + slotId;
    }


    @Override
    public void loadSplash(int width, int height, TextView skipTextView, Class<?> mainClass, boolean canClick, EvvitraSplashViewListener splashViewListener) {

    }

    @Override
    public void getSplash(ViewGroup adContainer, TextView skipTextView, int width, int height, boolean canClick, EvvitraSplashViewListener splashViewListener) {
        // When the readiness check fails, the method returns before storing the listener, adding
        // the touch listener, sending tracking or loading anything.
        if (EvvitraMultUtils.isSplashNotReady(primaryData, activity, slotTag, adContainer, splashViewListener)) {
            return;
        }
        this.splashListener = splashViewListener;
        // The touch listener returns false, so touches still reach the ad view while monitorEvent
        // records them for later click tracking.
        adContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });
        if (primaryData != null) {
            // Request tracking is sent before the load starts, so it goes out even when the load
            // later fails.
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        // Load after layout so the container size is known
        adContainer.post(new SplashLoader(this, adContainer, splashViewListener, skipTextView));

    }

    @Override
    public void showSplash(ViewGroup container) {

    }


    @Override
    public void loadBannerView(int width, int height, EvvitraSplashViewListener viewListener) {

    }

    /**
     * Banner flow: request tracking is sent, and a banner sized from the screen width is loaded.
     * The rendered view is placed centred in viewContainer, and each SDK callback is relayed to
     * bannerViewListener.
     */
    @Override
    public void getBannerView(final ViewGroup viewContainer, int width, int height, final EvvitraBannerViewListener bannerViewListener) {
        if (EvvitraMultUtils.isBannerNotReady(primaryData, activity, slotTag, viewContainer, bannerViewListener)) {
            return;
        }
        viewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });
        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        int screenWidthDip = ScreenUtils.getScreenWidthDip(activity);
        JadPlacementParams.b placementParams = new JadPlacementParams.b();
        placementParams.b(slotId);
        // The second value is a quarter of the screen width in dip, using integer division. For
        // example, 360 dip gives 360*150/600 = 90, and 375 dip gives 56250/600 = 93 after
        // truncation.
        placementParams.c(screenWidthDip, screenWidthDip * 150 / 600);
        placementParams.d(true);
        JadPlacementParams params = placementParams.a();
        bannerAd = new BannerAd(activity, params, new AdListener() {

            @Override
            public void onAdLoadSuccess() {
                AppUtil.log(tag, "JDBannerAd Load Success");
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), secondaryData == null ? null : secondaryData.getResp_tracking());
                }
                if (bannerViewListener != null) {
                    bannerViewListener.onBannerRequestSuccess(slotTag, -1, -1);
                }
            }

            @Override
            public void onAdRenderFailed(String s) {
                AppUtil.log(tag, "onAdRenderFailed:" + s);
                // Render and load failures both hand off to the next ad source with code -1 and
                // the SDK's message.
                getRequestFailedToNextAD(slotTag, -1, s);
            }

            @Override
            public void onAdLoadFailed(String s) {
                getRequestFailedToNextAD(slotTag, -1, s);
            }

            @Override
            public void onAdRenderSuccess(final View view) {
                AppUtil.log(tag, "BannerAd Render Success");

                try {
                    // The view is detached from any earlier parent first, because Android's
                    // addView throws IllegalStateException for a view that already has a parent.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    // Clearing the container first leaves the new banner as its only child.
                    viewContainer.removeAllViews();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    viewContainer.addView(view, params);
                } catch (Exception e) {
                    AppUtil.log(tag, "Exception:" + e.getMessage());
                }
            }


            @Override
            public void onAdExposure() {
                AppUtil.log(tag, "onADExposure+++");
                if (primaryData != null) {
                    // Unlike the native path, banner impressions are not guarded by exposured, so
                    // each onAdExposure sends tracking again.
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(), secondaryData == null ? null : secondaryData.getImp_tracking());
                }
                if (bannerViewListener != null) {
                    bannerViewListener.onBannerShowSuccess(slotTag);
                }
            }

            @Override
            public void onAdClicked() {
                AppUtil.log(tag, "onADClicked+++");
                if (primaryData != null) {
                    // Click tracking also carries monitorEvent, so the touches recorded on the
                    // container go out with the click.
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, primaryData.getClk_tracking(), secondaryData == null ? null : secondaryData.getClk_tracking());
                }
                if (bannerViewListener != null) {
                    bannerViewListener.onBannerClicked(slotTag);
                }
            }

            @Override
            public void onAdDismissed() {
                AppUtil.log(tag, "onADClosed+++");
                if (bannerViewListener != null) {
                    bannerViewListener.onBannerClose(slotTag);
                }
            }
        });
        bannerAd.loadAd();

    }

    @Override
    public void showBannerView(ViewGroup container, EvvitraSplashViewListener adBannerViewListener) {

    }

    @Override
    public void loadSpot(int width, int height, EvvitraSpotViewListener viewListener) {


    }

    /**
     * Interstitial flow. No touch listener is installed here, and show success is reported on
     * render rather than on exposure.
     */
    @Override
    public void getSpot(int width, int height, final EvvitraSpotViewListener spotViewListener) {

        if (EvvitraMultUtils.isSpotNotReady(primaryData, activity, slotTag, spotViewListener)) {
            return;
        }
        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        int screenWidthDip = ScreenUtils.getScreenWidthDip(activity);
        JadPlacementParams.b placementParams = new JadPlacementParams.b();
        placementParams.b(slotId);
        // The second value is two thirds of the screen width in dip. For example, 360 gives 240
        // and 400 gives 266 after truncation.
        placementParams.c(screenWidthDip, screenWidthDip * 2 / 3);
        placementParams.d(false);
        JadPlacementParams params = placementParams.a();
        spotAd = new SpotAd(activity, params, new AdListener() {

            @Override
            public void onAdLoadSuccess() {
                AppUtil.log(tag, "InterstitialAd Load Success");
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), secondaryData == null ? null : secondaryData.getResp_tracking());
                }
                if (spotViewListener != null) {
                    spotViewListener.onSpotRequestSuccess(slotTag, -1, -1, -1);
                }

            }

            @Override
            public void onAdRenderFailed(String s) {
                AppUtil.log(tag, "InterstitialAd Render Failed");
                getRequestFailedToNextAD(slotTag, -1, s);
            }

            @Override
            public void onAdLoadFailed(String s) {
                AppUtil.log(tag, "InterstitialAd Load onAdLoadFailed " + s);
                getRequestFailedToNextAD(slotTag, -1, s);
            }

            @Override
            public void onAdRenderSuccess(View view) {
                AppUtil.log(tag, "InterstitialAd Render Success");
                // Show success is reported when the ad renders. Exposure below only sends
                // impression tracking and does not notify spotViewListener.
                if (spotViewListener != null) {
                    spotViewListener.onSpotShowSuccess(slotTag);
                }
            }

            @Override
            public void onAdExposure() {
                AppUtil.log(tag, "InterstitialAd  onAdExposure");
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(), secondaryData == null ? null : secondaryData.getImp_tracking());
                }
            }

            @Override
            public void onAdClicked() {
                AppUtil.log(tag, "InterstitialAd Clicked");
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, primaryData.getClk_tracking(), secondaryData == null ? null : secondaryData.getClk_tracking());
                }
                if (spotViewListener != null) {
                    spotViewListener.onSpotClicked(slotTag);
                }
            }

            @Override
            public void onAdDismissed() {
                AppUtil.log(tag, "InterstitialAd Dismissed");
                if (spotViewListener != null) {
                    spotViewListener.onSpotClosed(slotTag);
                }
            }
        });
        spotAd.loadAd();
    }

    @Override
    public void showSpot(EvvitraSpotViewListener viewListener) {

    }

    /**
     * Native flow. The size values are fixed at 375 and 275 rather than taken from width and
     * height. Response tracking waits for render success, because onAdLoadSuccess does nothing.
     */
    @Override
    public void getNative(int width, int height, final EvvitraNativeViewListener nativeViewListener, NativeAdStatusChangeListener adStatusChangeListener) {
        if (EvvitraMultUtils.isNativeNotReady(primaryData, activity, slotTag, nativeViewListener)) {
            return;
        }
        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        JadPlacementParams.b placementParams = new JadPlacementParams.b();
        placementParams.b(slotId);
        placementParams.c(375f, 275f);
        placementParams.d(false);
        JadPlacementParams params = placementParams.a();
        nativeAd = new NativeAd(activity, params, new AdListener() {
            @Override
            public void onAdLoadSuccess() {

            }

            @Override
            public void onAdRenderFailed(String s) {
                // Load and render failures both use the show-failure hand-off with code 102 and a
                // fixed message. The SDK's own message is discarded.
                getShowFailedToNextAD(slotTag, 102, "暂无广告");
            }

            @Override
            public void onAdLoadFailed(String s) {
                getShowFailedToNextAD(slotTag, 102, "暂无广告");
            }

            @Override
            public void onAdRenderSuccess(View view) {
                try {
                    // The rendered view is wrapped in a NativeFeedsData, which is handed to the
                    // caller. Its exposure callback is registered but empty, so exposure is
                    // reported only through onAdExposure below.
                    NativeFeedsData NativeFeedsDataProtocol = new NativeFeedsData();
                    NativeFeedsDataProtocol.setNativeExposuredCallback(new NativeExposuredCallback() {
                        @Override
                        public void onNativeExposured() {
                        }
                    });
                    if (primaryData != null) {
                        // Response tracking here covers primaryData and, when present, secondaryData.
                        EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), secondaryData == null ? null : secondaryData.getResp_tracking());
                    }
                    NativeFeedsDataProtocol.setNativeView(view);
                    // Request success and show success are reported back to back, both on render
                    // success.
                    if (nativeViewListener != null) {
                        nativeViewListener.onNativeRequestSuccess(slotTag, NativeFeedsDataProtocol);
                    }
                    if (nativeViewListener != null) {
                        nativeViewListener.onNativeShowSuccess(slotTag);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdExposure() {
                // Impression tracking is reported only once
                if (!exposured && primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(), secondaryData == null ? null : secondaryData.getImp_tracking());
                    exposured=true;
                }
                // onNativeExposure is forwarded on every exposure, even after the tracking guard
                // has stopped further impression tracking.
                if (nativeViewListener != null) {
                    nativeViewListener.onNativeExposure(slotTag);
                }
            }

            @Override
            public void onAdClicked() {
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, primaryData.getClk_tracking(), secondaryData == null ? null : secondaryData.getClk_tracking());
                }
                if (nativeViewListener != null) {
                    nativeViewListener.onNativeClicked(slotTag);
                }
            }

            @Override
            public void onAdDismissed() {

            }
        });
        nativeAd.loadAd();

    }

    @Override
    public void getNativeSelfRender(int width, int height, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener adStatusChangeListener) {

    }

    @Override
    public void loadContent(EvvitraContentViewListener listener) {

    }

    @Override
    public void getDraw(int width, int height, int showCount, EvvitraDrawViewListener drawViewListener) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Each ad that was created is destroyed and its field nulled, so a second onDestroy skips
     * them. The splash listener is detached before the splash ad is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (splashAd != null) {
            splashAd.setListener(null);
            splashAd.destroy();
            splashAd = null;
        }
        if (spotAd != null) {
            spotAd.destroy();
            spotAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

    }

}
