/*
 * Completes an HMS task from the response error code. Code 1212 fires the supplied PendingIntent,
 * if there is one, and resolves with an empty HealthActivityResult. Code 0 resolves with a
 * HealthActivityResult that wraps the returned Intent, or null. Any other code fails the task with
 * an ApiException that carries the code and reason. The uri and JSON parameter go unchanged to
 * TaskApiCall.
 */
package com.huawei.hms.hihealth.client;

import android.app.PendingIntent;
import android.content.Intent;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.log.HMSLog;

import com.huawei.hms.hihealth.client.internal.result.HealthActivityResult;

/**
 * encapsulated logic for calling hmssdk
 */
public class HealthTaskApiCall extends TaskApiCall {

  public HealthTaskApiCall(String uri, String jsonParam) {
    super(uri, jsonParam);
  }

  @Override
  public void doExecute(AnyClient anyClient, ResponseErrorCode responseErrorCode, String body,
      TaskCompletionSource completionSource) {
    // A client that is not a HealthHmsClient throws ClassCastException here, before the task is
    // completed.
    HealthHmsClient client = (HealthHmsClient) anyClient;
    HMSLog.i("HealthHmsTaskApiCall", "onResult " + body);
    // 1212: the kit needs to be updated; launch the resolution intent if one is provided
    if (responseErrorCode.getErrorCode() == 1212) {
      try {
        Object pendingIntent = responseErrorCode.getParcelable();
        if (pendingIntent != null && (pendingIntent instanceof PendingIntent)) {
          PendingIntent temp = (PendingIntent) pendingIntent;
          // If the intent was cancelled, the exception is caught and the task still resolves
          // successfully below.
          temp.send();
        }
      } catch (PendingIntent.CanceledException e) {
        new StringBuilder("update kit failed, ").append(e.getMessage()).toString();
      }
      HealthActivityResult healthActivityResult = new HealthActivityResult(null);
      completionSource.setResult(healthActivityResult);
    } else if (responseErrorCode.getErrorCode() == 0) {
      HealthActivityResult healthActivityResult = new HealthActivityResult(null);
      // A missing or non-Intent parcelable still resolves the task, with a result wrapping null.
      if (responseErrorCode.getParcelable() != null && responseErrorCode.getParcelable() instanceof Intent) {
        Intent resultData = (Intent) responseErrorCode.getParcelable();
        healthActivityResult = new HealthActivityResult(resultData);
        completionSource.setResult(healthActivityResult);
      } else {
        completionSource.setResult(healthActivityResult);
      }
    } else {
      completionSource.setException(new ApiException(
          new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
    }
  }
}
