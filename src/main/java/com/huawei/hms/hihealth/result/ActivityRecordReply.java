package com.huawei.hms.hihealth.result;

import com.huawei.hms.hihealth.data.ActivityRecord;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.support.api.client.Status;

import java.util.List;

/**
 * Reply holding an {@link ActivityRecordResult}.
 */
public class ActivityRecordReply extends ResultHolder<ActivityRecordResult> {

    /**
     * Returns the list of {@link ActivityRecord} of the held result.
     *
     * @return list of {@link ActivityRecord}.
     */
    public List<ActivityRecord> getActivityRecords() {
        // Every accessor here dereferences getResult(), so setResult must have been called first
        // or a NullPointerException follows.
        return getResult().getActivityRecords();
    }

    /**
     * Returns list of {@link SampleSet} contained in specific {@link ActivityRecord}.
     *
     * @param activityRecord indicates a specific {@link ActivityRecord}.
     * @return list of {@link SampleSet}.
     */
    public List<SampleSet> getSampleSet(ActivityRecord activityRecord) {
        return getResult().getSampleSet(activityRecord);
    }

    /**
     * Returns list of {@link SampleSet} corresponding to specified {@link DataType} contained in specific {@link ActivityRecord}.
     *
     * @param activityRecord indicates a specific {@link ActivityRecord}.
     * @param dataType       indicates a specific {@link DataType}.
     * @return list of {@link SampleSet}.
     */
    public List<SampleSet> getSampleSet(ActivityRecord activityRecord, DataType dataType) {
        // Narrows the lookup to one data type; the matching is done by the held
        // ActivityRecordResult, not here.
        return getResult().getSampleSet(activityRecord, dataType);
    }

    /**
     * Gets status of the held result.
     *
     * @return status of the held result.
     */
    public Status getStatus() {
        // Status is read from the held result; the holder keeps no status of its own.
        return getResult().getStatus();
    }
}
