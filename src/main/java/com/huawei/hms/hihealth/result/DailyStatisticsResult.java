/*
 * Pairs a status with one sample set of daily statistics and can be parcelled between processes,
 * with id 1 for the status and id 2 for the sample set. Unlike most results here, both fields are
 * mutable. setStatus only replaces the status with a non-null value, while setSummation accepts
 * any value, including null. The static factory wraps a given status around a new sample set tied
 * to a collector for the requested data type, so the result carries the right type even without
 * real statistics.
 */
package com.huawei.hms.hihealth.result;

import android.os.Parcelable;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.hihealth.internal.parcel.ResultParcel;
import com.huawei.hms.hihealth.parcel.ParcelParam;
import com.huawei.hms.hihealth.parcel.ParcelConstructor;
import com.huawei.hms.hihealth.parcel.ParcelField;
import com.huawei.hms.hihealth.data.DataCollector;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.support.api.client.Status;

/**
 * Encapsulates a status and a daily statistics {@link SampleSet}.
 */
public class DailyStatisticsResult extends ResultParcel {
    /**
     * Parcelable protocol object.
     */
    public static final Parcelable.Creator<DailyStatisticsResult>
        CREATOR = new ResultParcel.Creator<>(DailyStatisticsResult.class);
    @ParcelField(id = 1)
    private Status status;
    @ParcelField(id = 2)
    private SampleSet summation;

    @ParcelConstructor
    public DailyStatisticsResult(@ParcelParam(id = 1) Status status, @ParcelParam(id = 2) SampleSet summation) {
        this.status = status;
        this.summation = summation;
    }

    /**
     * Builds a DailyStatisticsResult instance with an empty SampleSet of the given DataType.
     *
     * @param status indicates a status.
     * @param type   indicates a DataType.
     * @return DailyStatisticsResult a DailyStatisticsResult instance.
     */
    public static DailyStatisticsResult getDailyStatisticsResult(Status status, DataType type) {
        // Builds a collector from the given data type and a generate type of 1, then
        // SampleSet.create ties the new set to that collector. The caller's status is passed
        // through unchanged.
        DataCollector collector = new DataCollector.Builder().setDataType(type).setDataGenerateType(1).build();
        return new DailyStatisticsResult(status, SampleSet.create(collector));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DailyStatisticsResult) {
            DailyStatisticsResult that = (DailyStatisticsResult) obj;
            // The summation is compared through Objects.equal, so two results whose summation was
            // set to null can still compare equal. The status goes through its own equals.
            return this.status.equals(that.status) && Objects.equal(this.summation, that.summation);
        }
        return false;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /**
     * Gets daily statistical data.
     *
     * @return daily statistical data.
     */
    public SampleSet getSummation() {
        return summation;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(status, summation);
    }

    @Override
    public void setStatus(Status status) {
        // A null argument is ignored and the previous status is kept, so this setter never turns a
        // non-null status into null. Because equals, hashCode and toString read the status, a
        // change here alters all three.
        if (status != null) {
            this.status = status;
        }
    }

    /**
     * Unlike setStatus, this setter has no null check, so getSummation returns whatever was last
     * set, null included. The change also alters equals and hashCode.
     */
    public void setSummation(SampleSet summation) {
        this.summation = summation;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("status", status).add("sampleSet", summation).toString();
    }
}
