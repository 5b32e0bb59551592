/* Stand-in for the Fox SDK's AdCallBack (not served by any registry): the callbacks Ad makes. */
package com.selbevia.midunovel.nativead;

public interface AdCallBack {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onActivityShow();

    void onActivityClose();

    void onRewardShow();

    void onRewardClose();

    void onPrizeShow();

    void onPrizeClose();
}
