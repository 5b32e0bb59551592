/* Stand-in for Health Kit's HealthStatusMapper (not served by any registry): maps a failure message to a Status and turns a
   Task into a PendingResult through a converter. */
package com.huawei.hms.hihealth.internal;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.HiHealthStatusCodes;
import com.huawei.hms.hihealth.resultadapter.ResultConverter;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;

import java.util.concurrent.CountDownLatch;

public final class HealthStatusMapper {
    private HealthStatusMapper() {
    }

    // An ApiException message reads "code: text"; a message without a leading code maps to FAILURE.
    public static Status mapStatus(String message) {
        if (message != null) {
            int colon = message.indexOf(':');
            try {
                int code = Integer.parseInt((colon < 0 ? message : message.substring(0, colon)).trim());
                return new Status(code, HiHealthStatusCodes.getStatusCodeMessage(code));
            } catch (NumberFormatException ignored) {
                // not a status message
            }
        }
        return Status.FAILURE;
    }

    public static PendingResult<Status> toPendingResult(Task task) {
        return toPendingResult(task, (ResultConverter<Object, Status>) reply ->
                reply instanceof Exception ? mapStatus(((Exception) reply).getMessage()) : Status.SUCCESS);
    }

    @SuppressWarnings("unchecked")
    public static <R extends Result> PendingResult<R> toPendingResult(final Task task, final ResultConverter converter) {
        return () -> {
            CountDownLatch done = new CountDownLatch(1);
            task.addOnCompleteListener(finished -> done.countDown());
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return (R) converter.convert(e);
            }
            return (R) converter.convert(task.isSuccessful() ? task.getResult() : task.getException());
        };
    }
}
