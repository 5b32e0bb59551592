/* Stand-in for SecVerify's HttpManager (not served by any registry): members the project calls only. Mob's
 * server is not rebuilt, so every request answers not available and nothing is sent. */
package com.mob.secverify.network;

import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;

import java.util.HashMap;

public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance(boolean encrypted) {
        return INSTANCE;
    }

    public void post(HashMap<String, Object> params, String url, NetworkCallback<HashMap> callback) {
        callback.onResultError(new VerifyException(VerifyErr.C_SERVICE_NOT_AVAILABLE));
    }

    public interface NetworkCallback<T> {
        void onResultError(VerifyException error);

        void onResultOk(T result);
    }
}
