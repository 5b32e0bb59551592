/*
 * Turns a raw reply object into an ActivityRecordStopResult, marking it SUCCESS when the object is
 * a List and FAILURE otherwise.
 */
package com.huawei.hms.hihealth;

import com.huawei.hms.hihealth.resultadapter.ResultConverter;
import com.huawei.hms.hihealth.result.ActivityRecordStopResult;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecordStopResultMapper implements ResultConverter {
    @Override // com.huawei.hms.hihealth.resultadapter.ResultConverter
    public Result convert(Object obj) {
        // Null and non-List values both get FAILURE with an empty list, so callers never receive a
        // null list.
        if (obj == null || !(obj instanceof List)) {
            return new ActivityRecordStopResult(Status.FAILURE, new ArrayList(0));
        }
        return new ActivityRecordStopResult(Status.SUCCESS, (List) obj);
    }
}
