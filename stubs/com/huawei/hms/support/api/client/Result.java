/* Stand-in for HMS Core's Result (not served by any registry): an outcome carrying a Status. */
package com.huawei.hms.support.api.client;

public abstract class Result {
    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
