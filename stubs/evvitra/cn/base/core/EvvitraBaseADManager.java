/* Stand-in for the evvitra ad SDK class EvvitraBaseADManager (not served by any registry): members the project calls only. */
package evvitra.cn.base.core;

import android.app.Application;
import android.text.TextUtils;

/** The ad SDK's entry: the app id, and the check every slot id passes before a request. */
public class EvvitraBaseADManager {
    public enum HttpMethodType {
        MA
    }

    private static final EvvitraBaseADManager INSTANCE = new EvvitraBaseADManager();
    private static boolean sdkDebug = false;
    private Application application;
    private String appId;

    public static EvvitraBaseADManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSDKDebug() {
        return sdkDebug;
    }

    public EvvitraBaseADManager init(Application application) {
        this.application = application;
        return this;
    }

    public EvvitraBaseADManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    /** The slot id to request with, or "" when the SDK is not set up or the id is empty. */
    public String checkRule(String slotId, HttpMethodType method, int adType) {
        if (application == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            return "";
        }
        return slotId;
    }
}
