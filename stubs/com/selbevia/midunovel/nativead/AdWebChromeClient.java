/* Stand-in for the Fox SDK's AdWebChromeClient (not served by any registry). */
package com.selbevia.midunovel.nativead;

import android.webkit.WebChromeClient;

public class AdWebChromeClient extends WebChromeClient {
    private final Ad ad;

    public AdWebChromeClient(Ad ad) {
        this.ad = ad;
    }
}
