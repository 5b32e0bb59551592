/* Stand-in for the Fox SDK's FoxBaseClickUtils (not served by any registry): a click within 1 s of the last one is fast. */
package com.selbevia.midunovel.base.util;

import android.os.SystemClock;

public class FoxBaseClickUtils {
    private static long lastClick;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < 1000;
        lastClick = now;
        return fast;
    }
}
