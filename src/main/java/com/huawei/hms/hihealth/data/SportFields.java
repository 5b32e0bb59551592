package com.huawei.hms.hihealth.data;

/**
 * Constants naming the data fields used for fitness machines, grouped by name prefix: treadmill
 * data, supported ranges, machine control, cross trainer data, machine status, extension data and
 * device information. Each factory call fixes the field's type, int or string. The string passed
 * in is the field name, and it need not match the constant's identifier. For example,
 * FIELD_FITNESS_MACHINE_CONTROL_PARAMETER is named fitness_machine_control_op_parameter.
 * FIELD_TRAINING_STATUS and FIELD_TRAINING_STATUS_STRING share a description but are two separate
 * fields, one int and one string. Each supported range is a set of three int fields: minimum,
 * maximum and minimum increment.
 */
public class SportFields {
    /**
     * Treadmill Data.Instantaneous Speed
     */
    public static final Field FIELD_TREADMILL_INSTANTANEOUS_SPEED = Field.newIntField("treadmill_instantaneous_speed");

    /**
     * Treadmill Data.Average Speed
     */
    public static final Field FIELD_TREADMILL_AVERAGE_SPEED = Field.newIntField("treadmill_average_speed");

    /**
     * Treadmill Data.Total Distance
     */
    public static final Field FIELD_TREADMILL_TOTAL_DISTANCE = Field.newIntField("treadmill_total_distance");

    /**
     * Treadmill Data.Inclination
     */
    public static final Field FIELD_TREADMILL_INCLINATION = Field.newIntField("treadmill_inclination");

    /**
     * Treadmill Data.Ramp Angle Setting
     */
    public static final Field FIELD_TREADMILL_RAMP_ANGLE_SETTING = Field.newIntField("treadmill_ramp_angle_setting");

    /**
     * Treadmill Data.Positive Elevation Gain
     */
    public static final Field FIELD_TREADMILL_POSITIVE_ELEVATION_GAIN =
        Field.newIntField("treadmill_positive_elevation_gain");

    /**
     * Treadmill Data.Negative Elevation Gain
     */
    public static final Field FIELD_TREADMILL_NEGATIVE_ELEVATION_GAIN =
        Field.newIntField("treadmill_negative_elevation_gain");

    /**
     * Treadmill Data.Instantaneous Pace
     */
    public static final Field FIELD_TREADMILL_INSTANTANEOUS_PACE = Field.newIntField("treadmill_instantaneous_pace");

    /**
     * Treadmill Data.Average Pace
     */
    public static final Field FIELD_TREADMILL_AVERAGE_PACE = Field.newIntField("treadmill_average_pace");

    /**
     * Treadmill Data.Total Energy
     */
    public static final Field FIELD_TREADMILL_TOTAL_ENERGY = Field.newIntField("treadmill_total_energy");

    /**
     * Treadmill Data.Energy Per Hour
     */
    public static final Field FIELD_TREADMILL_ENERGY_PER_HOUR = Field.newIntField("treadmill_energy_per_hour");

    /**
     * Treadmill Data.Energy Per Minute
     */
    public static final Field FIELD_TREADMILL_ENERGY_PER_MINUTE = Field.newIntField("treadmill_energy_per_minute");

    /**
     * Treadmill Data.Metabolic Equivalent
     */
    public static final Field FIELD_TREADMILL_METABOLIC_EQUIVALENT =
        Field.newIntField("treadmill_metabolic_equivalent");

    /**
     * Treadmill Data.Heart Rate
     */
    public static final Field FIELD_TREADMILL_HEART_RATE = Field.newIntField("treadmill_heart_rate");

    /**
     * Treadmill Data.Elapsed Time
     */
    public static final Field FIELD_TREADMILL_ELAPSED_TIME = Field.newIntField("treadmill_elapsed_time");

    /**
     * Treadmill Data.Remaining Time
     */
    public static final Field FIELD_TREADMILL_REMAINING_TIME = Field.newIntField("treadmill_remaining_time");

    /**
     * Treadmill Data.Force On Belt
     */
    public static final Field FIELD_TREADMILL_FORCE_ON_BELT = Field.newIntField("treadmill_force_on_belt");

    /**
     * Treadmill Data.Power Output
     */
    public static final Field FIELD_TREADMILL_POWER_OUTPUT = Field.newIntField("treadmill_power_output");

    /**
     * Training Status
     */
    public static final Field FIELD_TRAINING_STATUS = Field.newIntField("training_status");

    /**
     * Training Status
     */
    public static final Field FIELD_TRAINING_STATUS_STRING = Field.newStringField("training_status_string");

    /**
     * Supported Speed Range
     */
    public static final Field FIELD_SUPPORTED_MINIMUM_SPEED = Field.newIntField("supported_minimum_speed");

    /**
     * Supported Speed Range
     */
    public static final Field FIELD_SUPPORTED_MAXIMUM_SPEED = Field.newIntField("supported_maximum_speed");

    /**
     * Supported Speed Range
     */
    public static final Field FIELD_SUPPORTED_MINIMUM_INCREMENT = Field.newIntField("supported_minimum_increment");

