/* Stand-in for Health Kit's obfuscated internal.targets.aabh (not served by any registry): the sensors calls under their
   obfuscated names; the health service is not present, so each task fails with a "not available" ApiException. */
package com.huawei.hms.hihealth.internal.targets;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.HiHealthKitClient;
import com.huawei.hms.hihealth.aabp;
import com.huawei.hms.hihealth.data.DataCollector;
import com.huawei.hms.hihealth.internal.api.SensorsApi;
import com.huawei.hms.hihealth.options.BleCommandOptions;
import com.huawei.hms.hihealth.options.DataCollectorsOptions;
import com.huawei.hms.hihealth.options.OnSamplePointListener;
import com.huawei.hms.hihealth.options.SensorOptions;

import java.util.List;

public class aabh extends SensorsApi implements aabp {
    public static aabp aabc() {
        return new aabh();
    }

    public Task<List<DataCollector>> aab(DataCollectorsOptions dataCollectorsOptions) {
        return getDataCollectors(dataCollectorsOptions);
    }

    public Task<Void> aab(SensorOptions sensorOptions, PendingIntent pendingIntent) {
        return register(sensorOptions, pendingIntent);
    }

    public Task<Void> aab(SensorOptions sensorOptions, OnSamplePointListener listener) {
        return register(sensorOptions, listener);
    }

    public Task<Void> aab(BleCommandOptions bleCommandOptions, OnSamplePointListener listener) {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<Void> aab(PendingIntent pendingIntent) {
        return unregister(pendingIntent);
    }

    public Task<Boolean> aab(OnSamplePointListener listener) {
        return unregister(listener);
    }
}
