package com.huawei.hms.hihealth.result;

import androidx.annotation.NonNull;

import com.huawei.hms.support.api.client.Result;

/**
 * Holds a single {@link Result}.
 */
public class ResultHolder<T extends Result> {
    /**
     * Stays null until setResult is called; getResult does no check of its own.
     */
    private T result;

    /**
     * Gets the held result.
     *
     * @return the held result.
     */
    @NonNull
    public T getResult() {
        return result;
    }

    /**
     * Sets the held result.
     *
     * @param result the result to hold.
     */
    public void setResult(@NonNull T result) {
        this.result = result;
    }
}
