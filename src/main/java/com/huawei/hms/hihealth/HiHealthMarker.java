/*
 * Empty interface with no methods; it serves only as a type.
 */
package com.huawei.hms.hihealth;

public interface HiHealthMarker {
}
