/*
 * Runs target-goal reads against a remote service binder obtained through the shared
 * HiHealthKitClient singleton, on a background task. readTargets first calls connect(), which
 * caches the binder in the service field, then reads that field and passes it the filter. The
 * disconnect listener registered in the constructor reaches this controller only through a weak
 * reference, and aab() nulls the cached binder so the next read binds again.
 */
package com.huawei.hms.hihealth.internal.targets;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.hihealth.HiHealthKitClient;
import com.huawei.hms.hihealth.TargetsApi;
import com.huawei.hms.hihealth.aabt;
import com.huawei.hms.hihealth.internal.aabc;
import com.huawei.hms.hihealth.internal.targets.aabd;
import com.huawei.hms.hihealth.internal.targets.aabe;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class TargetsController implements TargetsApi, aabe {
    private HiHealthKitClient client;
    /**
     * Written by connect() on the background thread and cleared by aab(); volatile makes each
     * write visible to other threads that read it.
     */
    private volatile aabt service;

    // Binds to the remote service when no binder is cached or the client is disconnected.
    private void connect() {
        aabc.aaba();
        // A cached binder is reused only while the client still reports a connection; after aab()
        // the null forces a fresh bind.
        if (this.service == null || !this.client.isConnected()) {
            this.client.connectToRemote();
            IBinder queryBinder = this.client.queryBinder(6);
            // If the query returns no binder, the field keeps its previous value, so readTargets
            // can still find null.
            if (queryBinder != null) {
                this.service = aabt.aab.aab(queryBinder);
            }
        }
    }

    @Override
    public void aab() {
        this.service = null;
        Log.i("TargetsControllerImpl", "clearBinder");
    }

    public TargetsController() {
        HiHealthKitClient hiHealthKitClient = HiHealthKitClient.getInstance();
        this.client = hiHealthKitClient;
        hiHealthKitClient.addServiceDisconnectedListener(new aabd<>(new WeakReference<>(this)));
    }

    public static void connectService(TargetsController targetsController) {
        targetsController.connect();
    }

    public static aabt getService(TargetsController targetsController) {
        return targetsController.service;
    }

    public Task<List<com.huawei.hms.hihealth.data.TargetGoal>> readTargets(final com.huawei.hms.hihealth.options.DataTypeFilter dataTypeFilter) {
        return Tasks.callInBackground(new Callable<List<com.huawei.hms.hihealth.data.TargetGoal>>() {
            @Override
            public List<com.huawei.hms.hihealth.data.TargetGoal> call() {
                List<com.huawei.hms.hihealth.data.TargetGoal> list;
                TargetsController.connectService(TargetsController.this);
                try {
                    aabt targetsService = TargetsController.getService(TargetsController.this);
                    // This is not a RemoteException, so it escapes call() instead of becoming an
                    // empty list.
                    if (targetsService == null) {
                        throw new IllegalStateException("Targets service is not connected.");
                    }
                    list = targetsService.aab(dataTypeFilter);
                    String str = "readTargets from service : " + list;
                } catch (RemoteException unused) {
                    Log.e("TargetsControllerImpl", "History read RemoteException.");
                    // A remote failure yields an empty list rather than a failed task.
                    list = Collections.emptyList();
                }
                return list;
            }
        });
    }
}
