/* Stand-in for HMS Core's HmsClient (not served by any registry): a client of an HMS Core kit; no HMS Core service is present to connect to. */
package com.huawei.hms.common.internal;

import android.content.Context;

public abstract class HmsClient extends BaseHmsClient implements AnyClient {
    public HmsClient(Context context, ClientSettings clientSettings,
            BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
            BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
    }

    public abstract int getMinApkVersion();
}
