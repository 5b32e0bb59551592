/*
 * Holds one sampled reading over a time span and moves it across a Parcel in the SafeParcel
 * tagged-field format. The constructor reads an object header, then loops over field headers,
 * dispatching on ids 1 to 7 and skipping any others. writeToParcel emits the same ids between
 * beginObjectHeader and finishObjectHeader. Both sides must agree on which id carries which field,
 * or values land in the wrong fields.
 */
package com.huawei.hms.hihealth.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.common.internal.safeparcel.SafeParcelReader;
import com.huawei.hms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;
import java.util.Locale;

public final class RawSamplePoint implements Parcelable {

    public RawSamplePoint(Parcel parcel) {
        // objectEnd is the parcel position where this object's payload stops; the loop reads
        // fields until it gets there.
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        // Every local starts at zero or null, so a field missing from the parcel keeps that
        // default. For example, a parcel that carries only ids 1 and 2 yields null values and zero
        // type, flags, offset and sequence number.
        int readPointFlags = 0;
        long readTimeOffset = 0L;
        long readEndTime = 0L;
        long readStartTime = 0L;
        Value[] readValues = null;
        long readSequenceNumber = 0L;
        int readPointType = 0;
        // Fields are matched by id, not by position, so they may arrive in any order.
        while (parcel.dataPosition() < objectEnd) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    readStartTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    readEndTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    readValues = SafeParcelReader.createTypedArray(parcel, header, Value.CREATOR);
                    break;
                case 4:
                    readPointType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    readPointFlags = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    readTimeOffset = SafeParcelReader.readLong(parcel, header);
                    break;
                case 7:
                    readSequenceNumber = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    // An unrecognised id is skipped using the size in its header, so a parcel that
                    // carries extra fields can still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs after the loop, once every field has been consumed, to check the parcel position
        // against objectEnd.
        SafeParcelReader.ensureAtEnd(parcel, objectEnd);
        this.startTime = readStartTime;
        this.endTime = readEndTime;
        this.values = readValues;
        this.pointType = readPointType;
        this.pointFlags = readPointFlags;
        this.timeOffset = readTimeOffset;
        this.sequenceNumber = readSequenceNumber;
    }

    private final long startTime;

    private final long endTime;

    private final Value[] values;

    private final int pointType;

    private final int pointFlags;

    private final long timeOffset;

    /**
     * sequenceNumber is parcelled as field 7, but equals, hashCode and toString leave it out, so
     * two points that differ only in it compare equal.
     */
    private final long sequenceNumber;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RawSamplePoint)) {
            return false;
        }
        RawSamplePoint sampleSet = (RawSamplePoint) o;
        // Arrays.equals compares the values element by element and treats two null arrays as
        // equal.
        return this.endTime == sampleSet.endTime
            && this.startTime == sampleSet.startTime
            && Arrays.equals(this.values, sampleSet.values)
            && this.pointType == sampleSet.pointType
            && this.pointFlags == sampleSet.pointFlags
            && this.timeOffset == sampleSet.timeOffset;
    }

    @Override
    public int hashCode() {
        // Hashes only the two times, which are a subset of the fields equals compares. Equal
        // points therefore hash alike, and points sharing a span share a bucket.
        return Objects.hashCode(this.endTime, this.startTime);
    }

    @Override
    public String toString() {
        // A point running from 1000 to 2000 with type 1 and flags 0 prints as
        // RawSamplePoint{<values>@[1000, 2000](1,0)}, with the values formatted by
        // Arrays.toString.
        return String.format(Locale.ENGLISH, "RawSamplePoint{%s@[%s, %s](%d,%d)}",
            Arrays.toString(this.values), this.startTime, this.endTime, this.pointType, this.pointFlags);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The returned position marks where finishObjectHeader back-fills the payload length, so
        // every field write must sit between these two calls.
        int dataPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.startTime);
        SafeParcelWriter.writeLong(parcel, 2, this.endTime);
        SafeParcelWriter.writeTypedArray(parcel, 3, this.values, flags, false);
        SafeParcelWriter.writeInt(parcel, 4, this.pointType);
        SafeParcelWriter.writeInt(parcel, 5, this.pointFlags);
        SafeParcelWriter.writeLong(parcel, 6, this.timeOffset);
        SafeParcelWriter.writeLong(parcel, 7, this.sequenceNumber);
        SafeParcelWriter.finishObjectHeader(parcel, dataPosition);
    }

    public static final Creator<RawSamplePoint> CREATOR = new Creator<RawSamplePoint>() {
        public RawSamplePoint createFromParcel(Parcel parcel) {
            return new RawSamplePoint(parcel);
        }

        public RawSamplePoint[] newArray(int paramSize) {
            return new RawSamplePoint[paramSize];
        }
    };

}
