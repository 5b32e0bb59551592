/* Stand-in for the GDT (Tencent) ad SDK class UnifiedInterstitialAD (not served by any registry): members the project calls only. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/** The GDT network is not rebuilt: a load answers "no ad". */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.noAd()));
        }
    }

    public void show() {
    }

    public void close() {
    }

    public void destroy() {
    }
}
