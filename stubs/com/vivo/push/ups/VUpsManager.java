/* Stand-in for the vivo push SDK's VUpsManager (not served by any registry): members the project calls only. */
package com.vivo.push.ups;

import android.content.Context;

public class VUpsManager {
    private static final VUpsManager INSTANCE = new VUpsManager();

    private VUpsManager() {
    }

    public static VUpsManager getInstance() {
        return INSTANCE;
    }

    /** The push service is not available here: the callback gets a result and nothing is registered. */
    public void turnOnPush(Context context, UPSTurnCallback callback) {
        if (callback != null) {
            callback.onResult(new CodeResult());
        }
    }
}
