/* Stand-in for Mob's MobSDK (com.mob, not served by any registry): members the project calls only. */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static volatile Context context;

    public static synchronized void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** The context given to init, else the running application; null if neither is known. */
    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    init((Context) app);
                }
            } catch (Exception ignored) {
            }
        }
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
