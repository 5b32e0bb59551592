/*
 * Base for one-key login flows: subclasses supply access-code requests, login, login-type
 * selection, preparation and cleanup, while the shared applyLogin path turns an operator token
 * into a login result. It first gets an SDK token from this instance's TokenManager, then posts
 * that token, the operator token and the operator type to the free-login endpoint. A token error
 * from the server starts another attempt with a forced token update until the attempt counter
 * reaches its limit; any other server error, and any failure to fetch the token, go to the
 * caller's callback.
 */
package com.mob.secverify.login;

import android.content.Context;

import com.mob.MobSDK;
import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.core.ParamsProvider;
import com.mob.secverify.core.ApiUrls;
import com.mob.secverify.core.TokenManager;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.network.HttpManager;
import com.mob.secverify.ui2.StringResolver;
import com.mob.tools.utils.DeviceHelper;

import java.util.HashMap;

/**
 * This class provides a interface to finish login.
 * Different login will inherit this class and implement it own login.
 */
public abstract class AbstractOneKeyLogin {

    public boolean enabled = true;
    public boolean retryable = true;
    public boolean forceUpdate = false;
    /**
     * One manager per login instance, so every retry in doApplyLogin uses the same one.
     */
    private TokenManager tokenManager = new TokenManager();

    public Context context;
    public DeviceHelper deviceHelper;
    public InternalCallback<VerifyResult> loginCallback;

    /**
     * Both fields come from MobSDK's global context, so MobSDK must already hold a context when a
     * subclass is built.
     */
    public AbstractOneKeyLogin() {
        this.context = MobSDK.getContext();
        this.deviceHelper = DeviceHelper.getInstance(MobSDK.getContext());
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void requestAccessCode(InternalCallback<AccessCode> callback);

    public abstract void requestLogin(InternalCallback<VerifyResult> callback);

    public abstract void setLoginType(int loginType);

    public abstract void prepare();

    public abstract void finishLogin();

    /**
     * time counts the current attempt. For example, starting at 1 with the server rejecting the
     * token each time, attempts run at time 1, 2 and 3, and only the third failure reaches
     * callback.
     */
    public static void applyLogin(final AbstractOneKeyLogin logInstance,
                                  final int time,
                                  final boolean forceUpdate,
                                  final String operatorType,
                                  final String operatorToken,
                                  final InternalCallback<HashMap> callback) {
        logInstance.doApplyLogin(time, forceUpdate, operatorType, operatorToken, callback);
    }

    private void doApplyLogin(final int time, boolean update,
                              final String operatorType, final String operatorToken,
                              final InternalCallback<HashMap> callback) {
        // update is passed straight to fetchToken; every retry passes true, which the retry log
        // calls force updating the token.
        tokenManager.fetchToken(update, new InternalCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // Shared request parameters come first; the three login values are put after them,
                // so they replace any keys of the same name.
                HashMap<String, Object> params = ParamsProvider.getInstance().createParams();
                params.put("token", token);
                params.put("operatorToken", operatorToken);
                params.put("operator", operatorType);

                String url = ApiUrls.getBaseUrl(2) + "auth/mobAuth/sdkFreeLogin";
                HttpManager.getInstance(false).post(params, url, new HttpManager.NetworkCallback<HashMap>() {
                    @Override
                    public void onResultError(VerifyException error) {
                        VerifyLog.getInstance().d(error, "[SecVerify][%s][%s] ==>%s", "AbstractOneKey", "doApplyLogin",
                                "Login failed: " + StringResolver.describe(error));
                        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "AbstractOneKey", "doApplyLogin",
                                "token-problem-retry-times: " + time);
                        // A retry needs both a recognised token error code and time below 3; with
                        // time 3, even a token error goes to onFailure.
                        if (time < 3 && StringResolver.isTokenError(error.getCode())) {
                            VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "AbstractOneKey", "doApplyLogin",
                                    "Token wrong, prepare to retry with force updating token.");
                            // Passes the same callback on, so the caller hears only the final
                            // success or failure, once.
                            applyLogin(AbstractOneKeyLogin.this, time + 1, true, operatorType, operatorToken, callback);
                        } else {
                            callback.onFailure(error);
                        }
                    }

                    @Override
                    public void onResultOk(HashMap result) {
                        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "AbstractOneKey", "doApplyLogin",
                                "Login success: " + result.toString());
                        callback.onSuccess(result);
                    }

                });
            }

            @Override
            public void onFailure(VerifyException error) {
                // Token fetch failures are not retried; they go to the caller as is.
                callback.onFailure(error);
            }

        });
    }
}
