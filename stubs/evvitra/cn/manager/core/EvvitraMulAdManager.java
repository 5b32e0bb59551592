/* Stand-in for the evvitra ad SDK class EvvitraMulAdManager (not served by any registry): members the project calls only. */
package evvitra.cn.manager.core;

import android.app.Application;

/** Entry of the mediation SDK: keeps the app id and traffic id it is set up with. */
public class EvvitraMulAdManager {
    private static final EvvitraMulAdManager INSTANCE = new EvvitraMulAdManager();
    private Application application;
    private String appId;
    private String tid;

    public static EvvitraMulAdManager getInstance() {
        return INSTANCE;
    }

    public EvvitraMulAdManager init(Application application) {
        this.application = application;
        return this;
    }

    public EvvitraMulAdManager setAppid(String appId) {
        this.appId = appId;
        return this;
    }

    public EvvitraMulAdManager setTid(String tid) {
        this.tid = tid;
        return this;
    }
}
