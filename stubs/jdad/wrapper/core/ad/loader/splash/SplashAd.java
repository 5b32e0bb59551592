/* Stand-in for the JD ad SDK wrapper class SplashAd (not served by any registry): members the project calls only. */
package jdad.wrapper.core.ad.loader.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jd.ad.sdk.work.JadPlacementParams;

import jdad.wrapper.core.ad.loader.AdListener;

/** The JD network is not rebuilt: a load answers "no ad". */
public class SplashAd {
    private AdListener listener;

    public SplashAd(Activity activity, JadPlacementParams params, AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed("no ad");
            }
        });
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
