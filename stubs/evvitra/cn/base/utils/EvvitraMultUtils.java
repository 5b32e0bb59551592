/* Stand-in for the evvitra ad SDK class EvvitraMultUtils (not served by any registry): members the project calls only. */
package evvitra.cn.base.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/** Checks shared by the network view managers, and the mediation tracking reports. */
public class EvvitraMultUtils {
    private static final int INVALID = 10;
    private static final String INVALID_MSG = "广告位ID无效";

    private static boolean missing(MulAdData.DataBean data, Activity activity) {
        return data == null || activity == null || activity.isFinishing();
    }

    public static boolean isBannerNotReady(MulAdData.DataBean data, Activity activity, String adId, ViewGroup container, EvvitraBannerViewListener listener) {
        if (missing(data, activity) || container == null) {
            if (listener != null) {
                listener.onBannerRequestFailed(adId, INVALID, INVALID_MSG);
            }
            return true;
        }
        return false;
    }

    public static boolean isNativeNotReady(MulAdData.DataBean data, Activity activity, String adId, EvvitraNativeViewListener listener) {
        if (missing(data, activity)) {
            if (listener != null) {
                listener.onNativeRequestFailed(adId, INVALID, INVALID_MSG);
            }
            return true;
        }
        return false;
    }

    public static boolean isSplashNotReady(MulAdData.DataBean data, Activity activity, String adId, ViewGroup container, EvvitraSplashViewListener listener) {
        if (missing(data, activity) || container == null) {
            if (listener != null) {
                listener.onSplashRequestFailed(adId, INVALID, INVALID_MSG);
            }
            return true;
        }
        return false;
    }

    public static boolean isSpotNotReady(MulAdData.DataBean data, Activity activity, String adId, EvvitraSpotViewListener listener) {
        if (missing(data, activity)) {
            if (listener != null) {
                listener.onSpotRequestFailed(adId, INVALID, INVALID_MSG);
            }
            return true;
        }
        return false;
    }

    public static boolean isVideoNotReady(MulAdData.DataBean data, Activity activity, String adId, EvvitraRewardViewListener listener) {
        if (missing(data, activity)) {
            if (listener != null) {
                listener.onRewardVideoRequestFailed(adId, INVALID, INVALID_MSG);
            }
            return true;
        }
        return false;
    }

    /** A self-rendered native ad can be bound only with its slot data, a container and the ad itself. */
    public static boolean isNativeResourceNotReady(MulAdData.DataBean data, ViewGroup container, View clickView, String adId, Object ad) {
        return data == null || container == null || ad == null;
    }

    /** Sends every tracking URL of the given lists, with the recorded touch written in when a monitor is given. */
    @SafeVarargs
    public static void submitMulADBehavior(MonitorEvent monitorEvent, List<String>... lists) {
        if (lists == null) {
            return;
        }
        for (List<String> list : lists) {
            if (list == null) {
                continue;
            }
            for (String url : list) {
                EvvitraHttpUtil.submitBehavior(monitorEvent == null ? url : monitorEvent.transform(url));
            }
        }
    }
}
