/*
 * Wraps the Kuaishou (KsAdSDK) rewarded-video SDK behind AbstractAdAdapter. The constructor
 * initializes the SDK with the app id. initEvvitraMulVideoView loads ads for the numeric position
 * id, keeps the first ad returned, and tells the listener passed to that call that an ad is
 * cached. Readiness is not stored; it is asked of the ad through isAdEnable. onShow attaches the
 * interaction listener at show time, forwarding click, close, play start and end, play errors and
 * reward to the inherited listener field with placementId, through static accessors.
 */
package evvitra.cn.game.kuaishou.reward;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.adapter.base.AbstractAdAdapter;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * 快手激励视频广告
 */
public class KuaishouRewardAd extends AbstractAdAdapter {

    /**
     * Log tag for load, interaction and show-failure messages.
     */
    private final String tag = KuaishouRewardAd.class.getName();

    /**
     * First ad from the most recent non-empty load; each such load overwrites it, and onDestroy
     * clears it.
     */
    private KsRewardVideoAd rewardVideoAd;

    /**
     * KsAdSDK.init runs on every construction with APPID, with notifications on and debug mode
     * following EvvitraBaseADManager.isSDKDebug(). adId and placementId both receive POSID.
     */
    public KuaishouRewardAd(Activity activity, String POSID, String APPID) {
        this.activity = activity;
        this.adId = POSID;
        KsAdSDK.init(activity, new SdkConfig.Builder()
                .appId(APPID)
                .showNotification(true)
                .debug(EvvitraBaseADManager.isSDKDebug())
                .build());

        placementId = POSID;

    }

    // Static accessors used by the anonymous SDK listeners
    public static KsRewardVideoAd setRewardVideoAd(KuaishouRewardAd ad, KsRewardVideoAd rewardVideoAd) {
        // Accessors each touch one field of the given instance; setters return what they stored.
        ad.rewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }

    public static String getTag(KuaishouRewardAd ad) {
        return ad.tag;
    }

    public static KsRewardVideoAd getRewardVideoAd(KuaishouRewardAd ad) {
        return ad.rewardVideoAd;
    }

    public static String getPlacementIdOnCached(KuaishouRewardAd ad) {
        return ad.placementId;
    }

