/*
 * Connects the KsAdSDK ad library to the shared view-manager contract, serving draw, splash, feed,
 * self-rendered native and content-page placements. The constructor initialises the SDK with the
 * primary config's app id and keeps its slot id. Each load method parses that slot id as a long to
 * build a KsScene. The draw, splash and native paths send request, response, impression and click
 * tracking for the primary config, and for the secondary one when it exists, through
 * EvvitraMultUtils. Results go to the caller's listener, and failures go to the base class's
 * failover methods, all tagged with adTag.
 */
package evvitra.cn.ks;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawLoadListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeDrawAd;
import evvitra.cn.inter.javabean.NativeFeeds;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.NativeSelfRenderExposuredCallback;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * One instance serves one slot: it holds a single slot id, one pair of tracking configs and an
 * impression flag that both native paths share.
 */
public class EvvitraKsViewUtils extends EvvitraBaseViewManager {

    /**
     * Used as the tag for every AppUtil.log call in this class.
     */
    private String className = EvvitraKsViewUtils.class.getName();

    /**
     * Set only when the constructor gets both a non-null primaryData and a non-null activity.
     * Every load method passes it to Long.parseLong, so it must then hold a decimal long.
     */
    private String slotId;
    /**
     * Used for SDK init, building draw views, taking the application context for the feed view,
     * and inflating the splash layout and reaching its fragment manager.
     */
    public Activity activity;
    private View view = null;

    /**
     * Supplies the app id, the slot id and the tracking lists. Every tracking call is skipped when
     * it is null.
     */
    private MulAdData.DataBean primaryData;
    /**
     * Only its tracking lists are read, always next to the primary ones; a null secondary is
     * passed on as null tracking.
     */
    private MulAdData.DataBean secondaryData;

    /**
     * Records touch events from the self-rendered container and click view so that
     * EvvitraMultUtils-side monitoring has the gesture data.
     */
    private MonitorEvent monitorEvent = new MonitorEvent();

    //本次广告是否已经提交过展示链接
    private boolean impressionSubmitted = false;
    /**
     * Read as EvvitraKsViewUtils.this.autoAdvance inside the splash callbacks, so getSplash's
     * parameter of the same name does not shadow it there. Only when this field is true are
     * onSplashClosed and next(activity) called.
     */
    private boolean autoAdvance = true;

    /**
     * Identifies this source in every listener and failover call. For example, slot "123" gives
     * "K_123", and a skipped init gives "K_null".
     */
    private String adTag;

    /**
     * The SDK is initialised only when both primaryData and activity are present. Otherwise slotId
     * stays null and any later load fails at Long.parseLong.
     */
    public EvvitraKsViewUtils(Activity activity, boolean autoAdvance, MulAdData.DataBean primaryData, MulAdData.DataBean secondaryData) {
        this.activity = activity;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
        if (primaryData != null) {
            if (activity != null) {
                String   appid = primaryData.getAppid();
                slotId = primaryData.getSlotid();
                // The SDK's debug flag follows EvvitraBaseADManager.isSDKDebug(), and its
                // notifications are switched on.
                SdkConfig config = new SdkConfig.Builder()
                        .appId(appid)
                        .showNotification(true)
                        .debug(EvvitraBaseADManager.isSDKDebug())
                        .build();
                KsAdSDK.init(activity, config);
            }
        }
        // Assigned outside the null checks, so adTag exists even when init was skipped.
        adTag = "K_" + this.slotId;
    }

    /**
     * This source serves no banner: this method and loadBannerView do nothing and never call a
     * listener.
     */
    @Override
    public void getBannerView(ViewGroup viewGroup, int wight, int h, EvvitraBannerViewListener evvitraBannerViewListener) {

    }

    /**
     * Splash preloading is not used here; splashes are requested and shown in one step by
     * getSplash.
     */
    @Override
    public void loadSplash(int width, int height, TextView tv, Class<?> mainActivity, boolean autoAdvance, EvvitraSplashViewListener listener) {

    }

    @Override
    public void loadBannerView(int width, int height, EvvitraSplashViewListener listener) {
    }

