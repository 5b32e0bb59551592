/* Stand-in for the WN ad SDK's AdHolder (not served by any registry): an ad with its host's listeners. The
 * listeners stay in this process (they are not serialized). */
package com.pelridex.sdk.ad.model;

import com.pelridex.sdk.WNAdDownloadListener;
import com.pelridex.sdk.WNRewardVideoAd;

import java.io.Serializable;

public class AdHolder implements Serializable {
    public AdInfo ad;
    private transient WNRewardVideoAd.InteractionListener interactionListener;
    private transient WNAdDownloadListener downloadListener;

    public AdHolder(AdInfo ad, WNRewardVideoAd.InteractionListener interactionListener,
                    WNAdDownloadListener downloadListener) {
        this.ad = ad;
        this.interactionListener = interactionListener;
        this.downloadListener = downloadListener;
    }

    public WNRewardVideoAd.InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public WNAdDownloadListener getDownloadListener() {
        return downloadListener;
    }
}
