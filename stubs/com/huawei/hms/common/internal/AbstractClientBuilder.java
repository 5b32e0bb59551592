/* Stand-in for HMS Core's AbstractClientBuilder (not served by any registry). */
package com.huawei.hms.common.internal;

import android.content.Context;

public abstract class AbstractClientBuilder {
    public abstract AnyClient buildClient(Context context, ClientSettings clientSettings,
            BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
            BaseHmsClient.ConnectionCallbacks connectionCallbacks);
}
