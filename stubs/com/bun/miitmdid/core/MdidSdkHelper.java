/* Stand-in for the MSA OAID SDK's MdidSdkHelper (not served by any registry): members the project calls only. */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    private MdidSdkHelper() {
    }

    /** No device-id provider here: the listener is told the ids are not supported and gets no supplier. */
    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
    }
}
