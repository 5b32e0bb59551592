/* Stand-in for the evvitra ad SDK class EvvitraHttpUtil (not served by any registry): members the project calls only. */
package evvitra.cn.base.network.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The ad server is not reachable from this build: every request answers "no ad" (102) on the main
 * thread, so the mediation chains move on and finally report failure; tracking URLs are dropped.
 */
public class EvvitraHttpUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int NO_AD = 102;
    private static final String NO_AD_MSG = "暂无广告";

    private static void noAd(final EvvitraNetCallBack<?> callBack) {
        if (callBack != null) {
            MAIN.post(() -> callBack.onFail(NO_AD, NO_AD_MSG));
        }
    }

    public static <T> void getAdData(Context context, boolean isSandbox, String slotId, int adType, Class<T> type, EvvitraNetCallBack<T> callBack) {
        noAd(callBack);
    }

    public static <T> void getAdNativeData(Context context, boolean isSandbox, String slotId, int adType, Class<T> type, EvvitraNetCallBack<T> callBack) {
        noAd(callBack);
    }

    public static <T> void ldp(String url, Class<T> type, EvvitraNetCallBack<T> callBack) {
        noAd(callBack);
    }

    public static void loadMulAd(Context context, boolean isSecondary, String slotId, String appId, int adType, Class<?> type, EvvitraNetCallBack callBack) {
        noAd(callBack);
    }

    public static void donwload(String url, final DownloadCallBack callBack) {
        if (callBack != null) {
            MAIN.post(callBack::onFail);
        }
    }

    public static void submitBehavior(String url) {
    }
}
