/*
 * Wraps the Pangle (TTAdSdk) rewarded-video SDK behind AbstractAdAdapter. initEvvitraMulVideoView
 * builds an AdSlot and starts an asynchronous load. Its load callback stores the returned
 * TTRewardVideoAd and attaches interaction and download listeners, and its cached callback sets
 * the ready flag. onShow plays the ad only when one is stored and ready is true, then clears
 * ready, so each cached load allows one show. Playback events go to the inherited listener field,
 * tagged with the inherited placementId and read through static accessors, and onDestroy drops the
 * SDK objects and that listener.
 */
package evvitra.cn.game.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.adapter.base.AbstractAdAdapter;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * 穿山甲激励视频广告
 */
public class PangleRewardAd extends AbstractAdAdapter {

    /**
     * Log tag, used only by the download callbacks.
     */
    private final String tag = PangleRewardAd.class.getName();

    /**
     * Replaced with a fresh TTAdNative on every load and nulled in onDestroy.
     */
    private TTAdNative adNative;

    /**
     * Written by onRewardVideoAdLoad and read by onShow; it is not cleared after a show, so the
     * ready flag decides whether it may be played again.
     */
    private TTRewardVideoAd rewardVideoAd;

    /**
     * False at construction and at the start of every load; set true only in onRewardVideoCached
     * and set back to false right after a show. isReady returns it unchanged.
     */
    private boolean ready = false;

    /**
     * Set true on the first active-download progress and false on idle; the paused, failed,
     * finished and installed callbacks leave it as it was.
     */
    private boolean downloading;

    /**
     * adId and placementId both receive the position id: adId becomes the AdSlot code id, and
     * placementId is the value reported with every event.
     */
    public PangleRewardAd(Activity activity, String POSID) {
        this.activity = activity;
        this.adId = POSID;
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
        placementId = POSID;
    }

    // Static accessors used by the anonymous SDK listeners
    public static TTRewardVideoAd setRewardVideoAd(PangleRewardAd ad, TTRewardVideoAd rewardVideoAd) {
        // Each accessor reads or writes one field of the given instance, so a null ad throws
        // NullPointerException; setters return the value they just stored.
        ad.rewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }

    public static boolean markReady(PangleRewardAd ad) {
        // Always returns true; the call sites ignore the result.
        ad.ready = true;
        return true;
    }

