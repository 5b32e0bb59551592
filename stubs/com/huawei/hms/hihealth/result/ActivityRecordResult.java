/* Stand-in for Health Kit's ActivityRecordResult (not served by any registry): activity records and the sample sets of each. */
package com.huawei.hms.hihealth.result;

import android.os.Parcelable;

import com.huawei.hms.hihealth.data.ActivityRecord;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.internal.parcel.ResultParcel;
import com.huawei.hms.hihealth.parcel.ParcelConstructor;
import com.huawei.hms.hihealth.parcel.ParcelField;
import com.huawei.hms.hihealth.parcel.ParcelParam;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityRecordResult extends ResultParcel {
    public static final Parcelable.Creator<ActivityRecordResult> CREATOR =
            new ResultParcel.Creator<>(ActivityRecordResult.class);

    @ParcelField(id = 1)
    private final Status status;
    @ParcelField(id = 2)
    private final List<ActivityRecord> activityRecords;
    @ParcelField(id = 3)
    private final Map<ActivityRecord, List<SampleSet>> sampleSets;

    @ParcelConstructor
    private ActivityRecordResult(@ParcelParam(id = 1) Status status,
            @ParcelParam(id = 2) List<ActivityRecord> activityRecords,
            @ParcelParam(id = 3) Map<ActivityRecord, List<SampleSet>> sampleSets) {
        this.status = status;
        this.activityRecords = activityRecords;
        this.sampleSets = sampleSets;
    }

    public static ActivityRecordResult getActivityRecordResult(Status status) {
        return new ActivityRecordResult(status, new ArrayList<>(), new HashMap<>());
    }

    public List<ActivityRecord> getActivityRecords() {
        return Collections.unmodifiableList(activityRecords);
    }

    public List<SampleSet> getSampleSet(ActivityRecord activityRecord) {
        List<SampleSet> sets = sampleSets.get(activityRecord);
        return sets == null ? Collections.emptyList() : Collections.unmodifiableList(sets);
    }

    public List<SampleSet> getSampleSet(ActivityRecord activityRecord, DataType dataType) {
        List<SampleSet> matching = new ArrayList<>();
        for (SampleSet set : getSampleSet(activityRecord)) {
            if (set.getDataCollector().getDataType().equals(dataType)) {
                matching.add(set);
            }
        }
        return matching;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
