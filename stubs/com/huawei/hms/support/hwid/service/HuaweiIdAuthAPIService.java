/* Stand-in for HMS Core's HuaweiIdAuthAPIService (not served by any registry): reads the outcome of a Huawei ID sign-in. */
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;

public interface HuaweiIdAuthAPIService {
    HuaweiIdAuthResult parseHuaweiIdFromIntent(Intent data);
}
