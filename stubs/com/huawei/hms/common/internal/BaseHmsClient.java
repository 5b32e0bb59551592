/* Stand-in for HMS Core's BaseHmsClient (not served by any registry): the connection callback types clients are built with. */
package com.huawei.hms.common.internal;

public abstract class BaseHmsClient {
    public interface OnConnectionFailedListener {
    }

    public interface ConnectionCallbacks {
    }
}
