/* Stand-in for the WN ad SDK's ReportHandler (not served by any registry): members the project calls only. The
 * ad network's report server is not rebuilt: events are written to the log. */
package com.pelridex.sdk.ad.tracker;

import android.util.Log;

import java.util.Map;

public class ReportHandler {
    public static void onEvent(String event, Map<String, String> info) {
        Log.d("WNAdSdk", "event " + event + " " + info);
    }
}
