/*
 * Wraps a raw reply into a BleDeviceInfosResult: a List becomes a SUCCESS result, and anything
 * else a FAILURE result with an empty list.
 */
package com.huawei.hms.hihealth;

import com.huawei.hms.hihealth.resultadapter.ResultConverter;
import com.huawei.hms.hihealth.result.BleDeviceInfosResult;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

public class BleDeviceInfosResultMapper implements ResultConverter {
    @Override // com.huawei.hms.hihealth.resultadapter.ResultConverter
    public Result convert(Object obj) {
        if (obj instanceof List) {
            // Unlike the other mappers, this constructor takes the list first and the status
            // second.
            return new BleDeviceInfosResult((List) obj, Status.SUCCESS);
        }
        return new BleDeviceInfosResult(new ArrayList(), Status.FAILURE);
    }
}
