/* Stand-in for Health Kit's DataCollector (not served by any registry): the source of a stream of health data, by type and
   generate type. */
package com.huawei.hms.hihealth.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class DataCollector implements Parcelable {
    public static final Parcelable.Creator<DataCollector> CREATOR = new Parcelable.Creator<DataCollector>() {
        @Override
        public DataCollector createFromParcel(Parcel source) {
            return new DataCollector(source.readParcelable(DataType.class.getClassLoader()), source.readInt());
        }

        @Override
        public DataCollector[] newArray(int size) {
            return new DataCollector[size];
        }
    };

    private final DataType dataType;
    private final int dataGenerateType;

    private DataCollector(DataType dataType, int dataGenerateType) {
        this.dataType = dataType;
        this.dataGenerateType = dataGenerateType;
    }

    public DataType getDataType() {
        return dataType;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DataCollector)) {
            return false;
        }
        DataCollector that = (DataCollector) obj;
        return Objects.equals(dataType, that.dataType) && dataGenerateType == that.dataGenerateType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataType, dataGenerateType);
    }

    @Override
    public String toString() {
        return "DataCollector{" + dataType + ", " + dataGenerateType + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(dataType, flags);
        dest.writeInt(dataGenerateType);
    }

    public static final class Builder {
        private DataType dataType;
        private int dataGenerateType;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setDataGenerateType(int dataGenerateType) {
            this.dataGenerateType = dataGenerateType;
            return this;
        }

        public DataCollector build() {
            if (dataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            return new DataCollector(dataType, dataGenerateType);
        }
    }
}
