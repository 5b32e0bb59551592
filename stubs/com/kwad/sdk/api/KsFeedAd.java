/* Stand-in for the Kuaishou ad SDK class KsFeedAd (not served by any registry): members the project calls only. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    View getFeedView(Context context);
}
