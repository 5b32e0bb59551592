/*
 * Builds a lookup table, at class initialisation, from raw health data types to the aggregate
 * types that summarise them. Each key is a sample-level type from DataType or HealthDataTypes, and
 * each value is a one-element list naming its aggregate counterpart, so a caller holding a raw
 * type can find the type to ask for when it wants aggregated results. The static initialiser fills
 * the map before any code can read it, and nothing else in the class reads or writes it.
 */
package com.huawei.hms.hihealth.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance members; the class exists only to hold the static table below.
 */
public final class PolymerizeMapping {

    /**
     * Lookups depend on the key's equals and hashCode, so get must be given an instance equal to
     * one of the constants put below; any other type returns null. The map is a mutable HashMap
     * that callers can change. Each value is an immutable singleton list, so giving a raw type a
     * second aggregate means replacing its list rather than adding to it.
     */
    public static final Map<DataType, List<DataType>> polymerizeTypes = new HashMap<DataType, List<DataType>>();

    static {
        // A later put with an equal key silently replaces the earlier value, so each raw type
        // should appear only once in this block.
        polymerizeTypes
                .put(DataType.DT_CONTINUOUS_WORKOUT_DURATION,
                        Collections.singletonList(DataType.POLYMERIZE_CONTINUOUS_WORKOUT_DURATION));

        polymerizeTypes.put(DataType.DT_CONTINUOUS_EXERCISE_INTENSITY,
                Collections.singletonList(DataType.POLYMERIZE_CONTINUOUS_EXERCISE_INTENSITY_STATISTICS));

        polymerizeTypes.put(DataType.DT_CONTINUOUS_ACTIVITY_SEGMENT,
                Collections.singletonList(DataType.POLYMERIZE_CONTINUOUS_ACTIVITY_STATISTICS));

        polymerizeTypes.put(DataType.DT_INSTANTANEOUS_CALORIES_BMR,
                Collections.singletonList(DataType.POLYMERIZE_CONTINUOUS_CALORIES_BMR_STATISTICS));

        polymerizeTypes.put(DataType.DT_INSTANTANEOUS_BODY_FAT_RATE,
                Collections.singletonList(DataType.POLYMERIZE_CONTINUOUS_BODY_FAT_RATE_STATISTICS));

        polymerizeTypes.put(DataType.DT_CONTINUOUS_CALORIES_BURNT,
                Collections.singletonList(DataType.POLYMERIZE_CALORIES_EXPENDED));

        polymerizeTypes.put(DataType.DT_CONTINUOUS_DISTANCE_DELTA,
                Collections.singletonList(DataType.POLYMERIZE_DISTANCE_DELTA));

        // The location sample is the only raw type here whose aggregate is a boundary range rather
        // than a statistics, delta or total type.
        polymerizeTypes.put(DataType.DT_INSTANTANEOUS_LOCATION_SAMPLE,
                Collections.singletonList(DataType.POLYMERIZE_CONTINUOUS_LOCATION_BOUNDARY_RANGE));

        polymerizeTypes.put(DataType.DT_INSTANTANEOUS_NUTRITION_FACTS,
                Collections.singletonList(DataType.POLYMERIZE_CONTINUOUS_NUTRITION_FACTS_STATISTICS));

        polymerizeTypes.put(DataType.DT_INSTANTANEOUS_HYDRATE,
                Collections.singletonList(DataType.POLYMERIZE_HYDRATION));

        polymerizeTypes.put(DataType.DT_INSTANTANEOUS_HEART_RATE,
                Collections.singletonList(DataType.POLYMERIZE_CONTINUOUS_HEART_RATE_STATISTICS));

        polymerizeTypes.put(DataType.DT_INSTANTANEOUS_POWER_SAMPLE,
                Collections.singletonList(DataType.POLYMERIZE_CONTINUOUS_POWER_STATISTICS));

        polymerizeTypes.put(DataType.DT_INSTANTANEOUS_SPEED,
                Collections.singletonList(DataType.POLYMERIZE_CONTINUOUS_SPEED_STATISTICS));

        polymerizeTypes.put(DataType.DT_CONTINUOUS_STEPS_DELTA,
                Collections.singletonList(DataType.POLYMERIZE_STEP_COUNT_DELTA));

        polymerizeTypes.put(DataType.DT_INSTANTANEOUS_BODY_WEIGHT,
                Collections.singletonList(DataType.POLYMERIZE_CONTINUOUS_BODY_WEIGHT_STATISTICS));

        polymerizeTypes.put(DataType.DT_INSTANTANEOUS_HEIGHT,
                Collections.singletonList(DataType.POLYMERIZE_CONTINUOUS_HEIGHT_STATISTICS));

        // From here on, both keys and values come from HealthDataTypes, but they go into the same
        // map as the DataType entries above, so a key equal to one of those would overwrite it.
        polymerizeTypes.put(HealthDataTypes.DT_INSTANTANEOUS_BLOOD_PRESSURE,
                Collections.singletonList(HealthDataTypes.POLYMERIZE_CONTINUOUS_BODY_BLOOD_PRESSURE_STATISTICS));

        polymerizeTypes.put(HealthDataTypes.DT_INSTANTANEOUS_BLOOD_GLUCOSE,
                Collections.singletonList(HealthDataTypes.POLYMERIZE_CONTINUOUS_BODY_BLOOD_GLUCOSE_STATISTICS));

        polymerizeTypes.put(HealthDataTypes.DT_INSTANTANEOUS_SPO2,
                Collections.singletonList(HealthDataTypes.POLYMERIZE_CONTINUOUS_SPO2_STATISTICS));

        polymerizeTypes.put(HealthDataTypes.DT_INSTANTANEOUS_BODY_TEMPERATURE,
                Collections.singletonList(HealthDataTypes.POLYMERIZE_CONTINUOUS_BODY_TEMPERATURE_STATISTICS));

        polymerizeTypes.put(HealthDataTypes.DT_INSTANTANEOUS_BODY_TEMPERATURE_REST,
                Collections.singletonList(HealthDataTypes.POLYMERIZE_CONTINUOUS_BODY_TEMPERATURE_REST_STATISTICS));

        // The cervical, menstrual, ovulation and speckle entries map to aggregates named with the
        // same sampling kind as their raw type, instantaneous to instantaneous and continuous to
        // continuous, while the instantaneous types above map to continuous or unqualified
        // aggregates.
        polymerizeTypes.put(HealthDataTypes.DT_INSTANTANEOUS_CERVICAL_MUCUS,
                Collections.singletonList(HealthDataTypes.POLYMERIZE_INSTANTANEOUS_CERVICAL_MUCUS));

        polymerizeTypes.put(HealthDataTypes.DT_INSTANTANEOUS_CERVICAL_STATUS,
                Collections.singletonList(HealthDataTypes.POLYMERIZE_INSTANTANEOUS_CERVICAL_STATUS));

        polymerizeTypes.put(HealthDataTypes.DT_CONTINUOUS_MENSTRUAL_FLOW,
                Collections.singletonList(HealthDataTypes.POLYMERIZE_CONTINUOUS_MENSTRUAL_FLOW));

        polymerizeTypes.put(HealthDataTypes.DT_INSTANTANEOUS_OVULATION_DETECTION,
                Collections.singletonList(HealthDataTypes.POLYMERIZE_INSTANTANEOUS_OVULATION_DETECTION));

        polymerizeTypes.put(HealthDataTypes.DT_INSTANTANEOUS_VAGINAL_SPECKLE,
                Collections.singletonList(HealthDataTypes.POLYMERIZE_INSTANTANEOUS_VAGINAL_SPECKLE));
    }

}
