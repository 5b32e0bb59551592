/* Stand-in for SecVerify's TokenManager (not served by any registry): members the project calls only. Mob's
 * token service is not rebuilt, so no token is ever handed out. */
package com.mob.secverify.core;

import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;

public class TokenManager {
    public void fetchToken(boolean forceUpdate, InternalCallback<String> callback) {
        callback.onFailure(new VerifyException(VerifyErr.C_SERVICE_NOT_AVAILABLE));
    }
}
