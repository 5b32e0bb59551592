/* Stand-in for the Fox SDK's AdMyPrizeDialog (not served by any registry): the "my prizes" page popup with its own web view. */
package com.selbevia.midunovel.nativead;

import android.app.Activity;

public class AdMyPrizeDialog extends AdWebPopup {
    public AdMyPrizeDialog(Activity activity, Ad ad) {
        super(activity, new AdWebView(activity, ad, 400));
    }

    public AdWebView getAdWebView() {
        return webView;
    }
}
