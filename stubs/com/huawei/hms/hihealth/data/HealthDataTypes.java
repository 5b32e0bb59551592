/* Stand-in for Health Kit's HealthDataTypes (not served by any registry): the health data types the project's copies use. */
package com.huawei.hms.hihealth.data;

public final class HealthDataTypes {
    public static final DataType DT_CONTINUOUS_MENSTRUAL_FLOW = new DataType("com.huawei.continuous.menstrual.flow");
    public static final DataType DT_INSTANTANEOUS_BLOOD_GLUCOSE = new DataType("com.huawei.instantaneous.blood.glucose");
    public static final DataType DT_INSTANTANEOUS_BLOOD_PRESSURE = new DataType("com.huawei.instantaneous.blood.pressure");
    public static final DataType DT_INSTANTANEOUS_BODY_TEMPERATURE = new DataType("com.huawei.instantaneous.body.temperature");
    public static final DataType DT_INSTANTANEOUS_BODY_TEMPERATURE_REST = new DataType("com.huawei.instantaneous.body.temperature.rest");
    public static final DataType DT_INSTANTANEOUS_CERVICAL_MUCUS = new DataType("com.huawei.instantaneous.cervical.mucus");
    public static final DataType DT_INSTANTANEOUS_CERVICAL_STATUS = new DataType("com.huawei.instantaneous.cervical.status");
    public static final DataType DT_INSTANTANEOUS_OVULATION_DETECTION = new DataType("com.huawei.instantaneous.ovulation.detection");
    public static final DataType DT_INSTANTANEOUS_SPO2 = new DataType("com.huawei.instantaneous.spo2");
    public static final DataType DT_INSTANTANEOUS_VAGINAL_SPECKLE = new DataType("com.huawei.instantaneous.vaginal.speckle");
    public static final DataType POLYMERIZE_CONTINUOUS_BODY_BLOOD_GLUCOSE_STATISTICS = new DataType("com.huawei.polymerize.continuous.body.blood.glucose.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_BODY_BLOOD_PRESSURE_STATISTICS = new DataType("com.huawei.polymerize.continuous.body.blood.pressure.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_BODY_TEMPERATURE_REST_STATISTICS = new DataType("com.huawei.polymerize.continuous.body.temperature.rest.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_BODY_TEMPERATURE_STATISTICS = new DataType("com.huawei.polymerize.continuous.body.temperature.statistics");
    public static final DataType POLYMERIZE_CONTINUOUS_MENSTRUAL_FLOW = new DataType("com.huawei.polymerize.continuous.menstrual.flow");
    public static final DataType POLYMERIZE_CONTINUOUS_SPO2_STATISTICS = new DataType("com.huawei.polymerize.continuous.spo2.statistics");
    public static final DataType POLYMERIZE_INSTANTANEOUS_CERVICAL_MUCUS = new DataType("com.huawei.polymerize.instantaneous.cervical.mucus");
    public static final DataType POLYMERIZE_INSTANTANEOUS_CERVICAL_STATUS = new DataType("com.huawei.polymerize.instantaneous.cervical.status");
    public static final DataType POLYMERIZE_INSTANTANEOUS_OVULATION_DETECTION = new DataType("com.huawei.polymerize.instantaneous.ovulation.detection");
    public static final DataType POLYMERIZE_INSTANTANEOUS_VAGINAL_SPECKLE = new DataType("com.huawei.polymerize.instantaneous.vaginal.speckle");

    private HealthDataTypes() {
    }
}
