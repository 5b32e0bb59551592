/* Stand-in for the Fox SDK's FoxBaseSDK (not served by any registry): the application context and the app key and secret from the manifest meta-data FOX_APP_KEY / FOX_APP_SECRET. */
package com.selbevia.midunovel.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class FoxBaseSDK {
    private static Application app;
    private static String appKey;
    private static String appSecret;

    public static void init(Application application) {
        app = application;
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                appKey = meta.getString("FOX_APP_KEY");
                appSecret = meta.getString("FOX_APP_SECRET");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return app;
    }

    public static Application getApp() {
        return app;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }
}
