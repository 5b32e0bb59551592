/* Stand-in for Health Kit's SampleSet (not served by any registry): the samples of one data collector; the ones made here
   hold none. */
package com.huawei.hms.hihealth.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class SampleSet implements Parcelable {
    public static final Parcelable.Creator<SampleSet> CREATOR = new Parcelable.Creator<SampleSet>() {
        @Override
        public SampleSet createFromParcel(Parcel source) {
            return new SampleSet(source.readParcelable(DataCollector.class.getClassLoader()));
        }

        @Override
        public SampleSet[] newArray(int size) {
            return new SampleSet[size];
        }
    };

    private final DataCollector dataCollector;

    private SampleSet(DataCollector dataCollector) {
        this.dataCollector = dataCollector;
    }

    public static SampleSet create(DataCollector dataCollector) {
        if (dataCollector == null) {
            throw new NullPointerException("DataCollector must not be null");
        }
        return new SampleSet(dataCollector);
    }

    public DataCollector getDataCollector() {
        return dataCollector;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SampleSet && Objects.equals(dataCollector, ((SampleSet) obj).dataCollector);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(dataCollector);
    }

    @Override
    public String toString() {
        return "SampleSet{" + dataCollector + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(dataCollector, flags);
    }
}
