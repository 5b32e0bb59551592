/* Stand-in for the TalkingData ad-tracking SDK's TalkingDataAppCpa (not served by any registry): members the project calls only. */
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {
    private TalkingDataAppCpa() {
    }

    /** Records and sends nothing. */
    public static void init(Context context, String appId, String channel) {
    }
}
