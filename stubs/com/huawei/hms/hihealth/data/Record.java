/* Stand-in for Health Kit's Record (not served by any registry): a stored record of one data type. */
package com.huawei.hms.hihealth.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Record implements Parcelable {
    public static final Parcelable.Creator<Record> CREATOR = new Parcelable.Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel source) {
            return new Record(source.readParcelable(DataType.class.getClassLoader()));
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    private final DataType dataType;

    private Record(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Record && Objects.equals(dataType, ((Record) obj).dataType);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(dataType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(dataType, flags);
    }
}
