/* Stand-in for Health Kit's StatusConverter (not served by any registry): a task outcome as a Status; a false Boolean is
   a failure. */
package com.huawei.hms.hihealth.internal;

import com.huawei.hms.hihealth.resultadapter.ResultConverter;
import com.huawei.hms.support.api.client.Status;

public class StatusConverter implements ResultConverter<Object, Status> {
    @Override
    public Status convert(Object reply) {
        if (reply instanceof Exception) {
            return HealthStatusMapper.mapStatus(((Exception) reply).getMessage());
        }
        return Boolean.FALSE.equals(reply) ? Status.FAILURE : Status.SUCCESS;
    }
}
