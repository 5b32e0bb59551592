package com.huawei.hms.hihealth.client;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.utils.Checker;

/**
 * Entry class for creating HMS Core Health Kit API handles.
 *
 */
public class HealthClientFactory {
  /**
   * Creates a Health Kit API handle from an Activity.
   *
   * @param activity Activity provides context; must not be null.
   * @param apiOptions options for the API handle.
   * @return Health Kit API handle
   */
  public static HealthApiHandle createFromActivity(final Activity activity, final HealthApiOptions apiOptions) {
    // Fails fast on a null activity. The apiOptions argument is passed on unchecked.
    Checker.assertNonNull(activity);
    HealthApiClient healthApiClient = new HealthApiClient(activity, apiOptions);
    return healthApiClient;
  }

  /**
   * Creates a Health Kit API handle from a Context.
   *
   * @param context context; must not be null.
   * @param apiOptions options for the API handle.
   * @return Health Kit API handle
   */
  public static HealthApiHandle createFromContext(final Context context, final HealthApiOptions apiOptions) {
    // Same rule as createFromActivity: context must not be null, and apiOptions is not checked.
    Checker.assertNonNull(context);
    HealthApiClient healthApiClient = new HealthApiClient(context, apiOptions);
    return healthApiClient;
  }
}
