/*
 * Describes a Bluetooth Low Energy device by its address, name, supported profile strings and data
 * types, and carries it across processes as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order: address, name, profile list, then typed
 * DataType list. compareTo orders devices by address alone, while equals and hashCode use all four
 * fields.
 */
package com.huawei.hms.hihealth.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.huawei.hms.common.internal.Objects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BleDeviceInfo implements Parcelable, Comparable<BleDeviceInfo> {
    /**
     * Android uses this to rebuild instances from a Parcel, and it hands the work to the private
     * Parcel constructor.
     */
    public static final Creator<BleDeviceInfo> CREATOR = new Creator<BleDeviceInfo>() {
        @Override
        public BleDeviceInfo createFromParcel(Parcel parcel) {
            return new BleDeviceInfo(parcel);
        }

        @Override
        public BleDeviceInfo[] newArray(int size) {
            return new BleDeviceInfo[size];
        }
    };
    /**
     * compareTo and equals call methods on this directly, so it must be non-null before either is
     * used.
     */
    private String deviceAddress;
    private String deviceName;
    private List<String> availableProfiles;
    private List<DataType> dataTypes;

    /**
     * Leaves every field null, so the setters must fill the address before compareTo or equals is
     * used.
     */
    public BleDeviceInfo() {
    }

    /**
     * Keeps the given lists by reference, so later changes to the caller's lists show up in this
     * object.
     */
    public BleDeviceInfo(String deviceAddress, String deviceName, List<String> availableProfiles, List<DataType> dataTypes) {
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
        this.availableProfiles = availableProfiles;
        this.dataTypes = dataTypes;
    }

    public String getDeviceAddress() {
        return this.deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<String> getAvailableProfiles() {
        return this.availableProfiles;
    }

    public void setAvailableProfiles(List<String> availableProfiles) {
        this.availableProfiles = availableProfiles;
    }

    public List<DataType> getDataTypes() {
        return this.dataTypes;
    }

    public void setDataTypes(List<DataType> dataTypes) {
        this.dataTypes = dataTypes;
    }

    /**
     * Lexicographic String order on the address, e.g. "A1" sorts before "B0"; two devices with the
     * same address but different names compare as 0 while equals returns false.
     */
    public int compareTo(BleDeviceInfo object) {
        return this.deviceAddress.compareTo(object.deviceAddress);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format and must match the private Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(this.deviceAddress);
        dest.writeString(this.deviceName);
        dest.writeStringList(this.availableProfiles);
        dest.writeTypedList(this.dataTypes);
    }

    /**
     * Reads fields back in the order writeToParcel wrote them, filling freshly created lists with
     * the string list and the DataType entries via DataType.CREATOR.
     */
    private BleDeviceInfo(Parcel parcel) {
        this.deviceAddress = parcel.readString();
        this.deviceName = parcel.readString();
        this.availableProfiles = new ArrayList<String>();
        parcel.readStringList(this.availableProfiles);
        this.dataTypes = new ArrayList<DataType>();
        parcel.readTypedList(this.dataTypes, DataType.CREATOR);
    }

    @NonNull
    public String toString() {
        return Objects.toStringHelper(this).add("deviceName", this.deviceName).add("deviceAddress", this.deviceAddress).add("dataTypes", this.dataTypes).add("availableProfiles", this.availableProfiles).toString();
    }

    /**
     * Equal means the same address and name and, for each list, the same elements in the same
     * order, so profiles ["a","b"] and ["b","a"] differ.
     */
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof BleDeviceInfo) {
            BleDeviceInfo bleDeviceInfo = (BleDeviceInfo)object;
            if (!this.deviceAddress.equals(bleDeviceInfo.deviceAddress) || !this.deviceName.equals(bleDeviceInfo.deviceName)) {
                return false;
            }
            List<String> availableProfiles = bleDeviceInfo.availableProfiles;
            List<String> availableProfiles2 = this.availableProfiles;
            // The identity check lets two null lists, or the same list, count as equal without
            // looping.
            if (availableProfiles2 != availableProfiles) {
                if (availableProfiles2 == null || availableProfiles == null || availableProfiles2.size() != availableProfiles.size()) {
                    return false;
                }
                Iterator<String> iterator = availableProfiles2.iterator();
                Iterator<String> otherIterator = availableProfiles.iterator();
                // Sizes already matched, so otherIterator never runs out before iterator.
                while (iterator.hasNext()) {
                    if (!iterator.next().equals(otherIterator.next())) {
                        return false;
                    }
                }
            }
            List<DataType> dataTypes = bleDeviceInfo.dataTypes;
            List<DataType> dataTypes2 = this.dataTypes;
            if (dataTypes2 != dataTypes) {
                // A null list on one side and a non-null list on the other is unequal.
                if (dataTypes2 == null || dataTypes == null || dataTypes2.size() != dataTypes.size()) {
                    return false;
                }
                Iterator<DataType> iterator = dataTypes2.iterator();
                Iterator<DataType> otherIterator = dataTypes.iterator();
                while (iterator.hasNext()) {
                    if (!iterator.next().equals(otherIterator.next())) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        // List hash codes depend on element order and content, which agrees with the
        // element-by-element test in equals.
        return Objects.hashCode(new Object[]{this.deviceAddress, this.deviceName, this.availableProfiles, this.dataTypes});
    }
}
