/*
 * Describes a goal with a start and end time, a list of activity types, a repetition schedule, a
 * goal type, and target fields for a measured value, a period and a frequency. Every class here
 * extends ParcelEntity, marks its fields with ParcelField ids and gives its constructor
 * ParcelParam ids that pair with them, so a new field needs a constructor parameter with the same
 * id. Each class gets its CREATOR from a ParcelCreator for that class. toString uses getActivity,
 * which turns the activity list into a name through ActivityNameMapper.
 */
package com.huawei.hms.hihealth.data;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.common.internal.Preconditions;
import com.huawei.hms.hihealth.parcel.ParcelConstructor;
import com.huawei.hms.hihealth.client.parcel.ParcelEntity;
import com.huawei.hms.hihealth.parcel.ParcelField;
import com.huawei.hms.hihealth.parcel.ParcelParam;
import com.huawei.hms.hihealth.internal.ActivityNameMapper;

import java.util.List;

public class TargetGoal extends ParcelEntity {
    @ParcelField(id = 1)
    private final long startTime;

    @ParcelField(id = 2)
    private final long endTime;

    @ParcelField(id = 3)
    private final List<Integer> activityTypes;

    @ParcelField(id = 4)
    private final RepetitionPeriod repetitionPeriod;

    @ParcelField(id = 5)
    private final int goalType;

    @ParcelField(id = 6)
    private final TargetMeasurement targetMeasurement;

    @ParcelField(id = 7)
    private final TargetPeriod targetPeriod;

    @ParcelField(id = 8)
    private final TargetFrequency targetFrequency;

    /**
     * Stores each argument as given, with no null or range checks. activityTypes must not be null,
     * because getActivity calls isEmpty on it.
     */
    @ParcelConstructor
    public TargetGoal(@ParcelParam(id = 1) long startTime, @ParcelParam(id = 2) long endTime,
                      @ParcelParam(id = 3) List<Integer> activityTypes,
                      @ParcelParam(id = 4) RepetitionPeriod repetitionPeriod, @ParcelParam(id = 5) int goalType,
                      @ParcelParam(id = 6) TargetMeasurement targetMeasurement,
                      @ParcelParam(id = 7) TargetPeriod targetPeriod,
                      @ParcelParam(id = 8) TargetFrequency targetFrequency){
        this.startTime = startTime;
        this.endTime = endTime;
        this.activityTypes = activityTypes;
        this.repetitionPeriod = repetitionPeriod;
        this.goalType = goalType;
        this.targetMeasurement = targetMeasurement;
        this.targetPeriod = targetPeriod;
        this.targetFrequency = targetFrequency;
    }

