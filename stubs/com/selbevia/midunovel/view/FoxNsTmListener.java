/* Stand-in for the Fox SDK's FoxNsTmListener (not served by any registry): the callbacks the app implements for FoxCustomerTm. */
package com.selbevia.midunovel.view;

public interface FoxNsTmListener {
    /** @param data the ad as JSON: activityUrl, imageUrl, extTitle, extDesc, reportExposureUrl, reportClickUrl */
    void onReceiveAd(String data);

    void onFailedToReceiveAd();

    void onAdActivityClose(String data);
}
