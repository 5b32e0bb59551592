package com.huawei.hms.hihealth.result;

import android.os.Parcelable;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.hihealth.internal.parcel.ResultParcel;
import com.huawei.hms.hihealth.parcel.ParcelParam;
import com.huawei.hms.hihealth.parcel.ParcelConstructor;
import com.huawei.hms.hihealth.parcel.ParcelField;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.Record;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Encapsulates a status and a list of records.
 */
public class ListRecordsResult extends ResultParcel {
    /**
     * Parcelable protocol object.
     */
    public static final Parcelable.Creator<ListRecordsResult>
        CREATOR = new ResultParcel.Creator<ListRecordsResult>(ListRecordsResult.class);
    /**
     * Declared before status but mapped by id, so records stays parcel field 2 and status field 1.
     */
    @ParcelField(id = 2)
    private final List<Record> records;
    @ParcelField(id = 1)
    private final Status status;

    @ParcelConstructor
    public ListRecordsResult(@ParcelParam(id = 1) Status status, @ParcelParam(id = 2) List<Record> records) {
        // Read-only view, not a copy; a null list throws NullPointerException.
        this.records = Collections.unmodifiableList(records);
        this.status = status;
    }

    /**
     * Creates an empty list records result object with status.
     *
     * @param status status of function process.
     * @return ListRecordsResult instance.
     */
    public static ListRecordsResult create(Status status) {
        // Result with zero records but the given status; getRecords then returns an empty list.
        return new ListRecordsResult(status, Collections.EMPTY_LIST);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof ListRecordsResult) {
            ListRecordsResult that = (ListRecordsResult) obj;
            // status must be non-null; records compare element by element in order.
            return this.status.equals(that.status) && Objects.equal(this.records, that.records);
        }

        return false;
    }

    /**
     * Obtains result of requested record information.
     *
     * @return List of records.
     */
    public List<Record> getRecords() {
        return records;
    }

    /**
     * Gets record list that correspond to specific dataType in original record list.
     *
     * @param dataType indicates a specific dataType.
     * @return record list.
     */
    public List<Record> getRecords(DataType dataType) {
        // Fresh list per call in the original order; no match gives an empty read-only list.
        List<Record> recordList = new ArrayList<>();
        for (Record record : records) {
            // Called on the argument, so dataType must be non-null; records whose type is null
            // simply do not match.
            if (dataType.equals(record.getDataType())) {
                recordList.add(record);
            }
        }
        return Collections.unmodifiableList(recordList);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(status, records);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
            .add("status", status)
            .add("records", records)
            .toString();
    }
}
