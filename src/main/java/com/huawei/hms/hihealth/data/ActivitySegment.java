package com.huawei.hms.hihealth.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.common.internal.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A parcelable activity segment that holds its sample sets. The constructor reads fields in the
 * exact order writeToParcel writes them: start, end, record, activity, data sets, group type,
 * more-samples flag. Changing the order on one side only shifts every field that follows it.
 */
public final class ActivitySegment implements Parcelable {

    private final long startTime;

    private final long endTime;

    private final ActivityRecord activityRecord;

    private final int activity;

    private final List<RawSampleSet> dataSets;

    private final int groupType;

    private final boolean hasMoreSample;

    public ActivitySegment(Parcel parcel) {
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        // writeToParcel always writes null in this slot, so a segment read back from its own
        // parcel has a null activity record.
        this.activityRecord = parcel.readParcelable(ActivityRecord.class.getClassLoader());
        this.activity = parcel.readInt();
        this.dataSets = new ArrayList<RawSampleSet>();
        parcel.readTypedList(this.dataSets, RawSampleSet.CREATOR);
        this.groupType = parcel.readInt();
        // The flag travels as an int, with 1 for true and 0 for false. Any nonzero value reads
        // back as true.
        this.hasMoreSample = parcel.readInt() != 0;
    }

    /**
     * Gets the activity record.
     *
     * @return the activity record corresponding to the samples.
     */
    public ActivityRecord getActivityRecord()
    {
        return this.activityRecord;
    }

    /**
     * Gets activity type.
     * 
     * @return the activity type of the segment.
     */
    public int getActivity()
    {
        return this.activity;
    }

    /**
     * Gets end time.
     * 
     * @return the end time of the segment.
     */
    public long getEndTime()
    {
        return this.endTime;
    }

    /**
     * Gets group type.
     * 
     * @return the group type of the segment.
     */
    public int getGroupType()
    {
        return this.groupType;
    }

    /**
     * Gets the activity-related data sets.
     *
     * @return the activity-related data sets.
     */
    public List<RawSampleSet> getDataSets()
    {
        // Returns the internal list itself, so changes made through it alter this segment.
        return this.dataSets;
    }

    /**
     * Gets start time.
     * 
     * @return the start time of the segment.
     */
    public long getStartTime()
    {
        return this.startTime;
    }

    /**
     * Checks whether any more unread sample info is available.
     * 
     * @return true if any more unread sample info is available;otherwise,false.
     */
    public boolean getHasMoreSample()
    {
        return this.hasMoreSample;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // activityRecord is not compared. A segment and its parcel copy, whose record is null,
        // therefore still compare equal.
        if (!(object instanceof ActivitySegment)) {
            return false;
        }
        ActivitySegment that = (ActivitySegment) object;
        return this.startTime == that.startTime && this.endTime == that.endTime && this.activity == that.activity
            && Objects.equal(this.dataSets, that.dataSets) && this.groupType == that.groupType
            && this.hasMoreSample == that.hasMoreSample;
    }

    @Override
    public int hashCode()
    {
        // Only fields that equals also compares are hashed, so equal segments always get equal
        // hashes.
        return Objects.hashCode(this.startTime, this.endTime, this.groupType);
    }

    @Override
    public String toString()
    {
        return Objects.toStringHelper(this).add("startTime", this.startTime).add("endTime", this.endTime)
            .add("activity", this.activity).add("dataSets", this.dataSets).add("groupType", this.groupType)
            .add("hasMoreSample", this.hasMoreSample).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        // the activity record is not written; a null parcelable takes its place
        parcel.writeParcelable(null, flags);
        parcel.writeInt(this.activity);
        parcel.writeTypedList(this.dataSets);
        parcel.writeInt(this.groupType);
        parcel.writeInt(this.hasMoreSample ? 1 : 0);
    }

    public static final Creator<ActivitySegment> CREATOR = new Creator<ActivitySegment>() {
        public ActivitySegment createFromParcel(Parcel parcel) {
            return new ActivitySegment(parcel);
        }

        public ActivitySegment[] newArray(int size) {
            return new ActivitySegment[size];
        }
    };
}