    /**
     * Requests count draw ads and wraps each usable one in a NativeDrawAd. Its view and
     * interaction listener are attached only when the consumer calls the wrapper's
     * onNativeLoadListener.
     */
    @Override
    public void getDraw(int mExpressWidth, int mExpressHeight, int count, EvvitraDrawViewListener nativeListener) {
        // The slot id becomes the scene's long id. A null or non-numeric slot throws
        // NumberFormatException before any request or tracking.
        long retryInterval = Long.parseLong(slotId);
        KsScene scene = new KsScene.Builder(retryInterval)
                .adNum(count)
                .build();
        if (primaryData != null) {
            // Request tracking goes out once per getDraw call, before the SDK load starts.
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppUtil.log(className, "广告数据请求失败" + code + msg);
                // The SDK's own error code and message go to the failover unchanged.
                getRequestFailedToNextAD(adTag, code, msg);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                // A null or empty list counts as a failed request with code 16, and no response
                // tracking is sent.
                if (adList == null || adList.isEmpty()) {
                    getRequestFailedToNextAD(adTag, 16, "请求未获取到数据");
                    AppUtil.log(className, "广告数据为空");
                    return;
                }
                AppUtil.log(className, "onDrawAdLoad" + adList.size());
                // Response tracking is sent once for the whole batch, not once per ad.
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), secondaryData == null ? null : secondaryData.getResp_tracking());
                }

                List<NativeDrawAd> nativeDrawAdList = new ArrayList<>();
                for (KsDrawAd ad : adList) {
                    // Ads with no view are dropped, so the delivered list can be shorter than
                    // adList, and even empty.
                    if (ad == null || ad.getDrawView(activity) == null) {
                        continue;
                    }
                    NativeDrawAd nativeDrawAd = new NativeDrawAd();
                    nativeDrawAd.setEvvitraDrawLoadListener(new EvvitraDrawLoadListener() {
                        private boolean impressionSent = false;

                        // Binding order matters: the interaction listener is installed first, then
                        // the view is set and request success reported. This way shows and clicks
                        // after the view reaches the screen find the listener in place.
                        @Override
                        public void onNativeLoadListener() {
                            ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    AppUtil.log(className, "onAdClicked");
                                    if (primaryData != null) {
                                        EvvitraMultUtils.submitMulADBehavior(null, primaryData.getClk_tracking(), secondaryData == null ? null : secondaryData.getClk_tracking());
                                    }
                                    // The consumer may never set an express listener, so it is
                                    // checked on every event.
                                    if (nativeDrawAd.getDrawExpressViewListener() != null){
                                        nativeDrawAd.getDrawExpressViewListener().onDrawClicked(adTag);
                                    }
                                }

                                // Video playback events are ignored for draw ads; only show and
                                // click are reported.
                                @Override
                                public void onVideoPlayError() {
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                }

                                @Override
                                public void onVideoPlayStart() {
                                }

                                @Override
                                public void onVideoPlayPause() {

                                }

                                @Override
                                public void onVideoPlayResume() {

                                }

                                @Override
                                public void onAdShow() {
                                    AppUtil.log(className, "onAdShow");
                                    if (primaryData != null && !impressionSent) {
                                        // This path uses its own per-ad guard, so impression
                                        // tracking is sent once per draw ad.
                                        EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(), secondaryData == null ? null : secondaryData.getImp_tracking());
                                        impressionSent = true;
                                    }
                                    if (nativeDrawAd.getDrawExpressViewListener() != null){
                                        nativeDrawAd.getDrawExpressViewListener().onDrawShowSuccess(adTag);
                                    }
                                }
                            });
                            // The view is taken from the SDK again here and once more for the
                            // success callback, which hands the caller adTag together with the
                            // view.
                            nativeDrawAd.setView(ad.getDrawView(activity));
                            if (nativeDrawAd.getDrawExpressViewListener() != null){
                                nativeDrawAd.getDrawExpressViewListener().onDrawRequestSuccess(adTag,ad.getDrawView(activity));
                            }
                        }
                    });
                    nativeDrawAdList.add(nativeDrawAd);
                }
                // Called inside onDrawAdLoad with the wrappers, which are not yet bound to views
                // or listeners.
                nativeListener.onDrawExpressAdLoad(adTag, nativeDrawAdList);
            }
        });
    }

    /**
     * Loads and shows a splash in one step. The SDK gives a Fragment, which is placed in an
     * inflated host layout and added to container.
     */
    @Override
    public void getSplash(ViewGroup container, TextView skipView, int width, int height, boolean autoAdvance, EvvitraSplashViewListener listener) {
        // Returns early when EvvitraMultUtils judges the splash cannot go ahead; no request
        // tracking is sent in that case.
        if (EvvitraMultUtils.isSplashNotReady(primaryData, activity, adTag, container, listener)) {
            return;
        }
        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }

        // Same slot parse as the other loads; a bad slot throws here, after request tracking was
        // sent.
        long retryInterval = Long.parseLong(slotId);
        KsScene scene = new KsScene.Builder(retryInterval).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppUtil.log(className, "onError");
                // Load errors use the splash-specific failover, which also receives the activity.
                getSplashRequestFailedToNextAD(activity, adTag, code, msg);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // The container is made visible before the fragment is built, and it stays visible
                // on the failure returns below.
                container.setVisibility(View.VISIBLE);
                Fragment fragment = ad.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdShowError(int code, String extra) {
                        AppUtil.log(className, "onAdShowError");
                        // Errors during display go to the generic show failover, not the splash
                        // request failover.
                        getShowFailedToNextAD(adTag, code, extra);
                    }

                    @Override
                    public void onAdClicked() {
                        AppUtil.log(className, "onError");
                        if (primaryData != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getClk_tracking(), secondaryData == null ? null : secondaryData.getClk_tracking());
                        }
                        if (listener != null) {
                            listener.onSplashClicked(adTag);
                        }
                    }

                    @Override
                    public void onAdShowStart() {
                        // Response and impression tracking are both sent when display starts, not
                        // at load. Request success, with 0×0 dimensions, is then reported right
                        // before show success.
                        AppUtil.log(className, "广告显示开始");
                        if (primaryData != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), secondaryData == null ? null : secondaryData.getResp_tracking());
                            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(), secondaryData == null ? null : secondaryData.getImp_tracking());
                        }
                        if (listener != null) {
                            listener.onSplashRequestSuccess(adTag, 0, 0);
                        }
                        if (listener != null) {
                            listener.onSplashShowSuccess(adTag);
                        }
                    }

                    @Override
                    public void onAdShowEnd() {
                        // Natural end and skip are handled the same way: the listener hears
                        // onSplashClosed, then next(activity) runs, but only when autoAdvance is
                        // set and a listener exists.
                        AppUtil.log(className, "onAdShowEnd");
                        if (EvvitraKsViewUtils.this.autoAdvance) {
                            if (listener != null) {
                                listener.onSplashClosed(adTag);
                                next(activity);
                            }
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        AppUtil.log(className, "用户跳过开屏");
                        if (EvvitraKsViewUtils.this.autoAdvance) {
                            if (listener != null) {
                                listener.onSplashClosed(adTag);
                                next(activity);
                            }
                        }
                    }
                });
                // A null fragment is reported as a request failure with code -1, and nothing is
                // added to the container.
                if (fragment == null) {
                    if (listener != null) {
                        listener.onSplashRequestFailed(adTag, -1, "fragment is null");
                    }
                    return;
                }
                // 获取到开屏广告 Fragment 对象通过 commitAllowingStateLoss 提交到指定容器中展示
                View view =  activity.getLayoutInflater().inflate( R.layout.evvitra_splash_fragment,null);
                int id  =  R.id.evvitra_splash_fl;
                view.findViewById(id);
                // commitAllowingStateLoss queues the transaction instead of running it now. The
                // addView that follows therefore puts the frame with that id in place before the
                // fragment manager looks it up, and the commit does not throw if the activity
                // state was already saved.
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .beginTransaction()
                            .replace(id, fragment)
                            .commitAllowingStateLoss();
                } else {
                    // For a non-FragmentActivity the failure is reported and nothing is added to
                    // the container.
                    if (listener != null) {
                        listener.onSplashRequestFailed(adTag, -1, "activity is not fragmentactivtiy");
                    }
                    return;
                }
                // Reached only on the FragmentActivity path.
                container.addView(view);
            }
        });
    }


    /**
     * Loads one feed ad as a ready-made view. impressionSubmitted is reset first, so each
     * getNative call can send impression tracking once.
     */
    @Override
    public void getNative(int mExpressWidth, int mExpressHeight, final EvvitraNativeViewListener nativeListener, NativeAdStatusChangeListener adStatusChangeListener) {
        impressionSubmitted = false;
        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }

        // The scene asks for one ad, and only the first list entry is used.
        long retryInterval = Long.parseLong(slotId);
        KsScene scene = new KsScene.Builder(retryInterval)
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                getRequestFailedToNextAD(adTag, 16, "请求未获取到数据");
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                if (adList == null || adList.isEmpty()) {
                    getRequestFailedToNextAD(adTag, 16, "请求未获取到数据");
                    return;
                }
                // Response tracking is sent once a non-empty list arrives, before any listener is
                // bound.
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), secondaryData == null ? null : secondaryData.getResp_tracking());
                }
                KsFeedAd ad = adList.get(0);
                // The listener is installed before the view is built and handed out, so the first
                // show or click is not missed.
                ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AppUtil.log(className, "onAdClicked");
                        if (primaryData != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getClk_tracking(), secondaryData == null ? null : secondaryData.getClk_tracking());
                        }
                        if (nativeListener != null) {
                            nativeListener.onNativeClicked(adTag);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AppUtil.log(className, "onAdShow");
                        if (nativeListener != null) {
                            nativeListener.onNativeShowSuccess(adTag);
                        }

                        // onAdShow may fire more than once. Show success and exposure go to the
                        // listener every time, but tracking goes out once. For example, two calls
                        // give two onNativeShowSuccess and one impression send. The flag is set
                        // only when primaryData is present.
                        if (!impressionSubmitted) {
                            if (primaryData != null) {
                                EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(), secondaryData == null ? null : secondaryData.getImp_tracking());
                                impressionSubmitted = true;
                            }
                        }
                        if (nativeListener != null) {
                            nativeListener.onNativeExposure(adTag);
                        }
                    }

                    @Override
                    public void onDislikeClicked() {

                    }
                });
                NativeFeedsData nativeAdDataRef = new NativeFeedsData();
                // The feed view is built with the application context, not the activity.
                View feedView = ad.getFeedView(activity.getApplication());
                nativeAdDataRef.setNativeView(feedView);
                // The exposure callback does nothing here, so impression handling depends only on
                // the SDK's onAdShow.
                nativeAdDataRef.setNativeExposuredCallback(new NativeExposuredCallback() {
                    @Override
                    public void onNativeExposured() {

                    }
                });
                // Request success comes last, after the view and listeners are ready.
                if (nativeListener != null) {
                    nativeListener.onNativeRequestSuccess(adTag, nativeAdDataRef);
                }
            }
        });
    }

    /**
     * Loads one native ad as raw material for the caller to draw. Interaction is registered only
     * when the caller calls the exposure callback with its own container and click view.
     */
    @Override
    public void getNativeSelfRender(int mExpressWidth, int mExpressHeight, final EvvitraNativeViewListener nativeListener, NativeAdStatusChangeListener adStatusChangeListener) {
        impressionSubmitted = false;
        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }

        long retryInterval = Long.parseLong(slotId);
        KsScene scene = new KsScene.Builder(retryInterval)
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                getRequestFailedToNextAD(adTag, code, msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                // An empty result goes to the next ad source with code 16. No tracking is sent.
                if (adList == null || adList.isEmpty()) {
                    getRequestFailedToNextAD(adTag, 16, "请求未获取到数据");
                    AppUtil.log(className, "广告数据为空");
                    return;
                }
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), secondaryData == null ? null : secondaryData.getResp_tracking());
                }
                // adNum(1) means only the first ad is read.
                KsNativeAd ad = adList.get(0);
                NativeFeedsData nativeAdDataRef = new NativeFeedsData();
                NativeFeeds nativeFeeds = new NativeFeeds();
                // The title comes from the app name and the description from the ad description.
                // The icon URL is always copied.
                nativeFeeds.setDesc(ad.getAdDescription());
                nativeFeeds.setTitle(ad.getAppName());
                nativeAdDataRef.setIcon(ad.getAppIconUrl());
                // Only the first image is used, and only when the SDK marks it valid; otherwise
                // imgurl is never set.
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    KsImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        nativeAdDataRef.setImgurl(image.getImageUrl());
                    }
                }
                nativeAdDataRef.setNativead(nativeFeeds);
                // The caller calls this after laying out its views. Binding happens here rather
                // than at load because the views do not exist until then.
                nativeAdDataRef.setNativeSelfRenderExposuredCallback(new NativeSelfRenderExposuredCallback() {
                    @Override
                    public void onNativeExposured(ViewGroup container, View clickView) {
                        // If EvvitraMultUtils finds the resources not ready, the method returns
                        // before any touch listener or SDK registration.
                        if (EvvitraMultUtils.isNativeResourceNotReady(primaryData, container, clickView, adTag, ad)) {
                            return;
                        }
                        // 触摸事件交给监测对象记录
                        container.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (monitorEvent != null) {
                                    monitorEvent.onTouch(event);
                                }
                                // Returning false leaves the event unconsumed, so the view's own
                                // touch handling, including click detection, still runs after
                                // monitorEvent records it.
                                return false;
                            }
                        });
                        // The click view gets the same recording listener, but only when one was
                        // supplied.
                        if (clickView != null) {
                            clickView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (monitorEvent != null) {
                                        monitorEvent.onTouch(event);
                                    }
                                    return false;
                                }
                            });
                        }
                        // The list passed to the SDK holds just the one view the caller supplied.
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(clickView);
                        // From here the SDK reports shows and clicks for the container and the
                        // click view.
                        ad.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View v, KsNativeAd nativeAd) {
                                AppUtil.log(className, "onAdClicked");
                                if (primaryData != null) {
                                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getClk_tracking(), secondaryData == null ? null : secondaryData.getClk_tracking());
                                }
                                if (nativeListener != null) {
                                    nativeListener.onNativeClicked(adTag);
                                }
                            }

                            @Override
                            public void onAdShow(KsNativeAd nativeAd) {
                                AppUtil.log(className, "onAdShow");
                                if (nativeListener != null) {
                                    nativeListener.onNativeShowSuccess(adTag);
                                }
                                // Uses the same impressionSubmitted flag as getNative, so a later
                                // native load on this instance resets it for both paths.
                                if (!impressionSubmitted && primaryData != null) {
                                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(), secondaryData == null ? null : secondaryData.getImp_tracking());
                                    impressionSubmitted = true;
                                }
                                if (nativeListener != null) {
                                    nativeListener.onNativeExposure(adTag);
                                }
                            }
                        });
                    }
                });
                // Runs right after load, before any view is bound; the caller renders and then
                // calls the exposure callback.
                if (nativeListener != null) {
                    // This uses the plain adTag, as the click and show callbacks do.
                    nativeListener.onNativeRequestSuccess(adTag, nativeAdDataRef);
                }
            }
        });
    }

    /**
     * Interstitial (spot) placements are not served by this source; the spot methods and the show
     * methods below are empty and call no listener.
     */
    @Override
    public void loadSpot(int mExpressWidth, int mExpressHeight, final EvvitraSpotViewListener nativeListener) {

    }

    @Override
    public void getSpot(int mExpressWidth, int mExpressHeight, final EvvitraSpotViewListener nativeListener) {

    }

    @Override
    public void showSplash(ViewGroup viewGroup) {

    }

    @Override
    public void showBannerView(ViewGroup viewGroup, EvvitraSplashViewListener evvitraSplashViewListener) {

    }

    @Override
    public void showSpot(EvvitraSpotViewListener listener) {

    }

    /**
     * Lifecycle hooks do nothing for this source.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * 加載內容聯盟
     */
    @Override
    public void loadContent(EvvitraContentViewListener evvitraContentViewListener) {
        // Content pages use the same slot parse as the ad loads, and no tracking is sent for them.
        long retryInterval = Long.parseLong(slotId);
        KsScene scene = new KsScene.Builder(retryInterval).build();
        KsContentPage ksContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        // A null page from the SDK is reported as code 10 through the content listener.
        if (ksContentPage == null) {
            evvitraContentViewListener.onContentRequestFailed(adTag, 10, "广告位ID无效");
            return;
        }
        // Each page event passes only the item's id and materialType on to the caller.
        ksContentPage.setPageListener(new KsContentPage.PageListener() {

            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                evvitraContentViewListener.onPageEnter(contentItem.id, contentItem.materialType);
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                evvitraContentViewListener.onPagePause(contentItem.id, contentItem.materialType);
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                evvitraContentViewListener.onPageResume(contentItem.id, contentItem.materialType);
            }

            /**
             * 内容页被关闭时候的回调
             */
            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                evvitraContentViewListener.onPageLeave(contentItem.id, contentItem.materialType);
            }
        });

        // Video events are forwarded the same way, as id and materialType.
        ksContentPage.setVideoListener(new KsContentPage.VideoListener() {

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                evvitraContentViewListener.onVideoPlayStart(contentItem.id, contentItem.materialType);

            }

            /**
             * 视频恢复播放
             */
            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                evvitraContentViewListener.onVideoPlayResume(contentItem.id, contentItem.materialType);
            }

            /**
             * 视频播放暂停
             */
            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                evvitraContentViewListener.onVideoPlayPaused(contentItem.id, contentItem.materialType);
            }
            /**
             * 视频播放完成
             */
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                evvitraContentViewListener.onVideoPlayCompleted(contentItem.id, contentItem.materialType);
            }

            /**
             * 视频播放错误
             */
            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int code, int extra) {
                // The SDK's error code and extra value are not passed on; the caller gets only the
                // item's id and type.
                evvitraContentViewListener.onVideoPlayError(contentItem.id, contentItem.materialType);
            }
        });
        // The caller gets the page as a Fragment and must host it itself.
        Fragment fragment = ksContentPage.getFragment();
        if (evvitraContentViewListener != null) {
            evvitraContentViewListener.onContentViewLoad(fragment);
        }
    }
}
