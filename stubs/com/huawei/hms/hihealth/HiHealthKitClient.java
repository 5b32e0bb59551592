/* Stand-in for Health Kit's HiHealthKitClient (not served by any registry): the link to HMS Core's health service, which is
   not present here, so binding fails with an ApiException and every call answers "not available". */
package com.huawei.hms.hihealth;

import android.os.IBinder;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public final class HiHealthKitClient {
    private static final HiHealthKitClient INSTANCE = new HiHealthKitClient();

    private HiHealthKitClient() {
    }

    public static HiHealthKitClient getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return false;
    }

    public void connectToRemote() {
        throw notAvailable();
    }

    public IBinder queryBinder(int serviceType) {
        return null;
    }

    // Never connected, so never disconnected: the listener is not called.
    public void addServiceDisconnectedListener(Runnable listener) {
    }

    public static <T> Task<T> notAvailableTask() {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(notAvailable());
        return source.getTask();
    }

    private static ApiException notAvailable() {
        int code = HiHealthStatusCodes.UNSUPPORTED_PLATFORM_ERROR;
        return new ApiException(new Status(code, HiHealthStatusCodes.getStatusCodeMessage(code)));
    }
}
