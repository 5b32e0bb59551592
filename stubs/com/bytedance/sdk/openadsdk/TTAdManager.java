/* Stand-in for the Pangle (ByteDance) ad SDK class TTAdManager (not served by any registry): members the project calls only. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
