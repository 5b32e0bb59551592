/*
 * Exposes health data operations (read, insert, update, delete, sync, clear, today's summation and
 * change monitors) by forwarding each call to one shared static data API, cast to TargetsDataApi,
 * and turning the returned Task into a PendingResult through HealthStatusMapper. Calls with typed
 * results also pass a converter that shapes the task outcome into a ReadDetailResult or
 * DailyStatisticsResult. The nested GetIntentInfos builder collects a context, data type, data
 * collector, time interval and optional package, then assembles a view Intent from them. Its
 * setters must run before getIntent, which checks the interval and reads the collector.
 */
package com.huawei.hms.hihealth;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.internal.Preconditions;
import com.huawei.hms.common.internal.safeparcel.SafeParcelableSerializer;
import com.huawei.hms.hihealth.data.DataCollector;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.internal.HealthStatusMapper;
import com.huawei.hms.hihealth.internal.targets.TargetsDataApi;
import com.huawei.hms.hihealth.options.DeleteOptions;
import com.huawei.hms.hihealth.options.ModifyDataMonitorOptions;
import com.huawei.hms.hihealth.options.ReadOptions;
import com.huawei.hms.hihealth.options.UpdateOptions;
import com.huawei.hms.hihealth.resultadapter.DailyStatisticsConverter;
import com.huawei.hms.hihealth.resultadapter.DefaultResultConverter;
import com.huawei.hms.hihealth.result.DailyStatisticsResult;
import com.huawei.hms.hihealth.result.ReadDetailResult;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

import java.text.Normalizer;
import java.util.concurrent.TimeUnit;

public class DataManager {

    /**
     * Shared by every DataManager instance; each method casts it to TargetsDataApi, which holds
     * because it is initialised with that type and not reassigned in this class.
     */
    private static DataApi dataApi = new TargetsDataApi();

    /**
     * The view info.
     */
    public static class GetIntentInfos {

        private final Context context;
        private final DataType dataType;
        /**
         * Milliseconds, set by setTimeInterval; it stays 0 until then, which getIntent rejects.
         */
        private long startTime;
        private long endTime;
        /**
         * Stays null until setDataCollector runs, and getIntent reads its data type for the MIME
         * type, so it must be set before building.
         */
        private DataCollector dataCollector;
        /**
         * Optional; while null, getIntent returns the generic intent with no package or component.
         */
        private String packageName;

        public GetIntentInfos(Context context, DataType dataType) {
            this.context = context;
            this.dataType = dataType;
        }

        /**
         * Builds a view intent for the configured data collector and time interval.
         *
         * @return The new intent
         */
        public Intent getIntent() {
            // With setTimeInterval(5, 10, MINUTES), startTime is 300000 and endTime 600000, so
            // both checks pass; an unset or zero start fails here.
            Preconditions.checkState(startTime > 0, "Start time must be set");
            // An end equal to the start also fails, so the interval is never empty.
            Preconditions.checkState(endTime > startTime, "End time must be set and after start time");
            Intent intent = new Intent("vnd.huawei.hihealth.VIEW");
            intent.setType(DataType.getMimeType(dataCollector.getDataType()));

            intent.putExtra("vnd.huawei.hihealth.start_time", startTime);
            intent.putExtra("vnd.huawei.hihealth.end_time", endTime);
            // Stores the collector as a serialised extra under the data_source key, next to the
            // two timestamp extras.
            SafeParcelableSerializer.serializeToIntentExtra(dataCollector, intent, "vnd.huawei.hihealth.data_source");
            if (packageName != null) {
                String className;
                // Copies the intent before setting the package, so the unpackaged intent stays
                // intact as the fallback returned at the end.
                Intent packageIntent = new Intent(intent).setPackage(packageName);
                PackageManager packageManager = context.getPackageManager();
                // Flags of 0 mean no extra match filtering; a null result means the package has no
                // activity for this action and type.
                ResolveInfo resolveActivitInfo = packageManager.resolveActivity(packageIntent, 0);

                if (resolveActivitInfo != null && resolveActivitInfo.activityInfo != null) {
                    String activityInfoName = resolveActivitInfo.activityInfo.name;
                    // A null activity name becomes an empty string so normalisation and
                    // ComponentName get a non-null value.
                    if(activityInfoName == null) {
                        activityInfoName = "";
                    }
                    // NFKC folds compatibility characters, for example a full-width letter into
                    // its plain ASCII form, before the name is used as the class.
                    className = Normalizer.normalize(activityInfoName, Normalizer.Form.NFKC);
                    packageIntent.setComponent(new ComponentName(packageName, className));
                    return packageIntent;
                }
            }

            // Reached when no package was selected or the selected package resolves no activity.
            return intent;
        }

