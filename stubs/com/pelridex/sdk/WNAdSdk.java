/* Stand-in for the WN ad SDK's WNAdSdk (not served by any registry): members the project calls only. */
package com.pelridex.sdk;

public class WNAdSdk {
    private static volatile boolean debug;

    public static boolean isDebug() {
        return debug;
    }
}
