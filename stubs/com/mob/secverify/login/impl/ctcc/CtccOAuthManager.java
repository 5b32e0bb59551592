/* Stand-in for SecVerify's CtccOAuthManager (not served by any registry): members the project calls only.
 * The carrier login service is not rebuilt, so it answers not available. */
package com.mob.secverify.login.impl.ctcc;

import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.LoginToken;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;

public class CtccOAuthManager {
    private static final CtccOAuthManager INSTANCE = new CtccOAuthManager();

    public static CtccOAuthManager getInstance() {
        return INSTANCE;
    }

    public void requestLoginToken(AccessCode accessCode, InternalCallback<LoginToken> callback) {
        callback.onFailure(new VerifyException(VerifyErr.C_SERVICE_NOT_AVAILABLE));
    }

    public interface ActionNotifier {
        void onPageFinished();
    }
}