        /**
         * Sets the target package that handles the view intent.
         * If the package resolves an activity for the intent, that activity is set as the intent's component.
         *
         * @param packageName The name of the target package that you want to start the intent with
         */
        public GetIntentInfos selectApplication(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * Sets the data collector for the intent.<br>
         * The data collector determines the data source and must match the data type.<br>
         * For more information, please refer to {@link DataCollector}.
         *
         * @param dataCollector The data collector
         */
        public GetIntentInfos setDataCollector(DataCollector dataCollector) {
            // Rejects a collector whose data type differs from the constructor's, so the MIME type
            // built in getIntent always matches the builder's type.
            Preconditions.checkArgument(dataCollector.getDataType().equals(dataType), "Data collector is not for the data type");
            this.dataCollector = dataCollector;
            return this;
        }

        /**
         * Sets the time interval for the intent.<br>
         *
         * @param startTime The start timestamp
         * @param endTime The end timestamp
         * @param timeUnit The unit of the start and end timestamp
         */
        public GetIntentInfos setTimeInterval(long startTime, long endTime, TimeUnit timeUnit){
            // No ordering check is made here; getIntent enforces that end comes after start.
            this.startTime = timeUnit.toMillis(startTime);
            this.endTime = timeUnit.toMillis(endTime);
            return this;
        }
    }

    public PendingResult<ReadDetailResult> read(HiHealthKitClient client, ReadOptions readOptions) {
        Task task = ((TargetsDataApi)dataApi).readData(client, readOptions);
        // The result carries FAILURE with the requested data types and collectors, and is handed
        // to DefaultResultConverter along with the task.
        ReadDetailResult result = ReadDetailResult.create(Status.FAILURE, readOptions.getDataTypes(), readOptions.getDataCollectors());
        return HealthStatusMapper.toPendingResult(task, new DefaultResultConverter(result));
    }

    public PendingResult<Status> clearAll() {
        return HealthStatusMapper.toPendingResult(((TargetsDataApi)dataApi).clearAll());
    }

    public PendingResult<Status> delete(HiHealthKitClient client, DeleteOptions deleteOption) {
        return HealthStatusMapper.toPendingResult(((TargetsDataApi)dataApi).deleteData(client, deleteOption));
    }

    public PendingResult<Status> insert(HiHealthKitClient client, SampleSet sampleSet) {
        return HealthStatusMapper.toPendingResult(((TargetsDataApi)dataApi).insertData(client, sampleSet));
    }

    public PendingResult<DailyStatisticsResult> readTodaySummation(HiHealthKitClient client, DataType dataType) {
        // The converter receives the requested type so it can build the daily result for it.
        return HealthStatusMapper.toPendingResult(((TargetsDataApi)dataApi).readTodaySummation(client, dataType), new DailyStatisticsConverter(dataType));
    }

    public PendingResult<DailyStatisticsResult> readTodaySummationFromDevice(HiHealthKitClient client, DataType dataType) {
        // Same conversion as readTodaySummation, but the task comes from the device-side summation
        // call.
        Task task = ((TargetsDataApi)dataApi).readTodaySummationFromDevice(client, dataType);
        return HealthStatusMapper.toPendingResult(task, new DailyStatisticsConverter(dataType));
    }

    public PendingResult<Status> registerModifyDataMonitor(HiHealthKitClient client, ModifyDataMonitorOptions modifyDataMonitorOptions) {
        return HealthStatusMapper.toPendingResult(((TargetsDataApi)dataApi).registerModifyDataMonitor(client, modifyDataMonitorOptions));
    }

    public PendingResult<Status> syncAll() {
        return HealthStatusMapper.toPendingResult(((TargetsDataApi)dataApi).syncAll());
    }

    public PendingResult<Status> unregisterModifyDataMonitor(HiHealthKitClient client, PendingIntent pendingIntent) {
        return HealthStatusMapper.toPendingResult(((TargetsDataApi)dataApi).unregisterModifyDataMonitor(client, pendingIntent));
    }

    public PendingResult<Status> update(HiHealthKitClient client, UpdateOptions updateOptions) {
        return HealthStatusMapper.toPendingResult(((TargetsDataApi)dataApi).updateData(client, updateOptions));
    }

}