    public static String getPlacementIdOnError(KuaishouRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getClickCheckListener(KuaishouRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementIdOnClick(KuaishouRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getClickListener(KuaishouRewardAd ad) {
        return ad.listener;
    }

    public static EvvitraRewardViewListener getCloseCheckListener(KuaishouRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementIdOnClose(KuaishouRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getCloseListener(KuaishouRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementIdOnVideoError(KuaishouRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getFinishCheckListener(KuaishouRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementIdOnFinish(KuaishouRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getFinishListener(KuaishouRewardAd ad) {
        return ad.listener;
    }

    public static EvvitraRewardViewListener getPlayStartCheckListener(KuaishouRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementIdOnPlayStart(KuaishouRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getPlayStartListener(KuaishouRewardAd ad) {
        return ad.listener;
    }

    public static EvvitraRewardViewListener getVerifyCheckListener(KuaishouRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementIdOnVerify(KuaishouRewardAd ad) {
        return ad.placementId;
    }

    public static EvvitraRewardViewListener getVerifyListener(KuaishouRewardAd ad) {
        return ad.listener;
    }

    public static String getPlacementId(KuaishouRewardAd ad) {
        return ad.placementId;
    }


    @Override
    public void initEvvitraMulVideoView(int w, int h, final EvvitraRewardViewListener rewardViewListener) {

        // adId must be a decimal number: a null or non-numeric value such as "abc" throws
        // NumberFormatException here, before any request is sent. The request uses only this id.
        long posId = Long.parseLong(adId);
        KsScene scene = new KsScene.Builder(posId).build();
        // The load is asynchronous; both outcomes arrive in the callbacks below.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                // Reported to the base class first, then logged with the SDK code and message.
                notifyLoadError(getPlacementId(KuaishouRewardAd.this), code, msg);
                AppUtil.log(getTag(KuaishouRewardAd.this), "onError" + code + msg);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                // A null or empty list is reported as a load error with code 16 and a fixed
                // message.
                if (adList != null && adList.size() > 0) {
                    // Only the first ad is kept; any further ads in the list are dropped.
                    setRewardVideoAd(KuaishouRewardAd.this, adList.get(0));
                    // The cached notice goes to the rewardViewListener argument of this call, not
                    // to the listener field, and is skipped if that argument is null. If the first
                    // element is null, neither cached nor error is reported, though the success
                    // message is still logged.
                    if (getRewardVideoAd(KuaishouRewardAd.this) != null) {
                        if (rewardViewListener != null) {
                            rewardViewListener.onRewardVideoCached(getPlacementIdOnCached(KuaishouRewardAd.this));
                        }
                    }
                    AppUtil.log(getTag(KuaishouRewardAd.this), "激励视频广告请求成功");
                } else {
                    notifyLoadError(getPlacementIdOnError(KuaishouRewardAd.this), 16, "请求未获取到数据");
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // True only while an ad is stored and the SDK reports it enabled; there is no flag cleared
        // on show, so readiness after a show depends on isAdEnable.
        return rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    @Override
    public void onDestroy() {
        // After this, isReady returns false and onShow reports a show error.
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
        // The same enabled check as isReady guards the show. The interaction listener is attached
        // here, just before each show, rather than at load time.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (getClickCheckListener(KuaishouRewardAd.this) != null) {
                        // Each interaction callback forwards only when the listener field is
                        // non-null, then logs.
                        getClickListener(KuaishouRewardAd.this).onRewardVideoClicked(getPlacementIdOnClick(KuaishouRewardAd.this));
                    }
                    AppUtil.log(getTag(KuaishouRewardAd.this), "激励视频广告点击");
                }

                @Override
                public void onPageDismiss() {
                    if (getCloseCheckListener(KuaishouRewardAd.this) != null) {
                        getCloseListener(KuaishouRewardAd.this).onRewardVideoClosed(getPlacementIdOnClose(KuaishouRewardAd.this));
                    }
                    AppUtil.log(getTag(KuaishouRewardAd.this), "onPageDismiss激励视频广告关闭");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // The SDK's code and extra values are only observed here; the show error
                    // carries the placement id alone.
                    notifyShowError(getPlacementIdOnVideoError(KuaishouRewardAd.this));
                    AppUtil.log(getTag(KuaishouRewardAd.this), "onVideoPlayError激励视频广告播放出错");
                }

                @Override
                public void onVideoPlayEnd() {
                    if (getFinishCheckListener(KuaishouRewardAd.this) != null) {
                        getFinishListener(KuaishouRewardAd.this).onRewardVideoFinish(getPlacementIdOnFinish(KuaishouRewardAd.this));
                    }
                    AppUtil.log(getTag(KuaishouRewardAd.this), "onVideoPlayEnd激励视频广告播放完成");
                }

                @Override
                public void onVideoPlayStart() {
                    if (getPlayStartCheckListener(KuaishouRewardAd.this) != null) {
                        getPlayStartListener(KuaishouRewardAd.this).onRewardVideoPlayStart(getPlacementIdOnPlayStart(KuaishouRewardAd.this));
                    }
                    AppUtil.log(getTag(KuaishouRewardAd.this), "onVideoPlayStart激励视频广告播放开始");
                }

                @Override
                public void onRewardVerify() {
                    // Forwarded on every SDK verify callback, with no extra condition.
                    if (getVerifyCheckListener(KuaishouRewardAd.this) != null) {
                        getVerifyListener(KuaishouRewardAd.this).onRewardVideoVerify(getPlacementIdOnVerify(KuaishouRewardAd.this));
                    }
                    AppUtil.log(getTag(KuaishouRewardAd.this), "onRewardVerify激励视频广告获取激励");

                }
            });
            // The activity is the one captured at construction.
            rewardVideoAd.showRewardVideoAd(activity, null);
        } else {
            // Reached when nothing is loaded or the stored ad is no longer enabled.
            notifyShowError(placementId);
            AppUtil.log(tag, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }
}
