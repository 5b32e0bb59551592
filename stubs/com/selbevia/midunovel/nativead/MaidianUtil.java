/* Stand-in for the Fox SDK's MaidianUtil event tracker (not served by any registry): events go to the SDK log only. */
package com.selbevia.midunovel.nativead;

import com.selbevia.midunovel.base.util.FoxBaseLogger;

public class MaidianUtil {
    private final String event;
    private final Ad ad;

    private MaidianUtil(String event, Ad ad) {
        this.event = event;
        this.ad = ad;
    }

    public static MaidianUtil build(String event, Ad ad) {
        return new MaidianUtil(event, ad);
    }

    public void post() {
        FoxBaseLogger.jLog().d("Maidian——>" + event + (ad != null ? " slot " + ad.getSlotId() : ""));
    }
}
