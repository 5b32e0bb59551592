/* Stand-in for the Kuaishou ad SDK class KsNativeAd (not served by any registry): members the project calls only. */
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    String getAdDescription();

    String getAppName();

    String getAppIconUrl();

    List<KsImage> getImageList();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);
}
