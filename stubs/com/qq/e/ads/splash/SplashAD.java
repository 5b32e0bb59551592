/* Stand-in for the GDT (Tencent) ad SDK class SplashAD (not served by any registry): members the project calls only. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/** The GDT network is not rebuilt: fetching answers "no ad". */
public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (listener != null) {
            container.post(() -> listener.onNoAD(AdError.noAd()));
        }
    }
}
