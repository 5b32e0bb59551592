/* Stand-in for Health Kit's SensorCallbackMarker (not served by any registry): a type tag its callers declare fields with. */
package com.huawei.hms.hihealth;

public interface SensorCallbackMarker {
}
