/* Stand-in for SecVerify's InitManager (not served by any registry): members the project calls only. Mob's
 * config server is not rebuilt, so a config request answers not available. */
package com.mob.secverify.core;

import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.ui2.ErrorReporter;
import com.mob.secverify.ui2.InitStatus;

import java.util.HashMap;

public class InitManager {
    private static final InitManager INSTANCE = new InitManager();
    private volatile HashMap initResult;

    public static InitManager getInstance() {
        return INSTANCE;
    }

    /** The last config received; null while none has come. */
    public HashMap getInitResult() {
        return initResult;
    }

    public void requestConfig(ErrorReporter reporter, InternalCallback<HashMap> callback) {
        VerifyException e = new VerifyException(VerifyErr.C_SERVICE_NOT_AVAILABLE);
        InitStatus.setStatus(e.getCode());
        if (reporter != null) {
            reporter.withError(e);
        }
        if (callback != null) {
            callback.onFailure(e);
        }
    }
}
