/*
 * Builds a DailyStatisticsResult from a raw reply. The constructor prepares a FAILURE result, and
 * convert updates it in place: a SampleSet sets SUCCESS and the summation, and an exception sets a
 * status mapped from its message.
 */
package com.huawei.hms.hihealth.resultadapter;

import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.internal.HealthStatusMapper;
import com.huawei.hms.hihealth.result.DailyStatisticsResult;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

public final class DailyStatisticsConverter implements ResultConverter{
    private DailyStatisticsResult result;

    public DailyStatisticsConverter(DataType dataType) {
        if (dataType == null) {
            this.result = new DailyStatisticsResult(Status.FAILURE, null);
        } else {
            this.result = DailyStatisticsResult.getDailyStatisticsResult(Status.FAILURE, dataType);
        }
    }

    @Override
    public Result convert(Object reply) {
        if (reply instanceof SampleSet) {
            this.result.setStatus(Status.SUCCESS);
            this.result.setSummation((SampleSet) reply);
        } else if (reply instanceof Exception) {
            Status status = HealthStatusMapper.mapStatus(((Exception) reply).getMessage());
            this.result.setStatus(status);
        } else {
            this.result.setStatus(Status.SUCCESS);
        }
        return this.result;
    }
}
