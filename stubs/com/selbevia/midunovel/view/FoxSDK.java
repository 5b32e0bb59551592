/* Stand-in for the Fox SDK's FoxSDK entry point (not served by any registry): hands on to FoxBaseSDK. */
package com.selbevia.midunovel.view;

import android.app.Application;

import com.selbevia.midunovel.base.FoxBaseSDK;

public class FoxSDK {
    public static void init(Application application) {
        FoxBaseSDK.init(application);
    }
}
