/*
 * Carries the outcome of an operation as a status plus a read-only list of activity records, and
 * can be passed between processes as an Android Parcelable through the inherited parcel support.
 * The ParcelField ids on the fields match the ParcelParam ids on the constructor, so id 1 is
 * always the status and id 2 the record list. Equality, hash code and the text form all use both
 * fields.
 */
package com.huawei.hms.hihealth.result;

import android.os.Parcelable;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.hihealth.internal.parcel.ResultParcel;
import com.huawei.hms.hihealth.parcel.ParcelParam;
import com.huawei.hms.hihealth.parcel.ParcelConstructor;
import com.huawei.hms.hihealth.parcel.ParcelField;
import com.huawei.hms.hihealth.data.ActivityRecord;
import com.huawei.hms.support.api.client.Status;

import java.util.Collections;
import java.util.List;

public class ActivityRecordStopResult extends ResultParcel {
    /**
     * Parcelable protocol object.
     */
    public static final Parcelable.Creator<ActivityRecordStopResult>
        CREATOR = new ResultParcel.Creator<>(ActivityRecordStopResult.class);
    @ParcelField(id = 1)
    private final Status status;
    @ParcelField(id = 2)
    private final List<ActivityRecord> activityRecords;

    @ParcelConstructor
    public ActivityRecordStopResult(@ParcelParam(id = 1) Status status, @ParcelParam(id = 2) List<ActivityRecord> activityRecords) {
        this.status = status;
        // Collections.unmodifiableList wraps rather than copies, so later changes to the caller's
        // list show through this view. A null list throws NullPointerException here, so
        // getActivityRecords never returns null.
        this.activityRecords = Collections.unmodifiableList(activityRecords);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ActivityRecordStopResult) {
            ActivityRecordStopResult that = (ActivityRecordStopResult) obj;
            // The status is compared through its own equals, so equality relies on it being
            // non-null. The lists must hold equal records in the same order.
            return this.status.equals(that.status) && Objects.equal(this.activityRecords, that.activityRecords);
        }
        return false;
    }

    /**
     * Returns an unmodifiable list of {@link ActivityRecord} instance.
     *
     * @return an unmodifiable list of {@link ActivityRecord} instance.
     */
    public List<ActivityRecord> getActivityRecords() {
        return activityRecords;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(status, activityRecords);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
            .add("status", status)
            .add("activityRecords", activityRecords)
            .toString();
    }
}
