/*
 * Wraps the status of a data type request together with the single data type it returned,
 * parcelled with id 1 for the status and id 2 for the type. Both fields are final and set only in
 * the constructor, which checks neither, so an instance is fixed once built. Equality needs both
 * fields to match, and the status is compared through its own equals.
 */
package com.huawei.hms.hihealth.result;

import android.os.Parcelable;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.hihealth.internal.parcel.ResultParcel;
import com.huawei.hms.hihealth.parcel.ParcelParam;
import com.huawei.hms.hihealth.parcel.ParcelConstructor;
import com.huawei.hms.hihealth.parcel.ParcelField;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.support.api.client.Status;

/**
 * Encapsulates a status and a DataType.
 */
public class DataTypeResult extends ResultParcel {
    /**
     * Parcelable protocol object.
     */
    public static final Parcelable.Creator<DataTypeResult>
        CREATOR = new ResultParcel.Creator<DataTypeResult>(DataTypeResult.class);
    @ParcelField(id = 1)
    private final Status status;
    @ParcelField(id = 2)
    private final DataType dataType;

    @ParcelConstructor
    public DataTypeResult(@ParcelParam(id = 1) Status status, @ParcelParam(id = 2) DataType dataType) {
        // Neither argument is checked, so a null data type is stored as is and getDataType returns
        // null.
        this.status = status;
        this.dataType = dataType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DataTypeResult) {
            DataTypeResult that = (DataTypeResult) obj;
            return this.status.equals(that.status) && Objects.equal(this.dataType, that.dataType);
        }
        return false;
    }

    /**
     * Gets the DataType of this result.
     *
     * @return DataType instance.
     */
    public DataType getDataType() {
        return dataType;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, so equal results hash alike.
        return Objects.hashCode(status, dataType);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("status", status).add("dataType", dataType).toString();
    }
}
