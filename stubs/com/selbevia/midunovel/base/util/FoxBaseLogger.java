/* Stand-in for the Fox SDK's FoxBaseLogger (not served by any registry): debug lines to logcat when the flag is on. */
package com.selbevia.midunovel.base.util;

import android.util.Log;

public class FoxBaseLogger {
    private static final FoxBaseLogger INSTANCE = new FoxBaseLogger();
    private static boolean logFlag;

    public static FoxBaseLogger jLog() {
        return INSTANCE;
    }

    public static void setLogFlag(boolean flag) {
        logFlag = flag;
    }

    public void d(String message) {
        if (logFlag) {
            Log.d("FoxSDK", message);
        }
    }
}
