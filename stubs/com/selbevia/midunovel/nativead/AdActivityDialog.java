/* Stand-in for the Fox SDK's AdActivityDialog (not served by any registry): the activity page popup. */
package com.selbevia.midunovel.nativead;

import android.app.Activity;

public class AdActivityDialog extends AdWebPopup {
    private final String slotId;

    public AdActivityDialog(Activity activity, String slotId, AdWebView webView) {
        super(activity, webView);
        this.slotId = slotId;
    }
}
