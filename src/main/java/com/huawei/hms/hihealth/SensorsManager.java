/*
 * Exposes sensor data-collector queries and sample-point registration as PendingResult objects by
 * forwarding each call to the shared SensorsApi instance and wrapping the returned value with
 * HealthStatusMapper. Registration and unregistration come in PendingIntent and listener forms.
 * getDataCollectors and the listener form of unregister pass a converter for the reply, while the
 * other calls use the plain overload.
 */
package com.huawei.hms.hihealth;

import android.app.PendingIntent;

import com.huawei.hms.hihealth.internal.HealthStatusMapper;
import com.huawei.hms.hihealth.internal.StatusConverter;
import com.huawei.hms.hihealth.internal.api.SensorsApi;
import com.huawei.hms.hihealth.options.DataCollectorsOptions;
import com.huawei.hms.hihealth.options.OnSamplePointListener;
import com.huawei.hms.hihealth.options.SensorOptions;
import com.huawei.hms.hihealth.result.DataCollectorsResult;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public class SensorsManager {
    /**
     * Declared as the marker type, but every method casts it to SensorsApi, so it must hold a
     * SensorsApi or each call throws ClassCastException.
     */
    private SensorCallbackMarker sensorsApi = SensorsApi.getInstance();
    
    public PendingResult<DataCollectorsResult> getDataCollectors(HiHealthKitClient hiHealthKitClient, DataCollectorsOptions dataCollectorsOptions) {
        return HealthStatusMapper.toPendingResult(((SensorsApi) this.sensorsApi).getDataCollectors(dataCollectorsOptions), new DataCollectorsConverter());
    }
    
    public PendingResult<Status> register(HiHealthKitClient hiHealthKitClient, SensorOptions sensorOptions, PendingIntent pendingIntent) {
        return HealthStatusMapper.toPendingResult(((SensorsApi) this.sensorsApi).register(sensorOptions, pendingIntent));
    }
    
    public PendingResult<Status> register(HiHealthKitClient hiHealthKitClient, SensorOptions sensorOptions, OnSamplePointListener onSamplePointListener) {
        return HealthStatusMapper.toPendingResult(((SensorsApi) this.sensorsApi).register(sensorOptions, onSamplePointListener));
    }
    
    public PendingResult<Status> unregister(HiHealthKitClient hiHealthKitClient, PendingIntent pendingIntent) {
        return HealthStatusMapper.toPendingResult(((SensorsApi) this.sensorsApi).unregister(pendingIntent));
    }
    
    public PendingResult<Status> unregister(HiHealthKitClient hiHealthKitClient, OnSamplePointListener onSamplePointListener) {
        // Only this unregister passes a StatusConverter; the PendingIntent form uses the
        // single-argument overload.
        return HealthStatusMapper.toPendingResult(((SensorsApi) this.sensorsApi).unregister(onSamplePointListener), new StatusConverter());
    }
}
