/* Stand-in for the JD ad SDK wrapper class AdListener (not served by any registry): members the project calls only. */
package jdad.wrapper.core.ad.loader;

import android.view.View;

public interface AdListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(String msg);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(String msg);

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
