/*
 * Loads and shows four kinds of ad (banner, native, splash and spot) through the openadsdk library
 * and forwards each library event to the matching Evvitra listener, keyed by placementId. The
 * constructor creates the TTAdNative that every load method uses. Each load builds an AdSlot from
 * codeId and the shared image-size fields, handles failure or success in the library listener,
 * attaches interaction callbacks and starts rendering, so show, click and close events arrive
 * later through those callbacks. Banner, native and spot loads all store their ad in expressAd for
 * onDestroy, and all four ad kinds share the inherited adShown flag. A splash click sets adClicked
 * so that onResume can close the splash when the user comes back.
 */
package evvitra.cn.game.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.ads.base.BaseAdController;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.EvvitraGameNativeListener;

public class ExpressAdController extends BaseAdController {

    private final String logTag = ExpressAdController.class.getName();

    /**
     * Set to true only by a splash click and reset by getSplash and onResume, so a resume that
     * follows a splash click closes the splash exactly once.
     */
    private boolean adClicked = false;
    /**
     * Stays null when the constructor receives a null activity, and onDestroy sets it back to
     * null, so every load method depends on a non-null activity at construction and no earlier
     * onDestroy.
     */
    private TTAdNative adNative;
    /**
     * Holds the most recent ad from a banner, native or spot load. Each new load overwrites it, so
     * onDestroy destroys only the last one stored.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Kept as a field, not only as a parameter, because the static dislike callback reads it
     * through the controller to report a banner close.
     */
    private EvvitraBannerViewListener bannerListener;

    /**
     * Receives every touch event on the splash container, through the touch listener that
     * getSplash installs.
     */
    private MonitorEvent monitorEvent = new MonitorEvent();

    /**
     * codeId and adNative are set only when activity is non-null, but placementId is assigned in
     * either case, so listener callbacks always carry the slot id.
     */
    public ExpressAdController(Activity activity, String slotId) {
        this.activity = activity;
        if (activity != null) {
            this.codeId = slotId;
            TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
            adNative = TTAdSdk.getAdManager().createAdNative(activity);
        }
        this.placementId = slotId;

    }

