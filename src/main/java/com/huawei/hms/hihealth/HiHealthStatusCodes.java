/*
 * Defines the health kit's numeric status codes on top of the common ones and maps each to a
 * readable English message. The static initializer fills a private map once when the class loads,
 * and getStatusCodeMessage reads it, handing any code the map lacks to
 * CommonStatusCodes.getStatusCodeString. Positive codes from 50000 mark failures, while the four
 * negative codes have messages that begin with "Success with", so a negative value here reports a
 * success with extra information rather than an error.
 */
package com.huawei.hms.hihealth;

import com.huawei.hms.common.api.CommonStatusCodes;

import java.util.HashMap;

public class HiHealthStatusCodes extends CommonStatusCodes {
    /**
     * Values are not in declaration order and have gaps: 50016 and 50017 have neither a constant
     * nor a message, so lookups for them fall through to the common codes.
     */
    public static final int ACTIVITY_RECORD_ENDED_ERROR = 50009;
    public static final int ACTIVITY_RECORD_TIMESTAMPS_ERROR = 50020;
    public static final int API_EXCEPTION_ERROR = 50011;
    public static final int APP_MISMATCH_ERROR = 50004;
    public static final int APP_NOT_ENABLED_ERROR = 50010;
    public static final int BLUETOOTH_FORBIDDEN_ERROR = 50014;
    public static final int DATA_IS_TOO_LARGE = 50025;
    public static final int DUPLICATED_DATA_TYPE_ERROR = 50001;
    public static final int EXISTED_RECORDER_ERROR = -50001;
    public static final int MISMATCH_DATA_TYPE_ERROR = 50002;
    public static final int MISMATCH_PACKAGE_NAME_ERROR = 50015;
    public static final int NEED_APP_WHITELIST_ERROR = 50024;
    public static final int NONEXISTENT_DATA_COLLECTOR_ERROR = 50018;
    public static final int NOT_EXIST_DATA_TYPE_ERROR = 50003;
    public static final int NO_AUTHORITY_ERROR = 50000;
    public static final int NO_BLE_PERMISSION_ERROR = 50006;
    public static final int NO_DATA_COLLECTOR_ERROR = -50000;
    public static final int NO_MONITOR_ERROR = -50003;
    public static final int NO_SAVED_DEVICE_ERROR = -50002;
    public static final int POLYMERIZED_NOT_SUPPORTED_ERROR = 50012;
    public static final int SAMPLE_SET_TIMESTAMP_ERROR = 50019;
    public static final int SYSTEM_VERSION_IS_INVALID = 50026;
    public static final int TRY_AGAIN_ERROR = 50008;
    public static final int UNKNOWN_AUTH_ERROR = 50005;
    public static final int UNSUPPORTED_ACCOUNT_ERROR = 50013;
    public static final int UNSUPPORTED_DATA_TYPE_ERROR = 50023;
    public static final int UNSUPPORTED_PLATFORM_ERROR = 50007;
    public static final int USELESS_SAMPLE_POINT_ERROR = 50021;
    public static final int USELESS_TIMESTAMP_ERROR = 50022;
    /**
     * Keyed by boxed status code, it is written only in the static block below and only read
     * afterwards, so no code adds or changes entries at run time.
     */
    private static final HashMap<Integer, String> messages = new HashMap<>();

    static {
        // The negative codes are put using the named constants while the rest use literal values
        // that equal the constants above, so adding a code means updating both the constant and
        // its entry here.
        messages.put(Integer.valueOf(NO_DATA_COLLECTOR_ERROR), "Success with no data collector");
        messages.put(Integer.valueOf(EXISTED_RECORDER_ERROR), "Success with already recorded");
        messages.put(Integer.valueOf(NO_SAVED_DEVICE_ERROR), "Success with no saved device");
        messages.put(Integer.valueOf(NO_MONITOR_ERROR), "Success with monitor not registered for fitness data updates");
        messages.put(50000, "Application requires user authorization");
        messages.put(50001, "The data type already exists");
        messages.put(50002, "Data type does not match package name");
        messages.put(50003, "Data type not exist");
        messages.put(50004, "App mismatch");
        messages.put(50005, "Unknown authorization error");
        messages.put(50006, "Missing ble device permission");
        messages.put(50007, "Unsupported platform");
        messages.put(50008, "Temporary error");
        messages.put(50009, "The activity record already has an end time");
        messages.put(50010, "Application not enabled");
        messages.put(50011, "Api exception");
        messages.put(50012, "Polymerize not supported");
        messages.put(50013, "Unsupported account");
        messages.put(50014, "Bluetooth is forbidden");
        messages.put(50015, "Data collector does not match the application's package name");
        messages.put(50018, "Data collector not found");
        messages.put(50019, "Sample set timestamp inconsistent with update time range");
        messages.put(50020, "Invalid activity record timestamps");
        messages.put(50021, "Invalid sample point");
        messages.put(50022, "Invalid timestamp");
        messages.put(50023, "The data type is unsupported");
        messages.put(50024, "Need application whitelist");
        messages.put(50025, "Data is too large,please check time range");
        messages.put(50026, "Not support current system version");
    }

    /**
     * Checks the map first, so -50001 yields "Success with already recorded"; a code with no
     * entry, such as 50016, is passed unchanged to CommonStatusCodes.getStatusCodeString, whose
     * result is returned as is.
     */
    public static String getStatusCodeMessage(int i) {
        if (messages.containsKey(Integer.valueOf(i))) {
            return messages.get(Integer.valueOf(i));
        }
        return CommonStatusCodes.getStatusCodeString(i);
    }
}
