/* Stand-in for the Fox SDK's FoxBaseDownloadUtils (not served by any registry): the one download listener manager. */
package com.selbevia.midunovel.base.util;

import g.f.a.UnifiedListenerManager;

public class FoxBaseDownloadUtils {
    private static final UnifiedListenerManager MANAGER = new UnifiedListenerManager();

    public static UnifiedListenerManager getListenerManager() {
        return MANAGER;
    }
}
