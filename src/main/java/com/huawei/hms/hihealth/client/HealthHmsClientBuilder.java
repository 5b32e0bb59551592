/*
 * Builder for Health Kit clients: each buildClient call logs one info line and returns a new
 * HealthHmsClient built from the given context, settings and callbacks.
 */
package com.huawei.hms.hihealth.client;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;

/**
 * HmsClientBuilder of HealthKit
 *
 */
public class HealthHmsClientBuilder extends AbstractClientBuilder {

  @Override
  public AnyClient buildClient(final Context context, final ClientSettings clientSettings,
      final BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
      final BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
    Log.i("ClientBuilder", "HealthHmsClientBluilder : buildClient");
    // HealthTaskApiCall casts the client it receives to HealthHmsClient, so that code depends on
    // this concrete type.
    return new HealthHmsClient(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
  }
}
