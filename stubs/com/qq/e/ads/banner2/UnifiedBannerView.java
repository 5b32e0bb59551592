/* Stand-in for the GDT (Tencent) ad SDK class UnifiedBannerView (not served by any registry): members the project calls only. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/** The GDT network is not rebuilt: an empty view whose load answers "no ad". */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            post(() -> listener.onNoAD(AdError.noAd()));
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
