/* Stand-in for Health Kit's ActivityRecord (not served by any registry): a recorded activity, known by its id. */
package com.huawei.hms.hihealth.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ActivityRecord implements Parcelable {
    public static final Parcelable.Creator<ActivityRecord> CREATOR = new Parcelable.Creator<ActivityRecord>() {
        @Override
        public ActivityRecord createFromParcel(Parcel source) {
            return new ActivityRecord(source.readString());
        }

        @Override
        public ActivityRecord[] newArray(int size) {
            return new ActivityRecord[size];
        }
    };

    private final String id;

    private ActivityRecord(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ActivityRecord && Objects.equals(id, ((ActivityRecord) obj).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "ActivityRecord{" + id + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }
}
