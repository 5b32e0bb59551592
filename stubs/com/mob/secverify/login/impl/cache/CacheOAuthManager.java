/* Stand-in for SecVerify's CacheOAuthManager (not served by any registry): members the project calls only.
 * No cached login service is rebuilt: cache type -1 (none), and every request answers not available. */
package com.mob.secverify.login.impl.cache;

import android.content.Context;

import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;

public class CacheOAuthManager {
    private static final CacheOAuthManager INSTANCE = new CacheOAuthManager();
    private boolean autoFinish = true;
    private boolean otherLoginAutoFinish = true;

    public static CacheOAuthManager getInstance() {
        return INSTANCE;
    }

    public int getCacheType() {
        return -1;
    }

    public String getCachedPhone() {
        return null;
    }

    public void preVerify(String phone, InternalCallback<AccessCode> callback) {
        callback.onFailure(new VerifyException(VerifyErr.C_SERVICE_NOT_AVAILABLE));
    }

    public void openAuthPage(Context context, InternalCallback<VerifyResult> callback) {
        callback.onFailure(new VerifyException(VerifyErr.C_SERVICE_NOT_AVAILABLE));
    }

    public void autoFinishOAuthPage(boolean enable) {
        autoFinish = enable;
    }

    public void otherLoginAutoFinishOAuthPage(boolean enable) {
        otherLoginAutoFinish = enable;
    }

    public void refreshOAuthPage() {
    }

    public void finishOAuthPage() {
    }
}
