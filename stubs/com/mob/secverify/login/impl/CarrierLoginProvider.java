/* Stand-in base for SecVerify's carrier login providers (not served by any registry). The carriers' one-key
 * login service is not rebuilt: every request answers not available. */
package com.mob.secverify.login.impl;

import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.login.AbstractOneKeyLogin;

import java.util.HashMap;

public abstract class CarrierLoginProvider extends AbstractOneKeyLogin {
    protected HashMap config;

    @Override
    public void requestAccessCode(InternalCallback<AccessCode> callback) {
        callback.onFailure(new VerifyException(VerifyErr.C_SERVICE_NOT_AVAILABLE));
    }

    @Override
    public void requestLogin(InternalCallback<VerifyResult> callback) {
        callback.onFailure(new VerifyException(VerifyErr.C_SERVICE_NOT_AVAILABLE));
    }

    @Override
    public void setLoginType(int loginType) {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void finishLogin() {
    }
}
