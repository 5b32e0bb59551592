/* Stand-in for HMS Core's ApiException (not served by any registry): a failure carrying a Status; its message is "code: text". */
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends RuntimeException {
    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
