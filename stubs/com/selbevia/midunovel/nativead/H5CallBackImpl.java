/* Stand-in for the Fox SDK's H5CallBackImpl (not served by any registry): the page callbacks of one Ad. */
package com.selbevia.midunovel.nativead;

public class H5CallBackImpl {
    private final Ad ad;

    public H5CallBackImpl(Ad ad) {
        this.ad = ad;
    }
}
