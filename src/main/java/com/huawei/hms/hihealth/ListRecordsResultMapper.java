/*
 * Converts a raw reply into a ListRecordsResult: SUCCESS with the List when one is given, FAILURE
 * with an empty list otherwise.
 */
package com.huawei.hms.hihealth;

import com.huawei.hms.hihealth.resultadapter.ResultConverter;
import com.huawei.hms.hihealth.result.ListRecordsResult;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

public class ListRecordsResultMapper implements ResultConverter {

    @Override
    public Result convert(Object obj) {
        // Null is rejected before the cast, so a missing reply still yields a non-null list.
        if (obj == null || !(obj instanceof List)) {
            return new ListRecordsResult(Status.FAILURE, new ArrayList(0));
        }
        return new ListRecordsResult(Status.SUCCESS, (List) obj);
    }
}
