/* Stand-in for Health Kit's DataType (not served by any registry): a named kind of health data, with the constants the
   project's copies use; names are "com.huawei." and the constant's words. */
package com.huawei.hms.hihealth.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataType implements Parcelable {
    public static final DataType DT_CONTINUOUS_ACTIVITY_SEGMENT = new DataType("com.huawei.continuous.activity.segment");
    public static final DataType DT_CONTINUOUS_CALORIES_BURNT = new DataType("com.huawei.continuous.calories.burnt");
    public static final DataType DT_CONTINUOUS_DISTANCE_DELTA = new DataType("com.huawei.continuous.distance.delta");
    public static final DataType DT_CONTINUOUS_EXERCISE_INTENSITY = new DataType("com.huawei.continuous.exercise.intensity");
    public static final DataType DT_CONTINUOUS_STEPS_DELTA = new DataType("com.huawei.continuous.steps.delta");
    public static final DataType DT_CONTINUOUS_WORKOUT_DURATION = new DataType("com.huawei.continuous.workout.duration");
    public static final DataType DT_INSTANTANEOUS_BODY_FAT_RATE = new DataType("com.huawei.instantaneous.body.fat.rate");
    public static final DataType DT_INSTANTANEOUS_BODY_WEIGHT = new DataType("com.huawei.instantaneous.body.weight");
    public static final DataType DT_INSTANTANEOUS_CALORIES_BMR = new DataType("com.huawei.instantaneous.calories.bmr");
    public static final DataType DT_INSTANTANEOUS_HEART_RATE = new DataType("com.huawei.instantaneous.heart.rate");
    public static final DataType DT_INSTANTANEOUS_HEIGHT = new DataType("com.huawei.instantaneous.height");
    public static final DataType DT_INSTANTANEOUS_HYDRATE = new DataType("com.huawei.instantaneous.hydrate");
    public static final DataType DT_INSTANTANEOUS_LOCATION_SAMPLE = new DataType("com.huawei.instantaneous.location.sample");
    public static final DataType DT_INSTANTANEOUS_NUTRITION_FACTS = new DataType("com.huawei.instantaneous.nutrition.facts");
    public static final DataType DT_INSTANTANEOUS_POWER_SAMPLE = new DataType("com.huawei.instantaneous.power.sample");
    public static final DataType DT_INSTANTANEOUS_SPEED = new DataType("com.huawei.instantaneous.speed");
    public static final DataType DT_UNUSED_DATA_TYPE = new DataType("com.huawei.unused.data.type");
    public static final DataType POLYMERIZE_CALORIES_EXPENDED = new DataType("com.huawei.polymerize.calories.expended");
    public static final DataType POLYMERIZE_CONTINUOUS_ACTIVITY_STATISTICS = new DataType("com.huawei.polymerize.continuous.activity.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_BODY_FAT_RATE_STATISTICS = new DataType("com.huawei.polymerize.continuous.body.fat.rate.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_BODY_WEIGHT_STATISTICS = new DataType("com.huawei.polymerize.continuous.body.weight.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_CALORIES_BMR_STATISTICS = new DataType("com.huawei.polymerize.continuous.calories.bmr.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_EXERCISE_INTENSITY_STATISTICS = new DataType("com.huawei.polymerize.continuous.exercise.intensity.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_HEART_RATE_STATISTICS = new DataType("com.huawei.polymerize.continuous.heart.rate.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_HEIGHT_STATISTICS = new DataType("com.huawei.polymerize.continuous.height.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_LOCATION_BOUNDARY_RANGE = new DataType("com.huawei.polymerize.continuous.location.boundary.range");
    public static final DataType POLYMERIZE_CONTINUOUS_NUTRITION_FACTS_STATISTICS = new DataType("com.huawei.polymerize.continuous.nutrition.facts.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_POWER_STATISTICS = new DataType("com.huawei.polymerize.continuous.power.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_SPEED_STATISTICS = new DataType("com.huawei.polymerize.continuous.speed.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_WORKOUT_DURATION = new DataType("com.huawei.polymerize.continuous.workout.duration");
    public static final DataType POLYMERIZE_DISTANCE_DELTA = new DataType("com.huawei.polymerize.distance.delta");
    public static final DataType POLYMERIZE_HYDRATION = new DataType("com.huawei.polymerize.hydration");
    public static final DataType POLYMERIZE_STEP_COUNT_DELTA = new DataType("com.huawei.polymerize.step.count.delta");

    public static final Parcelable.Creator<DataType> CREATOR = new Parcelable.Creator<DataType>() {
        @Override
        public DataType createFromParcel(Parcel source) {
            return new DataType(source.readString());
        }

        @Override
        public DataType[] newArray(int size) {
            return new DataType[size];
        }
    };

    private final String name;

    DataType(String name) {
        this.name = name;
    }

    public static String getMimeType(DataType dataType) {
        return "vnd.huawei.hihealth.data_type/" + dataType.name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DataType && name.equals(((DataType) obj).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "DataType{" + name + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
