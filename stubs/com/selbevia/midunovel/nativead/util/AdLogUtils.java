/* Stand-in for the Fox SDK's AdLogUtils (not served by any registry). */
package com.selbevia.midunovel.nativead.util;

import com.selbevia.midunovel.base.util.FoxBaseLogger;

public class AdLogUtils {
    public static void vTag(String tag, String message) {
        FoxBaseLogger.jLog().d(tag + "——>" + message);
    }
}
