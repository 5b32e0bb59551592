/*
 * Turns a raw reply into an ActivityRecordReply. An ActivityRecordResult passes through unchanged,
 * an exception is mapped to a status taken from its message, and anything else, including null,
 * becomes a FAILURE result.
 */
package com.huawei.hms.hihealth.resultadapter;

import com.huawei.hms.hihealth.internal.HealthStatusMapper;
import com.huawei.hms.hihealth.result.ActivityRecordReply;
import com.huawei.hms.hihealth.result.ActivityRecordResult;
import com.huawei.hms.hihealth.result.ResultHolder;
import com.huawei.hms.support.api.client.Status;

public final class ActivityRecordConverter<T> implements ReplyConverter<T> {
    private ActivityRecordReply reply;

    public ActivityRecordConverter() {
        this.reply = new ActivityRecordReply();
    }

    @Override
    public ResultHolder convert(T reply) {
        ActivityRecordResult result;

        if (reply instanceof ActivityRecordResult) {
            result = (ActivityRecordResult) reply;
        } else {
            Status status = reply instanceof Exception ?
                    HealthStatusMapper.mapStatus(((Exception) reply).getMessage()) : Status.FAILURE;
            result = ActivityRecordResult.getActivityRecordResult(status);
        }

        // The constructor creates one reply holder and every call reuses it, replacing its result
        // and returning the same instance.
        this.reply.setResult(result);
        return this.reply;
    }
}
