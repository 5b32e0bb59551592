/*
 * Adapts a raw reply into the Result type R. A reply that is already a Result is returned as is.
 * An exception sets a status mapped from its message on the result given to the constructor, and
 * null or any other value sets FAILURE on it.
 */
package com.huawei.hms.hihealth.resultadapter;

import com.huawei.hms.hihealth.internal.HealthStatusMapper;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

public final class DefaultResultConverter<T, R extends Result> implements ResultConverter<T, R> {
    private R result;

    public DefaultResultConverter(R result) {
        this.result = result;
    }

    @Override
    public R convert(T reply) {
        if (reply instanceof Exception) {
            Status status = HealthStatusMapper.mapStatus(((Exception) reply).getMessage());
            this.result.setStatus(status);
        } else if (reply != null && reply instanceof Result) {
            return (R) reply;
        } else {
            this.result.setStatus(Status.FAILURE);
        }
        return this.result;
    }
}
