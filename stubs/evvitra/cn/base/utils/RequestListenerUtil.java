/* Stand-in for the evvitra ad SDK class RequestListenerUtil (not served by any registry): members the project calls only. */
package evvitra.cn.base.utils;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/** Passes a failure to whichever kind of listener is given. */
public class RequestListenerUtil {
    public static void setRequestListenerError(String adId, int code, String msg, Object listener) {
        if (listener instanceof EvvitraBannerViewListener) {
            ((EvvitraBannerViewListener) listener).onBannerRequestFailed(adId, code, msg);
        } else if (listener instanceof EvvitraNativeViewListener) {
            ((EvvitraNativeViewListener<?>) listener).onNativeRequestFailed(adId, code, msg);
        } else if (listener instanceof EvvitraSplashViewListener) {
            ((EvvitraSplashViewListener) listener).onSplashRequestFailed(adId, code, msg);
        } else if (listener instanceof EvvitraSpotViewListener) {
            ((EvvitraSpotViewListener) listener).onSpotRequestFailed(adId, code, msg);
        } else if (listener instanceof EvvitraRewardViewListener) {
            ((EvvitraRewardViewListener) listener).onRewardVideoRequestFailed(adId, code, msg);
        } else if (listener instanceof EvvitraContentViewListener) {
            ((EvvitraContentViewListener) listener).onContentRequestFailed(adId, code, msg);
        }
    }

    public static void setShowListenerError(String adId, int code, String msg, Object listener) {
        if (listener instanceof EvvitraBannerViewListener) {
            ((EvvitraBannerViewListener) listener).onBannerShowFailed(adId, code, msg);
        } else if (listener instanceof EvvitraNativeViewListener) {
            ((EvvitraNativeViewListener<?>) listener).onNativeShowFailed(adId, code, msg);
        } else if (listener instanceof EvvitraSplashViewListener) {
            ((EvvitraSplashViewListener) listener).onSplashShowFailed(adId, code, msg);
        } else if (listener instanceof EvvitraSpotViewListener) {
            ((EvvitraSpotViewListener) listener).onSpotShowFailed(adId, code, msg);
        } else if (listener instanceof EvvitraRewardViewListener) {
            ((EvvitraRewardViewListener) listener).onRewardVideoPlayFailed(adId, code, msg);
        } else {
            setRequestListenerError(adId, code, msg, listener);
        }
    }
}
