/*
 * Empty interface; SettingManager and SettingController hold SettingsApi through this type and
 * cast it back.
 */
package com.huawei.hms.hihealth;

public interface SettingsMarker {
}
