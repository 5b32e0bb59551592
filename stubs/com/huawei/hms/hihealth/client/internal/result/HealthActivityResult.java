/* Stand-in for Health Kit's HealthActivityResult (not served by any registry): the Intent a kit call answers with. */
package com.huawei.hms.hihealth.client.internal.result;

import android.content.Intent;

public class HealthActivityResult {
    private final Intent data;

    public HealthActivityResult(Intent data) {
        this.data = data;
    }
}
