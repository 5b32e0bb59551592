package com.huawei.hms.hihealth.client;

import com.huawei.hms.api.Api;

/**
 * Encapsulate parameters used to create health kit Api handles of the client.
 *
 */
public class HealthApiOptions implements Api.ApiOptions.HasOptions {
}
