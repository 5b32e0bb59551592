/*
 * Turns a raw result object into a DataCollectorsResult: a List passes through with success
 * status, while anything else gives failure status and an empty list.
 */
package com.huawei.hms.hihealth;

import com.huawei.hms.hihealth.resultadapter.ResultConverter;
import com.huawei.hms.hihealth.result.DataCollectorsResult;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * HiHealth kit resultConvert process class, internal conversion. Users don't care about this class.
 *
 */
public class DataCollectorsConverter implements ResultConverter {
    @Override
    public Result convert(Object object) {
        // The elements of the list are not checked, and null fails this test.
        if (object instanceof List<?>) {
            final List dataCollectors = (List) object;
            return new DataCollectorsResult(Status.SUCCESS, dataCollectors);
        } else {
            return new DataCollectorsResult(Status.FAILURE, new ArrayList<>());
        }
    }
}
