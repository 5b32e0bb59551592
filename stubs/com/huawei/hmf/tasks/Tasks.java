/* Stand-in for Huawei's hmf Tasks (not served by any registry): runs a Callable off the calling thread and completes a Task with its outcome. */
package com.huawei.hmf.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Tasks {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private Tasks() {
    }

    public static <TResult> Task<TResult> callInBackground(final Callable<TResult> callable) {
        final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        BACKGROUND.execute(() -> {
            TResult result;
            try {
                result = callable.call();
            } catch (Exception e) {
                source.setException(e);
                return;
            }
            source.setResult(result);
        });
        return source.getTask();
    }
}
