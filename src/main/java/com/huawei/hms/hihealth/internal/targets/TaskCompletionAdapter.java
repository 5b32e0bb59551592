/*
 * Bridges a finished Task into a TaskCompletionSource, passing successful results through the
 * ReplyConverter and forwarding failures as exceptions.
 */
package com.huawei.hms.hihealth.internal.targets;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.hihealth.resultadapter.ReplyConverter;

// Forwards a finished task to the completion source, converting successful results and null tasks.
public class TaskCompletionAdapter implements OnCompleteListener {
    private TaskCompletionSource completionSource;
    private ReplyConverter converter;

    public TaskCompletionAdapter(TaskCompletionSource taskCompletionSource, ReplyConverter replyConverter) {
        this.completionSource = taskCompletionSource;
        this.converter = replyConverter;
    }

    @Override
    public void onComplete(Task task) {
        // A null task still completes the source with a result: the converter receives a new
        // NullPointerException, and the source is not failed.
        if (task == null) {
            this.completionSource.setResult(this.converter.convert(new NullPointerException()));
        } else if (task.isSuccessful()) {
            this.completionSource.setResult(this.converter.convert(task.getResult()));
        } else {
            // Failure exceptions are passed on unconverted.
            this.completionSource.setException(task.getException());
        }
    }
}
