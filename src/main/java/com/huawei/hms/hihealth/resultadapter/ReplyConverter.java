/*
 * Contract for turning a raw reply into a ResultHolder wrapper.
 */
package com.huawei.hms.hihealth.resultadapter;

import com.huawei.hms.hihealth.result.ResultHolder;

public interface ReplyConverter<T> {
    ResultHolder convert(T reply);
}
