/*
 * Exposes sensor operations as asynchronous Task results: listing data collectors, registering and
 * unregistering for sample updates by PendingIntent or by listener, and sending BLE commands.
 * Every method forwards its arguments unchanged to one implementation object obtained in the
 * constructor and returns that object's Task directly.
 */
package com.huawei.hms.hihealth;

import android.app.PendingIntent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.data.DataCollector;
import com.huawei.hms.hihealth.internal.targets.aabh;
import com.huawei.hms.hihealth.options.BleCommandOptions;
import com.huawei.hms.hihealth.options.DataCollectorsOptions;
import com.huawei.hms.hihealth.options.OnSamplePointListener;
import com.huawei.hms.hihealth.options.SensorOptions;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.List;

public class SensorsController {
    /**
     * Set once in the constructor from aabh.aabc() and then used by every method after a cast to
     * aabh.
     */
    private aabp impl;

    public SensorsController(AuthHuaweiId authHuaweiId) {
        if (null == this.impl) {
            this.impl = aabh.aabc();
            Log.i("SensorsController", "SensorsController mSensorsController");
        }
    }

    public Task<List<DataCollector>> getDataCollectors(DataCollectorsOptions dataCollectorsOptions) {
        return ((aabh) this.impl).aab(dataCollectorsOptions);
    }

    public Task<Void> register(SensorOptions sensorOptions, PendingIntent pendingIntent) {
        return ((aabh) this.impl).aab(sensorOptions, pendingIntent);
    }

    public Task<Void> register(SensorOptions sensorOptions, OnSamplePointListener onSamplePointListener) {
        return ((aabh) this.impl).aab(sensorOptions, onSamplePointListener);
    }

    public Task<Void> sendCommand(BleCommandOptions bleCommandOptions, OnSamplePointListener onSamplePointListener) {
        return ((aabh) this.impl).aab(bleCommandOptions, onSamplePointListener);
    }

    /**
     * The two unregister overloads return different Task types: the PendingIntent form completes
     * with Void, the listener form with a Boolean.
     */
    public Task<Void> unregister(PendingIntent pendingIntent) {
        return ((aabh) this.impl).aab(pendingIntent);
    }

    public Task<Boolean> unregister(OnSamplePointListener onSamplePointListener) {
        return ((aabh) this.impl).aab(onSamplePointListener);
    }
}
