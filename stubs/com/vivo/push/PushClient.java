/* Stand-in for the vivo push SDK's PushClient (not served by any registry): members the project calls only. */
package com.vivo.push;

import android.content.Context;

public class PushClient {
    /** State passed to listeners: vivo push is not available outside a vivo device's push service. */
    private static final int STATE_NOT_AVAILABLE = -1;

    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_AVAILABLE);
        }
    }
}
