/* Stand-in for the GDT (Tencent) ad SDK class UnifiedInterstitialADListener (not served by any registry): members the project calls only. */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onVideoCached();

    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADOpened();

    void onADClosed();
}
