/*
 * Empty interface with no methods, used only as a type.
 */
package com.huawei.hms.hihealth;

public interface HiHealthListenerMarker {
}
