/*
 * Holds the status of a collector query and a read-only list of data collectors, parcelled with id
 * 1 for the status and id 2 for the list. Callers read either the full list or a filtered list
 * that keeps the collectors whose data type equals a given one. Both fields are final, so an
 * instance only changes if the caller's original list changes, because the wrapper views that list
 * rather than copying it.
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
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Encapsulates a status and a list of data collectors.
 */
public class DataCollectorsResult extends ResultParcel {
    /**
     * Parcelable protocol object.
     */
    public static final Parcelable.Creator<DataCollectorsResult>
        CREATOR = new ResultParcel.Creator<>(DataCollectorsResult.class);
    @ParcelField(id = 1)
    private final Status status;
    @ParcelField(id = 2)
    private final List<DataCollector> dataCollectors;

    @ParcelConstructor
    public DataCollectorsResult(@ParcelParam(id = 1) Status status, @ParcelParam(id = 2) List<DataCollector> dataCollectors) {
        this.status = status;
        // A null list throws NullPointerException here, so getDataCollectors never returns null
        // and the filter loop always has a list to walk.
        this.dataCollectors = Collections.unmodifiableList(dataCollectors);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DataCollectorsResult) {
            DataCollectorsResult that = (DataCollectorsResult) obj;
            // Equal results need equal statuses and collector lists with the same elements in the
            // same order. The status must be non-null for this comparison.
            return this.status.equals(that.status) && Objects.equal(this.dataCollectors, that.dataCollectors);
        }
        return false;
    }

    /**
     * Gets the data collectors contained in the DataCollectorsResult.
     *
     * @return List of data collectors.
     */
    public List<DataCollector> getDataCollectors() {
        return this.dataCollectors;
    }

    /**
     * Acquires data collector list by specific DataType in DataCollectorsResult.
     *
     * @param dataType indicates a specific DataType.
     * @return data collector list.
     */
    public List<DataCollector> getDataCollectors(DataType dataType) {
        List<DataCollector> result = new ArrayList<>();
        // The scan keeps input order and calls equals on each collector's data type, so a null
        // argument matches nothing. For example, with collectors for steps, heart rate and steps
        // again, asking for steps returns the two step collectors in that order.
        for (DataCollector collector : dataCollectors) {
            if (collector.getDataType().equals(dataType)) {
                result.add(collector);
            }
        }
        // Each call returns a new read-only list, which is empty when no collector matches.
        return Collections.unmodifiableList(result);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(status, dataCollectors);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
            .add("status", status)
            .add("dataCollectors", dataCollectors)
            .toString();
    }
}
