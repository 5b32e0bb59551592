/*
 * Holds the status of a device query together with a read-only list of saved devices, and can be
 * passed between processes as a Parcelable. In parcel id order the device list comes first: id 1
 * is the list and id 2 the status, and the constructor takes them by those ids. Callers can read
 * the whole list or a filtered list of devices that report a given data type, and each filtered
 * call builds a new list.
 */
package com.huawei.hms.hihealth.result;

import android.os.Parcelable;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.hihealth.internal.parcel.ResultParcel;
import com.huawei.hms.hihealth.parcel.ParcelParam;
import com.huawei.hms.hihealth.parcel.ParcelConstructor;
import com.huawei.hms.hihealth.parcel.ParcelField;
import com.huawei.hms.hihealth.data.BleDeviceInfo;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Encapsulates the device information query result.
 */
public class BleDeviceInfosResult extends ResultParcel {
    /**
     * Parcelable protocol object.
     */
    public static final Parcelable.Creator<BleDeviceInfosResult> CREATOR = new ResultParcel.Creator<>(BleDeviceInfosResult.class);
    @ParcelField(id = 1)
    private final List<BleDeviceInfo> savedDevices;
    @ParcelField(id = 2)
    private final Status status;

    @ParcelConstructor
    public BleDeviceInfosResult(@ParcelParam(id = 1) List<BleDeviceInfo> list, @ParcelParam(id = 2) Status status) {
        // The wrapper is a view, not a copy, so later changes to the caller's list show through
        // it. A null list throws NullPointerException here, so every instance has a list to scan.
        this.savedDevices = Collections.unmodifiableList(list);
        this.status = status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BleDeviceInfosResult) {
            BleDeviceInfosResult that = (BleDeviceInfosResult) obj;
            return this.status.equals(that.status) && Objects.equal(this.savedDevices, that.savedDevices);
        }
        return false;
    }

    /**
     * Gets all saved bleDeviceInfos.
     *
     * @return saved bleDeviceInfo list.
     */
    public List<BleDeviceInfo> getSavedDevices() {
        return savedDevices;
    }

    /**
     * Gets the saved devices whose data types contain the queried DataType.
     *
     * @param queriedDataType queried DataType.
     * @return list of matching devices.
     */
    public List<BleDeviceInfo> getSavedDevices(DataType queriedDataType) {
        List<BleDeviceInfo> infos = new ArrayList<>();
        // This is a linear scan in saved order. A device is kept when its data type collection
        // contains the queried type by equals. For example, if device A reports heart rate and
        // device B reports heart rate and steps, querying steps returns only B.
        for (BleDeviceInfo bleDeviceInfo : savedDevices) {
            if (bleDeviceInfo.getDataTypes().contains(queriedDataType)) {
                infos.add(bleDeviceInfo);
            }
        }
        // The result is a new read-only list that is empty when nothing matches, and changing
        // savedDevices later does not affect it.
        return Collections.unmodifiableList(infos);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(status, savedDevices);
    }

    @Override
    public String toString() {
        // The text form labels the list bleDevices rather than savedDevices.
        return Objects.toStringHelper(this).add("status", status).add("bleDevices", savedDevices).toString();
    }
}
