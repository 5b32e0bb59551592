/* Stand-in for the Pangle (ByteDance) ad SDK class TTAdSdk (not served by any registry): members the project calls only. */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
