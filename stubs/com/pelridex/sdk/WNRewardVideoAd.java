/* Stand-in for the WN ad SDK's WNRewardVideoAd (not served by any registry): the listener the project calls. */
package com.pelridex.sdk;

public interface WNRewardVideoAd {
    interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean verified, int amount, String name);
    }
}
