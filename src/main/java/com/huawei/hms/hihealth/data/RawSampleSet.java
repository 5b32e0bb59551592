/*
 * Groups RawSamplePoint samples under an integer set id and moves them across a Parcel with plain
 * sequential reads and writes. The constructor reads the id, the typed sample list and a 0/1 flag
 * in the same order that writeToParcel writes them, so changing either side means changing the
 * other.
 */
package com.huawei.hms.hihealth.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.common.internal.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RawSampleSet implements Parcelable {


    public RawSampleSet(Parcel parcel) {
        this.setId = parcel.readInt();
        // The list must exist before readTypedList runs, because that call fills it in place.
        this.samples = new ArrayList<RawSamplePoint>();
        parcel.readTypedList(this.samples, RawSamplePoint.CREATOR);
        this.hasMoreSamples = parcel.readInt() != 0;
    }

    private final int setId;

    private final List<RawSamplePoint> samples;

    /**
     * Parcelled and compared in equals, but it has no getter and toString does not print it.
     */
    private final boolean hasMoreSamples;

    /**
     * 获取Id
     * 
     * @return Id
     */
    public int getSetId()
    {
        return this.setId;
    }

    /**
     * 获取sample
     * 
     * @return 返回sample
     */
    public List<RawSamplePoint> getSamples()
    {
        return this.samples;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof RawSampleSet)) {
            return false;
        }
        RawSampleSet that = (RawSampleSet) object;
        return this.setId == that.setId && this.hasMoreSamples == that.hasMoreSamples
            && Objects.equal(this.samples, that.samples);
    }

    @Override
    public int hashCode()
    {
        // Hashes only setId, so sets with the same id and different samples land in the same
        // bucket.
        return Objects.hashCode(this.setId);
    }

    @Override
    public String toString()
    {
        return String.format(Locale.ENGLISH, "RawSampleSet{%s@[%s]}", this.setId, this.samples);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(this.setId);
        parcel.writeTypedList(this.samples);
        parcel.writeInt(this.hasMoreSamples ? 1 : 0);
    }

    public static final Creator<RawSampleSet> CREATOR = new Creator<RawSampleSet>() {
        public RawSampleSet createFromParcel(Parcel parcel) {
            return new RawSampleSet(parcel);
        }

        public RawSampleSet[] newArray(int paramSize) {
            return new RawSampleSet[paramSize];
        }
    };
}
