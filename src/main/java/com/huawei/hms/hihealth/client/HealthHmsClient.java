/*
 * HmsClient for Health Kit that passes every constructor argument unchanged to its parent and
 * overrides only the minimum APK version.
 */
package com.huawei.hms.hihealth.client;

import android.content.Context;

import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.HmsClient;

/**
 * HmsClient of healthkit
 *
 */
public class HealthHmsClient extends HmsClient {
  public HealthHmsClient(final Context context, final ClientSettings clientSettings,
      final BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
      final BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
    super(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
  }

  @Override
  public int getMinApkVersion() {
    // This is a constant, so every instance reports the same minimum version.
    return 40002300;
  }
}
