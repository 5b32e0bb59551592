/*
 * Turns a raw reply into a ReadReply that wraps a ReadDetailResult. A ReadDetailResult passes
 * through unchanged. An exception yields a result with a status mapped from its message, and
 * anything else, including null, yields FAILURE.
 */
package com.huawei.hms.hihealth.resultadapter;

import com.huawei.hms.hihealth.data.DataCollector;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.internal.HealthStatusMapper;
import com.huawei.hms.hihealth.result.ReadDetailResult;
import com.huawei.hms.hihealth.result.ReadReply;
import com.huawei.hms.hihealth.result.ResultHolder;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;

public final class ReadDetailConverter<T> implements ReplyConverter<T> {
    private ReadReply reply;

    public ReadDetailConverter() {
        this.reply = new ReadReply();
    }

    @Override
    public ResultHolder convert(T reply) {
        ReadDetailResult result;

        if (reply instanceof ReadDetailResult) {
            result = (ReadDetailResult) reply;
        } else if (reply instanceof Exception) {
            Status status = HealthStatusMapper.mapStatus(((Exception) reply).getMessage());
            // Failure results get new, empty data type and collector lists rather than null, so
            // they have the same shape as a successful result.
            result = ReadDetailResult.create(status, new ArrayList<DataType>(), new ArrayList<DataCollector>());
        } else {
            result = ReadDetailResult.create(Status.FAILURE, new ArrayList<DataType>(), new ArrayList<DataCollector>());
        }

        // The constructor creates one ReadReply and every call reuses it, overwriting the result
        // and returning the same instance.
        this.reply.setResult(result);
        return this.reply;
    }
}