    /**
     * Supported Inclination Range
     */
    public static final Field FIELD_SUPPORTED_INCLINATION_MIN_INCLINATION =
        Field.newIntField("supported_inclination_minimum_inclination");

    /**
     * Supported Inclination Range
     */
    public static final Field FIELD_SUPPORTED_INCLINATION_MAX_INCLINATION =
        Field.newIntField("supported_inclination_maximum_inclination");

    /**
     * Supported Inclination Range
     */
    public static final Field FIELD_SUPPORTED_INCLINATION_MIN_INCREMENT =
        Field.newIntField("supported_inclination_minimum_increment");

    /**
     * Supported Resistance Level Range
     */
    public static final Field FIELD_SUPPORTED_LEVEL_MIN_RESISTANCE_LEVEL =
        Field.newIntField("supported_level_minimum_resistance_level");

    /**
     * Supported Resistance Level Range
     */
    public static final Field FIELD_SUPPORTED_LEVEL_MAX_RESISTANCE_LEVEL =
        Field.newIntField("supported_level_maximum_resistance_level");

    /**
     * Supported Resistance Level Range
     */
    public static final Field FIELD_SUPPORTED_LEVEL_MIN_INCREMENT = Field.newIntField("supported_level_minimum_increment");

    /**
     * Supported Heart Rate Range
     */
    public static final Field FIELD_SUPPORTED_HEART_MIN_HEART_RATE =
        Field.newIntField("supported_heart_minimum_heart_rate");

    /**
     * Supported Heart Rate Range
     */
    public static final Field FIELD_SUPPORTED_HEART_MAX_HEART_RATE =
        Field.newIntField("supported_heart_maximum_heart_rate");

    /**
     * Supported Heart Rate Range
     */
    public static final Field FIELD_SUPPORTED_HEART_MIN_INCREMENT = Field.newIntField("supported_heart_minimum_increment");

    /**
     * Supported Power Range
     */
    public static final Field FIELD_SUPPORTED_POWER_MIN_POWER = Field.newIntField("supported_power_minimum_power");

    /**
     * Supported Power Range
     */
    public static final Field FIELD_SUPPORTED_POWER_MAX_POWER = Field.newIntField("supported_power_maximum_power");

    /**
     * Supported Power Range
     */
    public static final Field FIELD_SUPPORTED_POWER_MIN_INCREMENT = Field.newIntField("supported_power_minimum_increment");

    /**
     * Fitness Machine Feature
     */
    public static final Field FIELD_FITNESS_MACHINE_FEATURE = Field.newIntField("fitness_machine_feature");

    /**
     * Fitness Machine Target Setting
     */
    public static final Field FIELD_FITNESS_TARGET_SETTING = Field.newIntField("fitness_target_setting");

    /**
     * Fitness Machine Control point response op code
     */
    public static final Field FIELD_FITNESS_MACHINE_CONTROL_RESPONSE_OP_CODE =
        Field.newIntField("fitness_machine_control_response_op_code");

    /**
     * Fitness Machine Control point request op code
     */
    public static final Field FIELD_FITNESS_MACHINE_CONTROL_REQUEST_OP_CODE =
        Field.newIntField("fitness_machine_control_request_op_code");

    /**
     * Fitness Machine Control point result code
     */
    public static final Field FIELD_FITNESS_MACHINE_CONTROL_RESULT_OP_CODE =
        Field.newIntField("fitness_machine_control_result_op_code");

    /**
     * Fitness Machine Control point op parameter
     */
    public static final Field FIELD_FITNESS_MACHINE_CONTROL_PARAMETER =
        Field.newIntField("fitness_machine_control_op_parameter");

