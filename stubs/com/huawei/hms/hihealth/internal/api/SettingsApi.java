/* Stand-in for Health Kit's SettingsApi (not served by any registry): the settings calls of the health service, which is not
   present, so each task fails with a "not available" ApiException. */
package com.huawei.hms.hihealth.internal.api;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.HiHealthKitClient;
import com.huawei.hms.hihealth.SettingsMarker;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.options.DataTypeAddOptions;

public class SettingsApi implements SettingsMarker {
    public Task<DataType> addDataType(DataTypeAddOptions dataTypeAddOptions) {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<Void> disableHiHealth() {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<DataType> readDataType(String dataTypeName) {
        return HiHealthKitClient.notAvailableTask();
    }
}
