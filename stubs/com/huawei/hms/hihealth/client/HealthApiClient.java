/* Stand-in for Health Kit's HealthApiClient (not served by any registry): the API handle HealthClientFactory makes. */
package com.huawei.hms.hihealth.client;

import android.content.Context;

public class HealthApiClient implements HealthApiHandle {
    private final Context context;
    private final HealthApiOptions options;

    public HealthApiClient(Context context, HealthApiOptions options) {
        this.context = context;
        this.options = options;
    }
}