    public static EvvitraRewardViewListener getCacheCheckListener(PangleRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementIdOnCache(PangleRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getCacheListener(PangleRewardAd ad) {
        return ad.listener;
    }

    public static EvvitraRewardViewListener getStartCheckListener(PangleRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementIdOnStart(PangleRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getStartListener(PangleRewardAd ad) {
        return ad.listener;
    }

    public static EvvitraRewardViewListener getClickCheckListener(PangleRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementIdOnClick(PangleRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getClickListener(PangleRewardAd ad) {
        return ad.listener;
    }

    public static EvvitraRewardViewListener getCloseCheckListener(PangleRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementIdOnClose(PangleRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getCloseListener(PangleRewardAd ad) {
        return ad.listener;
    }

    public static EvvitraRewardViewListener getFinishCheckListener(PangleRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementIdOnFinish(PangleRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getFinishListener(PangleRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementIdOnError(PangleRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getVerifyCheckListener(PangleRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementIdOnVerify(PangleRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getVerifyListener(PangleRewardAd ad) {
        return ad.listener;
    }

    public static TTRewardVideoAd getRewardVideoAd(PangleRewardAd ad) {
        return ad.rewardVideoAd;
    }

    public static String getTag(PangleRewardAd ad) {
        return ad.tag;
    }

    public static boolean isDownloading(PangleRewardAd ad) {
        return ad.downloading;
    }

    public static String getPlacementId(PangleRewardAd ad) {
        return ad.placementId;
    }

    public static boolean setDownloading(PangleRewardAd ad, boolean downloading) {
        // Returns the argument it stored, e.g. setDownloading(ad, true) returns true.
        ad.downloading = downloading;
        return downloading;
    }

    @Override
    public void initEvvitraMulVideoView(int w, int h, final EvvitraRewardViewListener listener) {
        // If either dimension is zero or negative, both are replaced. For example, (0, 600)
        // becomes (1080, 1920), not (1080, 600).
        if (w <= 0 || h <= 0) {
            w = 1080;
            h = 1920;
        }
        // Cleared before the request so isReady reports false until this load's ad is cached, even
        // if an earlier ad was still ready.
        ready = false;

        adNative = TTAdSdk.getAdManager().createAdNative(activity);

        // The image size comes from w and h after the fallback above; deep links are enabled.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(w, h)
                .setExpressViewAcceptedSize(6, 6)
                .setOrientation(2)
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load leaves ready false; the SDK code and message are passed to the
                // base class's notifyLoadError.
                notifyLoadError(getPlacementId(PangleRewardAd.this), code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad must be stored first, because both listeners below are attached through
                // getRewardVideoAd.
                setRewardVideoAd(PangleRewardAd.this, ad);
                getRewardVideoAd(PangleRewardAd.this).setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Each interaction callback checks the listener field for null before
                        // forwarding, so events are dropped silently while no listener is set.
                        if (getStartCheckListener(PangleRewardAd.this) != null) {
                            getStartListener(PangleRewardAd.this).onRewardVideoPlayStart(getPlacementIdOnStart(PangleRewardAd.this));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (getClickCheckListener(PangleRewardAd.this) != null) {
                            getClickListener(PangleRewardAd.this).onRewardVideoClicked(getPlacementIdOnClick(PangleRewardAd.this));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (getCloseCheckListener(PangleRewardAd.this) != null) {
                            getCloseListener(PangleRewardAd.this).onRewardVideoClosed(getPlacementIdOnClose(PangleRewardAd.this));
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        if (getFinishCheckListener(PangleRewardAd.this) != null) {
                            getFinishListener(PangleRewardAd.this).onRewardVideoFinish(getPlacementIdOnFinish(PangleRewardAd.this));
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // Playback errors reach the base class as a show error carrying only the
                        // placement id.
                        notifyShowError(getPlacementIdOnError(PangleRewardAd.this));

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Forwarded only when rewardVerify is true. The amount, name and error
                        // details are not passed on.
                        if (rewardVerify && getVerifyCheckListener(PangleRewardAd.this) != null) {
                            // Forwarded with the placement id only.
                            getVerifyListener(PangleRewardAd.this).onRewardVideoVerify(getPlacementIdOnVerify(PangleRewardAd.this));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                // The download listener only maintains the downloading flag and logs idle; it does
                // not affect ready or the playback events.
                getRewardVideoAd(PangleRewardAd.this).setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {
                        AppUtil.log(getTag(PangleRewardAd.this), "onIdle");
                        setDownloading(PangleRewardAd.this, false);

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The flag is written only on the first progress call of a download, not
                        // on each one.
                        if (!isDownloading(PangleRewardAd.this)) {
                            setDownloading(PangleRewardAd.this, true);
                        }

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });

            }

            @Override
            public void onRewardVideoCached() {
                // Ready is set before the listener is notified, so a listener that calls isReady
                // or onShow from onRewardVideoCached sees true.
                markReady(PangleRewardAd.this);
                if (getCacheCheckListener(PangleRewardAd.this) != null) {
                    getCacheListener(PangleRewardAd.this).onRewardVideoCached(getPlacementIdOnCache(PangleRewardAd.this));
                }

            }
        });

    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onDestroy() {
        // After this, onShow takes the error branch because rewardVideoAd is null, even if ready
        // is still true.
        if (adNative != null) {
            adNative = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    /**
     * Pause and resume have no effect on this adapter.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    @Override
    public void onShow() {

        // Example: after a cached load, the first onShow plays the ad and clears ready; a second
        // onShow without a new load calls notifyShowError.
        if (rewardVideoAd != null && ready) {
            rewardVideoAd.showRewardVideoAd(activity);
            ready = false;
        } else {
            notifyShowError(placementId);
        }
    }

}
