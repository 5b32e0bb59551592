/* Stand-in for the Fox SDK's WebViewCallBackImpl (not served by any registry): the web view callbacks of one Ad. */
package com.selbevia.midunovel.nativead;

public class WebViewCallBackImpl {
    private final Ad ad;

    public WebViewCallBackImpl(Ad ad) {
        this.ad = ad;
    }
}
