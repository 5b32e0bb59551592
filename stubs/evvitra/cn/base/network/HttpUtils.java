/* Stand-in for the evvitra ad SDK class HttpUtils (not served by any registry): members the project calls only. */
package evvitra.cn.base.network;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import evvitra.cn.base.network.util.HttpCallBack;

/** The game-centre server is not reachable from this build: every request fails on the main thread. */
public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public void get(final String url, Map<String, String> params, boolean useCache, final HttpCallBack callBack) {
        if (callBack != null) {
            main.post(() -> callBack.onFail(-1, "network unavailable", url));
        }
    }
}
