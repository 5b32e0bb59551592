/*
 * Offers the same settings calls as SettingController but turns each SettingsApi result into a
 * PendingResult through HealthStatusMapper. The data-type calls use DataTypeConverter to produce a
 * DataTypeResult, while disableHiHealth yields a plain Status.
 */
package com.huawei.hms.hihealth;

import com.huawei.hms.hihealth.internal.HealthStatusMapper;
import com.huawei.hms.hihealth.internal.api.SettingsApi;
import com.huawei.hms.hihealth.options.DataTypeAddOptions;
import com.huawei.hms.hihealth.result.DataTypeResult;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public class SettingManager {
    /**
     * Each SettingManager builds its own SettingsApi; the field's marker type forces the casts
     * below.
     */
    private SettingsMarker settingsApi = new SettingsApi();
    
    public PendingResult<DataTypeResult> addDataType(HiHealthKitClient hiHealthKitClient, DataTypeAddOptions dataTypeAddOptions) {
        return HealthStatusMapper.toPendingResult(((SettingsApi) this.settingsApi).addDataType(dataTypeAddOptions), new DataTypeConverter());
    }
    
    public PendingResult<Status> disableHiHealth(HiHealthKitClient hiHealthKitClient) {
        return HealthStatusMapper.toPendingResult(((SettingsApi) this.settingsApi).disableHiHealth());
    }
    
    public PendingResult<DataTypeResult> readDataType(HiHealthKitClient hiHealthKitClient, String str) {
        return HealthStatusMapper.toPendingResult(((SettingsApi) this.settingsApi).readDataType(str), new DataTypeConverter());
    }
}