    /**
     * Static, so it reaches the activity, codeId and bannerListener through the controller
     * argument instead of through the outer instance. Only a selected dislike option has an
     * effect; cancel and refuse are ignored.
     */
    private static void bindDislikeCallback(final ExpressAdController controller, TTNativeExpressAd expressAd, final ViewGroup group) {
        expressAd.setDislikeCallback(controller.activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                if (controller.bannerListener != null) {
                    controller.bannerListener.onBannerClose(controller.codeId);
                }
                // The listener is told first and then the banner is cleared by emptying the whole
                // container, so any other views added to that container are removed too.
                group.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    public void getBannerView(final ViewGroup bannerContainer, final EvvitraBannerViewListener bannerCallBack) {
        this.bannerListener = bannerCallBack;
        // A default size is written only when either stored dimension is non-positive. Because the
        // fields are shared, a size set by one call carries into the others: after a banner sets
        // 600x150, a later getNative keeps 600x150 instead of its own 640x320.
        if(imageWidth<=0||imageHeight<=0){
            imageWidth = 600;
            imageHeight = 150;
        }

        AppUtil.log(logTag,"getBannerView:"+(bannerContainer==null)+"++width:"+bannerContainer.getWidth()+"++height"+bannerContainer.getHeight());
        // The express width is the container's pixel width converted to dp. For example, a 1080 px
        // container at density 3.0 requests 360 dp. The container must already be laid out,
        // because a width of 0 requests 0 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(bannerContainer.getWidth() / activity.getResources().getDisplayMetrics().density, 0f)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load error the container is emptied, so a banner shown before stops being
                // displayed.
                bannerContainer.removeAllViews();
                if (bannerCallBack != null) {
                    bannerCallBack.onBannerRequestFailed(placementId,code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result is reported as a request failure with the fixed code 16,
                // and no rendering is attempted.
                if (ads == null || ads.size() == 0) {
                    if (bannerCallBack != null) {
                        bannerCallBack.onBannerRequestFailed(placementId, 16, "\u8bf7\u6c42\u672a\u83b7\u53d6\u5230\u6570\u636e");
                    }
                    return;
                }
                // With an ad count of 1 requested, only the first ad in the list is used.
                expressAd = ads.get(0);
                if (expressAd != null && bannerCallBack != null) {
                    // Request success is reported as soon as the ad loads, before rendering. Show
                    // success or failure follows later from the render callbacks.
                    bannerCallBack.onBannerRequestSuccess(placementId, -1, -1);
                }
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (bannerCallBack != null) {
                            bannerCallBack.onBannerClicked(placementId);
                        }
                    }
                    @Override
                    public void onAdShow(View view, int type) {
                        // The banner path only records the show here. Its show success is reported
                        // from onRenderSuccess instead.
                        if (!adShown) {
                            adShown = true;
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) { //模板广告渲染失败
                        if (bannerCallBack != null) {
                            bannerCallBack.onBannerShowFailed(placementId, code, msg);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {//模板广告渲染成功
                        AppUtil.log(logTag,"onRenderSuccess:"+(view==null)+"++width:"+width+"++height"+height);
                        // Clearing the container first makes each rendered banner replace the
                        // previous one instead of stacking beside it.
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(view);
                        if (bannerCallBack != null) {
                            bannerCallBack.onBannerShowSuccess(placementId);
                        }
                    }
                });
                // The dislike callback is bound before render so that a rendered banner can
                // already be dismissed.
                bindDislikeCallback(ExpressAdController.this, expressAd, bannerContainer);
                // A download listener is attached only when the interaction type equals 4, and
                // every one of its callbacks only writes a log line.
                if (expressAd.getInteractionType() == 4) {
                    expressAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            AppUtil.log(logTag,"onIdle:");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            AppUtil.log(logTag,"onDownloadActive:");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            AppUtil.log(logTag,"onDownloadPaused:");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            AppUtil.log(logTag,"onDownloadFailed:");

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            AppUtil.log(logTag,"onDownloadFinished:");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            AppUtil.log(logTag,"onInstalled:"+fileName+"++++"+appName);

                        }
                    });
                }
                expressAd.render(); //调用render开始渲染广告

            }
        });
    }

    @Override
    public void getNative(final EvvitraGameNativeListener nativeCallBack) {
        if(imageWidth<=0||imageHeight<=0){
            imageWidth = 640;
            imageHeight = 320;
        }
        // Uses the full display width, not a container width, because the native view is handed to
        // the caller to place.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // For example, a 1080 px screen at density 2.75 gives (980 / 2.75) + 0.5 = 356.86, which
        // truncates to 356 dp. The 0.5 makes the int cast round to the nearest dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize((int) (((width - 100) / activity.getResources().getDisplayMetrics().density + 0.5f)), 0)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AppUtil.log(logTag, "onError:");
                if (nativeCallBack != null) {
                    nativeCallBack.onNativeRequestFailed(placementId, code, message);

                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    if (nativeCallBack != null) {
                        nativeCallBack.onNativeRequestFailed(placementId, 16, "\u8bf7\u6c42\u672a\u83b7\u53d6\u5230\u6570\u636e");
                    }
                    return;
                }
                expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AppUtil.log(logTag, "onAdClicked:" + type);
                        if (nativeCallBack != null) {
                            nativeCallBack.onNativeClicked(placementId);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AppUtil.log(logTag, "onAdShow:" + type);
                        // adShown is inherited and shared with the other ad kinds, and this class
                        // only ever sets it to true, so after any earlier show on this controller,
                        // onNativeShowSuccess is not sent again.
                        if (!adShown) {
                            if (nativeCallBack != null) {
                                nativeCallBack.onNativeShowSuccess(placementId);
                            }
                            adShown = true;
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) { //模板广告渲染失败
                        AppUtil.log(logTag, "onRenderFail:" + msg);
                        if (nativeCallBack != null) {
                            nativeCallBack.onNativeShowFailed(placementId, code, msg);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {//模板广告渲染成功
                        AppUtil.log(logTag, "onRenderSuccess:" + (nativeCallBack != null));
                        // The native ad reports request success only after rendering succeeds,
                        // passing the rendered view. This class adds it to no container, so the
                        // caller must attach it.
                        if (nativeCallBack != null) {
                            nativeCallBack.onNativeRequestSuccess(placementId, view);
                        }
                    }
                });

                expressAd.render();
            }
        });
    }

    @Override
    public void getSplash(ViewGroup adContainer, final EvvitraSplashViewListener splashCallBack) {
        this.splashListener = splashCallBack;
        adClicked = false;
        // Touches go to splashContainer, not to the adContainer argument. Returning false leaves
        // each event unconsumed, so the splash view still receives it after monitorEvent has seen
        // it.
        splashContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (monitorEvent != null) monitorEvent.onTouch(event);
                return false;
            }
        });
        if(imageWidth<=0||imageHeight<=0){
            imageWidth = 1080;
            imageHeight = 1920;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageWidth,imageHeight)
                .build();
        // The trailing 2000 is the timeout argument of loadSplashAd, and onTimeout fires when the
        // load takes longer than that.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {

                if (splashListener != null) {
                    splashListener.onSplashRequestFailed(placementId,code, message);
                }
                // Error, timeout and a null ad each report a request failure and then call
                // closeSplash, so the splash is dismissed on every failed load.
                closeSplash();
            }

            @Override
            public void onTimeout() {
                if (splashListener != null) {
                    splashListener.onSplashRequestFailed(placementId,-1, "\u65f6\u95f4\u8d85\u65f6");
                }
                closeSplash();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    if (splashListener != null) {
                        splashListener.onSplashRequestFailed(placementId,16, "\u8bf7\u6c42\u672a\u83b7\u53d6\u5230\u6570\u636e");
                    }
                    closeSplash();
                    return;
                }
                // Success is reported before the splash view is placed, and the container is
                // emptied so only this ad's view remains.
                if(splashListener != null){
                    splashListener.onSplashRequestSuccess(placementId,-1,-1);
                }
                View view = ad.getSplashView();
                splashContainer.removeAllViews();
                splashContainer.addView(view);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Recorded so that onResume can close the splash when the user returns
                        // from whatever the click opened.
                        adClicked = true;
                        if (splashListener != null) {
                            splashListener.onSplashClicked(placementId);
                        }

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (!adShown) {
                            if (splashListener != null) {
                                splashListener.onSplashShowSuccess(placementId);
                            }
                            adShown = true;
                        }

                    }

                    @Override
                    public void onAdSkip() {
                        // On skip, the listener is cleared after it is notified, so a later timer
                        // end or resume sends no second close. closeSplash runs only when a
                        // listener was still set.
                        if (splashListener != null) {
                            splashListener.onSplashClosed(placementId);
                            closeSplash();
                            splashListener = null;
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        // When the timer ends, closeSplash runs even with no listener, unlike the
                        // skip path.
                        if (splashListener != null) {
                            splashListener.onSplashClosed(placementId);
                        }
                        closeSplash();
                    }
                });
            }
        }, 2000);
    }

    @Override
    public void getSpot(ViewGroup adContainer, final EvvitraSpotViewListener spotCallBack) {
        if(imageWidth<=0||imageHeight<=0){
            imageWidth = 640;
            imageHeight = 320;
        }
        // The express width comes from the container's pixel width divided by density, as in the
        // banner, so adContainer must already have been measured.
        int width =  adContainer.getWidth();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width / activity.getResources().getDisplayMetrics().density, 0f)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (spotCallBack != null) {
                    spotCallBack.onSpotRequestFailed(placementId,code, msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    if (spotCallBack != null) {
                        spotCallBack.onSpotRequestFailed(placementId,16, "\u8bf7\u6c42\u672a\u83b7\u53d6\u5230\u6570\u636e");
                    }
                    return;
                }
                // Kept in a final local so the render callback shows this exact ad even if a later
                // load replaces expressAd.
                final TTNativeExpressAd spotAd = ads.get(0);
                expressAd = spotAd;
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        if (spotCallBack != null) {
                            spotCallBack.onSpotClosed(placementId);
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (spotCallBack != null) {
                            spotCallBack.onSpotClicked(placementId);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (!adShown) {
                            if (spotCallBack != null) {
                                spotCallBack.onSpotShowSuccess(placementId);
                            }
                            adShown = true;
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (spotCallBack != null) {
                            spotCallBack.onSpotShowFailed(placementId, code, msg);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (spotCallBack != null) {
                            spotCallBack.onSpotRequestSuccess(placementId,-1,-1,-1);
                        }
                        spotAd.showInteractionExpressAd(activity);
                    }
                });
                if (expressAd.getInteractionType() == 4) {
                    AppUtil.log(logTag,"spotDown:");
                    expressAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            AppUtil.log(logTag, "onIdle:");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            AppUtil.log(logTag, "onDownloadActive:");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            AppUtil.log(logTag, "onDownloadPaused:");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            AppUtil.log(logTag, "onDownloadFailed:");

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            AppUtil.log(logTag, "onDownloadFinished:");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            AppUtil.log(logTag, "onInstalled:" + "fileName=" + fileName + "++appName:" + appName);

                        }
                    });
                }
                expressAd.render(); //调用render开始渲染广告

            }
        });
    }

    @Override
    public void onDestroy() {
        // The base class cleanup runs first. Then the native loader reference is dropped, and only
        // the latest express ad is destroyed.
        super.onDestroy();
        if (adNative != null) adNative = null;
        if (expressAd != null) expressAd.destroy();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // 点击开屏广告后返回时关闭开屏
        if (adClicked) {
            // The flag is cleared before the splash is closed, so later resumes do nothing until
            // another splash click sets it again.
            adClicked = false;
            if (splashListener != null) {
                splashListener.onSplashClosed(placementId);
            }
            closeSplash();
        }
    }
}