    /**
     * Cross Trainer Data.Instantaneous Speed
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_INSTANTANEOUS_SPEED =
        Field.newIntField("cross_trainer_instantaneous_speed");

    /**
     * Cross Trainer Data.Average Speed
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_AVERAGE_SPEED = Field.newIntField("cross_trainer_average_speed");

    /**
     * Cross Trainer Data.Total Distance
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_TOTAL_DISTANCE = Field.newIntField("cross_trainer_total_distance");

    /**
     * Cross Trainer Data.Step Per Minute
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_STEP_PER_MINUTE =
        Field.newIntField("cross_trainer_step_per_minute");

    /**
     * Cross Trainer Data.Average Step Rate
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_AVERAGE_STEP_RATE =
        Field.newIntField("cross_trainer_average_step_rate");

    /**
     * Cross Trainer Data.Stride Count
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_STRIDE_COUNT = Field.newIntField("cross_trainer_stride_count");

    /**
     * Cross Trainer Data.Positive Elevation Gain
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_POSITIVE_ELEVATION_GAIN =
        Field.newIntField("cross_trainer_positive_elevation_gain");

    /**
     * Cross Trainer Data.Negative Elevation Gain
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_NEGATIVE_ELEVATION_GAIN =
        Field.newIntField("cross_trainer_negative_elevation_gain");

    /**
     * Cross Trainer Data.Inclination
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_INCLINATION = Field.newIntField("cross_trainer_inclination");

    /**
     * Cross Trainer Data.Resistance Level
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_RESISTANCE_LEVEL =
        Field.newIntField("cross_trainer_resistance_level");

    /**
     * Cross Trainer Data.Ramp Angle Setting
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_RAMP_ANGLE_SETTING =
        Field.newIntField("cross_trainer_ramp_angle_setting");

    /**
     * Cross Trainer Data.Instantaneous Power
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_INSTANTANEOUS_POWER =
        Field.newIntField("cross_trainer_instantaneous_power");

    /**
     * Cross Trainer Data.Average Power
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_AVERAGE_POWER = Field.newIntField("cross_trainer_average_power");

    /**
     * Cross Trainer Data.Total Energy
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_TOTAL_ENERGY = Field.newIntField("cross_trainer_total_energy");

    /**
     * Cross Trainer Data.Energy Per Hour
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_ENERGY_PER_HOUR =
        Field.newIntField("cross_trainer_energy_per_hour");

    /**
     * Cross Trainer Data.Energy Per Minute
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_ENERGY_PER_MINUTE =
        Field.newIntField("cross_trainer_energy_per_minute");

    /**
     * Cross Trainer Data.Heart Rate
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_HEART_RATE = Field.newIntField("cross_trainer_heart_rate");

    /**
     * Cross Trainer Data.Metabolic Equivalent
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_METABOLIC_EQUIVALENT =
        Field.newIntField("cross_trainer_metabolic_equivalent");

    /**
     * Cross Trainer Data.Elapsed Time
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_ELAPSED_TIME = Field.newIntField("cross_trainer_elapsed_time");

    /**
     * Cross Trainer Data.Remaining Time
     */
    public static final Field FIELD_CROSS_TRAINER_DATA_REMAINING_TIME =
        Field.newIntField("cross_trainer_remaining_time");

    /**
     * machine status op code
     */
    public static final Field FIELD_MACHINE_STATUS_OP_CODE = Field.newIntField("machine_status_op_code");

    /**
     * extension data unlock code
     */
    public static final Field FIELD_EXTENSION_DATA_UNLOCK_CODE =
        Field.newStringField("extension_data_unlock_code");

    /**
     * extension data heart rate
     */
    public static final Field FIELD_EXTENSION_DATA_HEART_RATE =
        Field.newIntField("extension_data_heart_rate");

    /**
     * extension data total energy
     */
    public static final Field FIELD_EXTENSION_DATA_TOTAL_ENERGY =
        Field.newIntField("extension_data_total_energy");

    /**
     * extension data dynamic energy
     */
    public static final Field FIELD_EXTENSION_DATA_DYNAMIC_ENERGY =
        Field.newIntField("extension_data_dynamic_energy");

    /**
     * extension data step count
     */
    public static final Field FIELD_EXTENSION_DATA_STEP_COUNT =
        Field.newIntField("extension_data_step_count");

    /**
     * machine status op parameter
     */
    public static final Field FIELD_MACHINE_STATUS_PARAMETER = Field.newIntField("machine_status_parameter");

    /**
     *characteristics uuid
     */
    public static final Field FIELD_CHARACTERISTIC_UUID = Field.newStringField("characteristics_uuid");

    /**
     *services uuid
     */
    public static final Field FIELD_SERVICES_UUID = Field.newStringField("services_uuid");

    /**
     *custom command content
     */
    public static final Field FIELD_CUSTOM_COMMAND_CONTENT = Field.newStringField("custom_command_content");

    /**
     *Device information service manufacturer name.
     */
    public static final Field FIELD_DIS_MANUFACTURER_NAME = Field.newStringField("manufacturer_name");

    /**
     * The device information fields are all strings. Unlike the other groups, their names carry no
     * group prefix, so this one is named model_number rather than sharing a common dis_ prefix.
     */
    public static final Field FIELD_DIS_MODEL_NUMBER = Field.newStringField("model_number");

    /**
     * Serial number is a string field like the rest of this group, so any characters are kept as
     * given.
     */
    public static final Field FIELD_DIS_SERIAL_NUMBER = Field.newStringField("serial_number");

    /**
     * Hardware revision is a separate string field from the firmware and software revisions that
     * follow.
     */
    public static final Field FIELD_DIS_HARDWARE_REVISION = Field.newStringField("hardware_revision");

    /**
     * Firmware revision is kept as a string, so its value is not parsed as a number.
     */
    public static final Field FIELD_DIS_FIRMWARE_REVISION = Field.newStringField("firmware_revision");

    /**
     * Software revision is the third revision field, and it is also a string.
     */
    public static final Field FIELD_DIS_SOFTWARE_REVISION = Field.newStringField("software_revision");

    /**
     * System ID is a string field too, not an int like most of the other fields in this class.
     */
    public static final Field FIELD_DIS_SYSTEM_ID = Field.newStringField("system_id");

    /**
     * The constructor is private, so this class is never instantiated and serves only as a holder
     * of static constants.
     */
    private SportFields() {
    }
}
