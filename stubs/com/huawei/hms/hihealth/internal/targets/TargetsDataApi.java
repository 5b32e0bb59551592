/* Stand-in for Health Kit's TargetsDataApi (not served by any registry): the data calls of the health service, which is not
   present, so each task fails with a "not available" ApiException. */
package com.huawei.hms.hihealth.internal.targets;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.DataApi;
import com.huawei.hms.hihealth.HiHealthKitClient;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.options.DeleteOptions;
import com.huawei.hms.hihealth.options.ModifyDataMonitorOptions;
import com.huawei.hms.hihealth.options.ReadOptions;
import com.huawei.hms.hihealth.options.UpdateOptions;
import com.huawei.hms.hihealth.result.ReadDetailResult;

public class TargetsDataApi implements DataApi {
    public Task<ReadDetailResult> readData(HiHealthKitClient client, ReadOptions readOptions) {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<Void> clearAll() {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<Void> deleteData(HiHealthKitClient client, DeleteOptions deleteOptions) {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<Void> insertData(HiHealthKitClient client, SampleSet sampleSet) {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<SampleSet> readTodaySummation(HiHealthKitClient client, DataType dataType) {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<SampleSet> readTodaySummationFromDevice(HiHealthKitClient client, DataType dataType) {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<Void> registerModifyDataMonitor(HiHealthKitClient client, ModifyDataMonitorOptions options) {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<Void> syncAll() {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<Void> unregisterModifyDataMonitor(HiHealthKitClient client, PendingIntent pendingIntent) {
        return HiHealthKitClient.notAvailableTask();
    }

    public Task<Void> updateData(HiHealthKitClient client, UpdateOptions updateOptions) {
        return HiHealthKitClient.notAvailableTask();
    }
}
