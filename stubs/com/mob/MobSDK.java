/* Stand-in for Mob's MobSDK (com.mob, not served by any registry): members the project calls only. */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    /** Keeps the application context; MobProvider calls this when the app starts. */
    public static synchronized void init(Context ctx) {
        if (ctx != null && context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    /** Takes the user's privacy-policy answer; the callback, if any, is told it was received. */
    public static void submitPolicyGrantResult(boolean granted, PolicyGrantCallback callback) {
        if (callback != null) {
            callback.onComplete(granted);
        }
    }

    public interface PolicyGrantCallback {
        void onComplete(boolean granted);
    }
}
