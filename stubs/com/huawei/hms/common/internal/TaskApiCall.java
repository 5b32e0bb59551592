/* Stand-in for HMS Core's TaskApiCall (not served by any registry): a kit call by URI and JSON parameters, completed by doExecute. */
package com.huawei.hms.common.internal;

import com.huawei.hmf.tasks.TaskCompletionSource;

public abstract class TaskApiCall {
    private final String uri;
    private final String jsonParam;

    public TaskApiCall(String uri, String jsonParam) {
        this.uri = uri;
        this.jsonParam = jsonParam;
    }

    public abstract void doExecute(AnyClient client, ResponseErrorCode responseErrorCode, String body,
            TaskCompletionSource completionSource);
}
