/*
 * Forwards data-type creation, reads and disabling to a SettingsApi created per instance, and
 * returns its Task objects unchanged, without the PendingResult wrapping that SettingManager
 * applies.
 */
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.internal.api.SettingsApi;
import com.huawei.hms.hihealth.options.DataTypeAddOptions;

public class SettingController {
    /**
     * Typed as the marker interface, so each method casts it back to SettingsApi.
     */
    private SettingsMarker settingsApi = new SettingsApi();

    public Task<DataType> addDataType(DataTypeAddOptions dataTypeAddOptions) {
        return ((SettingsApi) this.settingsApi).addDataType(dataTypeAddOptions);
    }

    public Task<Void> disableHiHealth() {
        return ((SettingsApi) this.settingsApi).disableHiHealth();
    }

    public Task<DataType> readDataType(String str) {
        return ((SettingsApi) this.settingsApi).readDataType(str);
    }
}
