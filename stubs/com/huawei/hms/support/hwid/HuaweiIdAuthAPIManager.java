/* Stand-in for HMS Core's HuaweiIdAuthAPIManager (not served by any registry): there is no Huawei ID service, so every
   sign-in result parses as not signed in. */
package com.huawei.hms.support.hwid;

import com.huawei.hms.common.api.CommonStatusCodes;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthAPIService;

public final class HuaweiIdAuthAPIManager {
    public static final HuaweiIdAuthAPIService HuaweiIdAuthAPIService = data -> new HuaweiIdAuthResult(
            new Status(CommonStatusCodes.SIGN_IN_REQUIRED,
                    CommonStatusCodes.getStatusCodeString(CommonStatusCodes.SIGN_IN_REQUIRED)));

    private HuaweiIdAuthAPIManager() {
    }
}
