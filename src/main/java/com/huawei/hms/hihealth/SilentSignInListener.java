/*
 * Logs, under the HiHealthKitClient tag, whether a successful silent sign-in delivered an account
 * object.
 */
package com.huawei.hms.hihealth;

import android.util.Log;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class SilentSignInListener implements OnSuccessListener<AuthHuaweiId> {
    @Override // com.huawei.hmf.tasks.OnSuccessListener
    public void onSuccess(AuthHuaweiId authHuaweiId) {
        String str = "silentSignIn success";
        // A success callback can still carry null, which gets its own log message.
        if (authHuaweiId == null) {
            str = "silentSignIn huaweiId is null";
        }
        Log.i("HiHealthKitClient", str);
    }

    public SilentSignInListener(HiHealthKitClient client) {}
}