    /**
     * Returns a name only when exactly one activity type is set. For [7] it returns
     * ActivityNameMapper's name for 7; for [] or [1, 7] it returns null, and toString then prints
     * a null activity.
     */
    @Nullable
    public String getActivity() {
        // if the activityTypes size is 0 or beyond 1, the activity of TargetGoal is treated as invalid
        if (activityTypes.isEmpty() || (activityTypes.size() > 1)) {
            return null;
        }
        return ActivityNameMapper.getName(activityTypes.get(0));
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TargetGoal)) {
            return false;
        }
        TargetGoal that = (TargetGoal) object;
        // Compares all eight fields, using Objects.equal for the lists and nested objects, so two
        // null references count as equal.
        return this.startTime == that.startTime && this.endTime == that.endTime &&
               Objects.equal(this.activityTypes, that.activityTypes) &&
               Objects.equal(this.repetitionPeriod, that.repetitionPeriod) && this.goalType == that.goalType &&
               Objects.equal(this.targetMeasurement, that.targetMeasurement) &&
               Objects.equal(this.targetPeriod, that.targetPeriod) &&
               Objects.equal(this.targetFrequency, that.targetFrequency);
    }

    @Override
    public int hashCode() {
        // Hashes only goalType, which agrees with equals because equal goals always share a goal
        // type.
        return this.goalType;
    }

    @Override
    public String toString() {
        // Prints the resolved activity name instead of the raw type list, and leaves out the start
        // time, end time and goal type.
        return Objects.toStringHelper(this).add("activity", getActivity())
            .add("repetitionPeriod", repetitionPeriod)
            .add("targetMeasurement", targetMeasurement)
            .add("targetPeriod", targetPeriod)
            .add("targetFrequency", targetFrequency)
            .toString();
    }

    public static final Parcelable.Creator<TargetGoal> CREATOR = new ParcelCreator<>(TargetGoal.class);

    /**
     * Repetition period
     *
     */
    public static class RepetitionPeriod extends ParcelEntity {
        @ParcelField(id = 1)
        private final int number;

        @ParcelField(id = 2)
        private final int unit;

        /**
         * Only unit is range-checked; number is stored as given, including zero or negative
         * values.
         */
        @ParcelConstructor
        public RepetitionPeriod(@ParcelParam(id = 1) int number, @ParcelParam(id = 2) int unit){
            this.number = number;
            // Accepts unit values 1, 2 and 3 only; any other value fails here during construction.
            Preconditions.checkState(((unit > 0) && (unit <= 3)), "Illegal input parameter unit");
            this.unit = unit;
        }

        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (!(object instanceof RepetitionPeriod)) {
                return false;
            }
            RepetitionPeriod that = (RepetitionPeriod) object;
            return (this.number == that.number) && (this.unit == that.unit);
        }

        @Override
        public int hashCode() {
            return this.unit;
        }

        @Override
        public String toString() {
            // Because the constructor range-checks unit, convertPeroidUnitToString always gets 1,
            // 2 or 3 here and does not throw.
            return Objects.toStringHelper(this).add("number", this.number).add("unit", convertPeroidUnitToString(unit)).toString();
        }

        public static final Parcelable.Creator<RepetitionPeriod> CREATOR = new ParcelCreator<>(RepetitionPeriod.class);

        /**
         * Maps 1 to day, 2 to week and 3 to month, and throws IllegalArgumentException for any
         * other value.
         */
        private static String convertPeroidUnitToString(int period)throws IllegalArgumentException {
            switch(period) {
                case 1:
                    return "day";
                case 2:
                    return "week";
                case 3:
                    return "month";
                default:
                    throw new IllegalArgumentException("unit can only be DAY(1) or WEEK(2) or MONTH(3)");
            }
        }
    }

    public static class TargetMeasurement extends ParcelEntity {
        @ParcelField(id = 1)
        private final String dataTypeName;

        @ParcelField(id = 2)
        private final double measurementValue;

        @ParcelField(id = 3)
        private final double originalValue;

        @ParcelConstructor
        public TargetMeasurement(@ParcelParam(id = 1) String dataTypeName,
                                 @ParcelParam(id = 2) double measurementValue,
                                 @ParcelParam(id = 3) double originalValue){
            this.dataTypeName = dataTypeName;
            this.measurementValue = measurementValue;
            this.originalValue = originalValue;
        }

        /**
         * Under the tolerance, 10.0 and 10.0000005 are equal, while 10.0 and 10.000002 are not,
         * because their difference is not below 1e-6.
         */
        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (!(object instanceof TargetMeasurement)) {
                return false;
            }
            TargetMeasurement that = (TargetMeasurement) object;
            // values are compared with a tolerance of 1e-6
            return Objects.equal(this.dataTypeName, that.dataTypeName)
                && (Math.abs(this.measurementValue - that.measurementValue) < 1e-6)
                && (Math.abs(this.originalValue - that.originalValue) < 1e-6);
        }

        @Override
        public int hashCode() {
            // Hashes only the data type name, which agrees with the tolerant equals because the
            // two doubles play no part. It needs dataTypeName to be non-null.
            return this.dataTypeName.hashCode();
        }

        @Override
        public String toString() {
            return Objects.toStringHelper(this).add("dataTypeName", this.dataTypeName)
                .add("measurementValue", this.measurementValue).add("originalValue", this.originalValue).toString();
        }

        public static final Parcelable.Creator<TargetMeasurement> CREATOR = new ParcelCreator<>(TargetMeasurement.class);
    }

    public static class TargetPeriod extends ParcelEntity {
        @ParcelField(id = 1)
        private final long period;

        @ParcelConstructor
        public TargetPeriod(@ParcelParam(id = 1) long period){
            this.period = period;
        }

        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (!(object instanceof TargetPeriod)) {
                return false;
            }
            TargetPeriod that = (TargetPeriod) object;
            return this.period == that.period;
        }

        @Override
        public int hashCode() {
            // The cast keeps only the low 32 bits, so a period of 4294967297 (2^32 + 1) hashes as
            // 1.
            return (int) this.period;
        }

        @Override
        public String toString() {
            return Objects.toStringHelper(this).add("Period", this.period).toString();
        }

        public static final Parcelable.Creator<TargetPeriod> CREATOR = new ParcelCreator<>(TargetPeriod.class);
    }

    /**
     * The parameter frequency.
     *
     */
    public static class TargetFrequency extends ParcelEntity {
        @ParcelField(id = 1)
        private final int frequency;

        @ParcelConstructor
        public TargetFrequency(@ParcelParam(id = 1) int frequency){
            this.frequency = frequency;
        }

        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (!(object instanceof TargetFrequency)) {
                return false;
            }
            TargetFrequency that = (TargetFrequency) object;
            return this.frequency == that.frequency;
        }

        @Override
        public int hashCode() {
            // Uses the frequency itself as the hash, which agrees with equals because that is the
            // only field compared.
            return this.frequency;
        }

        @Override
        public String toString() {
            return Objects.toStringHelper(this).add("frequency", this.frequency).toString();
        }

        public static final Parcelable.Creator<TargetFrequency> CREATOR = new ParcelCreator<>(TargetFrequency.class);
    }
}
