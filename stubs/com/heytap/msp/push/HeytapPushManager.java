/* Stand-in for the Heytap (OPPO) push SDK's HeytapPushManager (not served by any registry): members the project calls only. */
package com.heytap.msp.push;

public class HeytapPushManager {
    private HeytapPushManager() {
    }

    /** No OPPO push service here, so there is nothing to ask for: does nothing. */
    public static void requestNotificationPermission() {
    }
}
