/*
 * Contract for turning a raw reply into a Result subtype R.
 */
package com.huawei.hms.hihealth.resultadapter;

import com.huawei.hms.support.api.client.Result;

public interface ResultConverter<T, R extends Result> {
    R convert(T reply);
}
