/* Stand-in for the result HMS Core's Huawei ID sign-in parses from an Intent (not served by any registry). */
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

public class HuaweiIdAuthResult {
    private final Status status;

    public HuaweiIdAuthResult(Status status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }
}
