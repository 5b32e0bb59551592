/* Stand-in for SecVerify's ParamsProvider (not served by any registry): members the project calls only. */
package com.mob.secverify.core;

import android.content.Context;

import com.mob.MobSDK;
import com.mob.secverify.SecVerify;

import java.util.HashMap;

public class ParamsProvider {
    private static final ParamsProvider INSTANCE = new ParamsProvider();

    public static ParamsProvider getInstance() {
        return INSTANCE;
    }

    /** The common request fields: app package, SDK version and time. */
    public HashMap<String, Object> createParams() {
        HashMap<String, Object> params = new HashMap<>();
        Context context = MobSDK.getContext();
        if (context != null) {
            params.put("appPackage", context.getPackageName());
        }
        params.put("sdkVersion", SecVerify.SDK_VERSION_CODE);
        params.put("timestamp", System.currentTimeMillis());
        return params;
    }
}
