/* Stand-in for the Kuaishou ad SDK class KsDrawAd (not served by any registry): members the project calls only. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsDrawAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    View getDrawView(Context context);

    void setAdInteractionListener(AdInteractionListener listener);
}
