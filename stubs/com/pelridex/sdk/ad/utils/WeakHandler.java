/* Stand-in for the WN ad SDK's WeakHandler (not served by any registry): a main-thread Handler that passes
 * messages to a callback it holds weakly. */
package com.pelridex.sdk.ad.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<HandlerCallback> callback;

    public WeakHandler(HandlerCallback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback cb = callback.get();
        if (cb != null) {
            cb.handleMessage(msg);
        }
    }

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }
}
