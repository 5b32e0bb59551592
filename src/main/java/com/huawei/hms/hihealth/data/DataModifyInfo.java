/*
 * Describes one change to stored health data: a time window in nanoseconds, an operation code, and
 * the collector and data type involved. getModifyInfo pulls an instance out of an Intent extra
 * through SafeParcelableSerializer and CREATOR, which calls the Parcel constructor. That
 * constructor must read fields in exactly the order writeToParcel writes them. Times stay in
 * nanoseconds internally and are converted to the caller's unit on request.
 */
package com.huawei.hms.hihealth.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.common.internal.safeparcel.SafeParcelable;
import com.huawei.hms.common.internal.safeparcel.SafeParcelableSerializer;

import java.util.concurrent.TimeUnit;

public class DataModifyInfo implements SafeParcelable {
    public static final String ACTION = "com.huawei.hms.hihealth.DATA_UPDATE_NOTIFICATION";
    public static final String EXTRA_DATA_UPDATE_NOTIFICATION = "vnd.huawei.hms.hihealth.data_udpate_notification";
    /**
     * Values meant for actionType; the constructor stores whatever int it is given without
     * checking it against these.
     */
    public static final int OPERATION_INSERT = 1;
    public static final int OPERATION_DELETE = 2;
    public static final int OPERATION_UPDATE = 3;
    public static final Parcelable.Creator<DataModifyInfo> CREATOR = new Parcelable.Creator<DataModifyInfo>() {
        @Override
        public DataModifyInfo createFromParcel(Parcel parcel) {
            return new DataModifyInfo(parcel);
        }

        @Override
        public DataModifyInfo[] newArray(int size) {
            return new DataModifyInfo[size];
        }
    };

    /**
     * Kept in nanoseconds; the getters convert to the requested unit.
     */
    private final long modifyStartTimeNanos;
    private final long modifyEndTimeNanos;
    private final int actionType;
    private final DataCollector dataCollector;
    private final DataType dataType;

    public DataModifyInfo(long modifyStartTimeNanos, long modifyEndTimeNanos, int actionType, DataCollector dataCollector, DataType dataType) {
        this.modifyStartTimeNanos = modifyStartTimeNanos;
        this.modifyEndTimeNanos = modifyEndTimeNanos;
        this.actionType = actionType;
        this.dataCollector = dataCollector;
        this.dataType = dataType;
    }

    public int getActionType() {
        return this.actionType;
    }

    public DataCollector getDataCollector() {
        return this.dataCollector;
    }

    public DataType getDataType() {
        return this.dataType;
    }

    /**
     * TimeUnit.convert truncates when going to a coarser unit, e.g. 1,500,000,000 ns read as
     * SECONDS gives 1.
     */
    public long getModifyEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(this.modifyEndTimeNanos, TimeUnit.NANOSECONDS);
    }

    public long getModifyStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(this.modifyStartTimeNanos, TimeUnit.NANOSECONDS);
    }

    /**
     * The write order, two longs, an int, then two parcelables, is the format the Parcel
     * constructor expects.
     */
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeLong(this.modifyStartTimeNanos);
        dest.writeLong(this.modifyEndTimeNanos);
        dest.writeInt(this.actionType);
        // writeParcelable records the class name before the contents, which lets readParcelable
        // rebuild the right type from a class loader.
        dest.writeParcelable(this.dataCollector, flag);
        dest.writeParcelable(this.dataType, flag);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DataModifyInfo)) {
            return false;
        }
        DataModifyInfo dataModifyInfo = (DataModifyInfo)object;
        // Objects.equal handles a null collector or data type on either side.
        return this.modifyStartTimeNanos == dataModifyInfo.modifyStartTimeNanos && this.modifyEndTimeNanos == dataModifyInfo.modifyEndTimeNanos && this.actionType == dataModifyInfo.actionType && Objects.equal(this.dataCollector, dataModifyInfo.dataCollector) && Objects.equal(this.dataType, dataModifyInfo.dataType);
    }

    public int hashCode() {
        // The longs are boxed for the varargs hash, and actionType is autoboxed.
        return Objects.hashCode(Long.valueOf(this.modifyStartTimeNanos), Long.valueOf(this.modifyEndTimeNanos), this.actionType, this.dataCollector, this.dataType);
    }

    public String toString() {
        return Objects.toStringHelper(this).add("modifyStartTimeNanos", this.modifyStartTimeNanos).add("modifyEndTimeNanos", this.modifyEndTimeNanos).add("actionType", this.actionType).add("mDataCollector", this.dataCollector).add("dataType", this.dataType).toString();
    }

    /**
     * Returns null when the intent is null or the deserialized extra is not a DataModifyInfo.
     */
    public static DataModifyInfo getModifyInfo(Intent intent) {
        if (intent != null) {
            Object object = SafeParcelableSerializer.deserializeFromIntentExtra(intent, EXTRA_DATA_UPDATE_NOTIFICATION, CREATOR);
            if (object instanceof DataModifyInfo) {
                return (DataModifyInfo)object;
            }
        }
        return null;
    }

    /**
     * Reads back in write order; each class loader lets readParcelable find the class named in the
     * stream.
     */
    public DataModifyInfo(Parcel source) {
        this.modifyStartTimeNanos = source.readLong();
        this.modifyEndTimeNanos = source.readLong();
        this.actionType = source.readInt();
        this.dataCollector = source.readParcelable(DataCollector.class.getClassLoader());
        this.dataType = source.readParcelable(DataType.class.getClassLoader());
    }
}
