/* Stand-in for Health Kit's SensorsApi (not served by any registry): the sensors calls of the health service, which is not
   present, so each task fails with a "not available" ApiException. */
package com.huawei.hms.hihealth.internal.api;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.HiHealthKitClient;
import com.huawei.hms.hihealth.SensorCallbackMarker;
import com.huawei.hms.hihealth.data.DataCollector;
import com.huawei.hms.hihealth.options.DataCollectorsOptions;
import com.huawei.hms.hihealth.options.OnSamplePointListener;
import com.huawei.hms.hihealth.options.SensorOptions;

import java.util.List;

public class SensorsApi implements SensorCallbackMarker {
    private static final SensorsApi INSTANCE = new SensorsApi();

    protected SensorsApi() {
    }

    public static SensorsApi getInstance() {
        return INSTANCE;
    }

    public Task<List<DataCollector>> getDataCollectors(DataCollectorsOptions dataCollectorsOptions) {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<Void> register(SensorOptions sensorOptions, PendingIntent pendingIntent) {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<Void> register(SensorOptions sensorOptions, OnSamplePointListener listener) {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<Void> unregister(PendingIntent pendingIntent) {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<Boolean> unregister(OnSamplePointListener listener) {
        return HiHealthKitClient.notAvailableTask();
    }
}
