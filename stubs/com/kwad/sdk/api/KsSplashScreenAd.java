/* Stand-in for the Kuaishou ad SDK class KsSplashScreenAd (not served by any registry): members the project calls only. */
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public interface KsSplashScreenAd {
    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    Fragment getFragment(SplashScreenAdInteractionListener listener);
}
