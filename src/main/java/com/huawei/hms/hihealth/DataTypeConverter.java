/*
 * Turns a raw result object into a DataTypeResult. A DataType succeeds. An ApiException keeps its
 * own status code and message. Any other input, null included, gives a generic failure.
 */
package com.huawei.hms.hihealth;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.hihealth.resultadapter.ResultConverter;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.result.DataTypeResult;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

/**
 * HiHealth kit resultConvert process class, internal conversion. Users don't care about this class.
 *
 */
public class DataTypeConverter implements ResultConverter {
    @Override
    public Result convert(Object object) {
        if (object instanceof DataType) {
            return new DataTypeResult(Status.SUCCESS, (DataType) object);
        } else {
            // Both failure paths return this placeholder instead of null, so callers still get a
            // DataType.
            final DataType dataType = DataType.DT_UNUSED_DATA_TYPE;
            if (object instanceof ApiException) {
                final Status status =
                        new Status(((ApiException) object).getStatusCode(), ((ApiException) object).getMessage());
                return new DataTypeResult(status, dataType);
            }
            return new DataTypeResult(Status.FAILURE, dataType);
        }
    }
}
