/* Stand-in for the Fox SDK's FoxBaseUtils (not served by any registry). */
package com.selbevia.midunovel.base.util;

import android.app.Application;

import com.selbevia.midunovel.base.FoxBaseSDK;

public class FoxBaseUtils {
    public static Application getApp() {
        return FoxBaseSDK.getApp();
    }
}
