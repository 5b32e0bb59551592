/*
 * Runs one-key phone-number verification in two stages: pre-verify obtains an AccessCode, and
 * verify turns it into a VerifyResult. Both stages first go through prepareOneKey, which reads the
 * SIM operator, requests the remote config and builds the matching operator provider, then hands
 * that provider to a stage-specific callback. Those callbacks read CacheOAuthManager's cache type
 * to choose between the operator's own flow and the cache flow. Shared state sits in CoreManager
 * (operator name, cached AccessCode) and in the useCache flag, and a successful login clears the
 * cached code so the next call fetches a new one. The setting methods push values to the provider
 * singletons picked by getOperators.
 */
package com.mob.secverify.login;

import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.commons.ForbThrowable;
import com.mob.secverify.common.BitmapTransforms;
import com.mob.secverify.ui2.ErrorReporter;
import com.mob.secverify.common.UnifyStrategy;
import com.mob.secverify.core.CoreManager;
import com.mob.secverify.core.InitManager;
import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.login.impl.AccessCodeProvider;
import com.mob.secverify.login.impl.CmccLoginProvider;
import com.mob.secverify.login.impl.CuccLoginProvider;
import com.mob.secverify.login.impl.WoCuccLoginProvider;
import com.mob.secverify.login.impl.cache.CacheOAuthManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no provider references of its own; every call looks up the provider singletons again, so
 * settings land on whichever providers match the SIM or the stored operator at that moment.
 */
public class OneKeyController {
    /**
     * Read only in the failure path of verifyResultCallback. That path clears the cached code
     * anyway unless the error code is 6119998 or 6119999, so setting this to false changes the
     * outcome only for those two codes.
     */
    private boolean useCache = true;

    /**
     * Resolves the provider for the current SIM asynchronously, and the result or error reaches
     * the callback only through buildOperatorConfigCallback. A missing SIM (-1) fails at once with
     * C_NO_SIM, and no config is requested.
     */
    private void prepareOneKey(final ErrorReporter reporter, final InternalCallback<AbstractOneKeyLogin> callback) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "OneKeyController", "prepareOneKeyImpl", "Start check sim");
        int operatorType = UnifyStrategy.getSimOperator();
        if (operatorType == -1) {
            callback.onFailure(new VerifyException(VerifyErr.C_NO_SIM));
            return;
        }

        String operatorName;
        switch (operatorType) {
            case 2:
                operatorName = "CUCC";
                break;
            case 3:
                operatorName = "CTCC";
                break;
            // Any value other than 2 or 3 is treated as CMCC and forced to 1. A reported value of
            // 5, for example, becomes CMCC/1, so the config callback only ever sees the types 1, 2
            // or 3.
            case 1:
            default:
                operatorName = "CMCC";
                operatorType = 1;
                break;
        }
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "OneKeyController", "prepareOneKeyImpl", "Operator: " + operatorType + " " + operatorName);
        // The name is stored before the config arrives, so verify's later comparison with the
        // current SIM operator name works even if the config request then fails.
        CoreManager.getInstance().setOperator(operatorName);
        InitManager.getInstance().requestConfig(reporter, buildOperatorConfigCallback(operatorType, callback));
    }

    /**
     * Turns the config map into an initialised provider. The checks run in a fixed order:
     * forbidden state, then null data, then operator status, then the per-operator config key.
     * Only after all of them pass is the provider's init run.
     */
    private InternalCallback<HashMap> buildOperatorConfigCallback(final int operatorType,
                                                                  final InternalCallback<AbstractOneKeyLogin> callback) {
        return new InternalCallback<HashMap>() {
            @Override
            public void onSuccess(HashMap data) {
                // A non-zero forbidden state fails with a ForbThrowable cause. preVerifyCallback
                // looks for exactly this cause and leaves such failures unreported.
                if (CoreManager.getInstance().getForbState() != 0) {
                    callback.onFailure(new VerifyException(new ForbThrowable()));
                    return;
                }
                if (data != null) {
                    // The status array is indexed in reverse of the operator type: type 1 reads
                    // index 2, type 2 reads index 1, type 3 reads index 0. For example, type 2
                    // with statuses {0,1,0} fails the check and ends with C_UNSUPPORTED_OPERATOR.
                    int[] operatorStatuses = UnifyStrategy.getOperatorStatuses();
                    // a status of 1 marks the operator as disabled
                    if (!(operatorType == 1 && operatorStatuses[2] != 1
                            || operatorType == 2 && operatorStatuses[1] != 1
                            || operatorType == 3 && operatorStatuses[0] != 1)) {
                        callback.onFailure(new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR));
                        return;
                    }

                    HashMap operatorConfig = null;
                    // Starts true, and every type-2 branch that does not use the woCuccLogin
                    // config sets it to false. For types 1 and 3 it is never read.
                    boolean woCuccLogin = true;
                    switch (operatorType) {
                        case 1:
                            operatorConfig = (HashMap) data.get("cmccLogin");
                            break;
                        case 2:
                            // The woCuccLogin config is used only when the feature is enabled, the
                            // UniAccountHelper class is present and both clientId and clientSecret
                            // are non-null. If any of these is missing, the "cuccLogin" key is
                            // used instead. A wo config without clientSecret, for example, falls
                            // back to cuccLogin.
                            if (CoreManager.getInstance().isWoCuccEnabled()) {
                                if (UnifyStrategy.hasClass("com.unicom.xiaowo.account.shield.UniAccountHelper")) {
                                    operatorConfig = (HashMap) data.get("woCuccLogin");
                                    Object clientId = operatorConfig == null ? null : operatorConfig.get("clientId");
                                    Object clientSecret = operatorConfig == null ? null : operatorConfig.get("clientSecret");
                                    if (clientId == null || clientSecret == null) {
                                        woCuccLogin = false;
                                        operatorConfig = (HashMap) data.get("cuccLogin");
                                    }
                                } else {
                                    woCuccLogin = false;
                                    operatorConfig = (HashMap) data.get("cuccLogin");
                                }
                            } else {
                                woCuccLogin = false;
                                operatorConfig = (HashMap) data.get("cuccLogin");
                            }
                            // Records which unicom variant was chosen, so other code reading
                            // CoreManager sees the same choice made here.
                            CoreManager.getInstance().setWoCuccLogin(woCuccLogin);
                            break;
                        case 3:
                            operatorConfig = (HashMap) data.get("ctccLogin");
                            break;
                    }
                    // A config key that is absent from the map leaves operatorConfig null and ends
                    // in the else branch below with a config error.
                    if (operatorConfig != null) {
                        switch (operatorType) {
                            case 1:
                                CmccLoginProvider cmcc = CmccLoginProvider.getInstance().init(operatorConfig);
                                callback.onSuccess(cmcc);
                                break;
                            case 2:
                                // Only the unicom init is wrapped in try/catch. The failure keeps
                                // only throwable.getCause(), so the VerifyException can carry a
                                // null cause when the thrown error has none.
                                try {
                                    AbstractOneKeyLogin cucc;
                                    if (woCuccLogin) {
                                        cucc = WoCuccLoginProvider.getInstance().init(operatorConfig);
                                    } else {
                                        cucc = CuccLoginProvider.getInstance().init(operatorConfig);
                                    }
                                    callback.onSuccess(cucc);
                                } catch (Throwable throwable) {
                                    callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, throwable.getCause()));
                                    break;
                                }
                                break;
                            case 3:
                                AccessCodeProvider ctcc = AccessCodeProvider.getInstance().init(operatorConfig);
                                callback.onSuccess(ctcc);
                                break;
                        }
                    } else {
                        // A new Throwable is built here so the config error still has a readable
                        // cause when the key was missing.
                        Throwable throwable = new Throwable("Can not get operator config, problem encountered during sdk initializing");
                        callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, throwable));
                    }
                } else {
                    // A successful config request with null data is reported as abnormal response
                    // data, not as a config error.
                    callback.onFailure(new VerifyException(VerifyErr.C_RESPONSE_DATA_ABNORMAL));
                }
            }

            @Override
            public void onFailure(VerifyException throwable) {
                // The incoming VerifyException's own code is replaced by the config error code;
                // only its cause is passed on.
                callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, throwable.getCause()));
            }
        };
    }

    /**
     * Goes to setForceUpdate on the provider for the current SIM, or on every enabled provider
     * when the SIM type is not 1 to 3 (see getOperators(false)).
     */
    public void setDebugMode(boolean debugMode) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "OneKeyController", "setDebugMode", "debugmode is " + debugMode);
        List<AbstractOneKeyLogin> operators = getOperators(false);
        if (!operators.isEmpty()) {
            for (AbstractOneKeyLogin operator : operators) {
                operator.setForceUpdate(debugMode);
            }
        }
    }

    /**
     * Takes effect from the next verify failure on; codes already cleared are not brought back.
     */
    public void setUseCache(boolean useCache) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "OneKeyController", "setUseCache", "useCache is " + useCache);
        this.useCache = useCache;
    }

    /**
     * The value is passed unchanged to setLoginType on each provider that getOperators(false)
     * returns.
     */
    public void setTimeOut(int loginType) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "OneKeyController", "setTimeOut", "timeout is " + loginType);
        List<AbstractOneKeyLogin> operators = getOperators(false);
        if (!operators.isEmpty()) {
            for (AbstractOneKeyLogin operator : operators) {
                operator.setLoginType(loginType);
            }
        }
    }

    /**
     * Reuses the stored code only while it has more than 30 seconds left. With expireAt = now +
     * 45000, the check gives now + 15000 > now, so the code is reused; with now + 20000 the check
     * fails and a full prepareOneKey runs.
     */
    public void preVerify(ErrorReporter reporter, InternalCallback<AccessCode> callback) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "OneKeyController", "preVerify", "Start pre-verify");
        AccessCode accessCode = CoreManager.getInstance().getAccessCode();
        if (accessCode != null && (accessCode.getExpireAt() - 30000L) > System.currentTimeMillis()) {
            callback.onSuccess(accessCode);
            return;
        }

        prepareOneKey(reporter, preVerifyCallback(reporter, callback));
    }

    /**
     * Cache type 1 tries the cache flow first and falls back to the operator's requestAccessCode
     * if that fails. Every other cache type goes straight to the operator, and the result then
     * passes through accessCodeCallback.
     */
    private InternalCallback<AbstractOneKeyLogin> preVerifyCallback(final ErrorReporter reporter,
                                                                    final InternalCallback<AccessCode> callback) {
        return new InternalCallback<AbstractOneKeyLogin>() {
            @Override
            public void onSuccess(final AbstractOneKeyLogin oneKeyLogin) {
                int cacheType = CacheOAuthManager.getInstance().getCacheType();
                if (cacheType == 1) {
                    VerifyLog.getInstance().d("[SecVerify] ==>%s", "=====> fk preVerify: before pre");

                    CacheOAuthManager.getInstance().preVerify((String) null, new InternalCallback<AccessCode>() {
                        @Override
                        public void onSuccess(AccessCode accessCode) {
                            // The code is stored before the caller is notified, so a verify
                            // started from inside the callback already finds it in CoreManager.
                            CoreManager.getInstance().setAccessCode(accessCode);
                            callback.onSuccess(accessCode);

                            if (reporter != null) {
                                reporter.markCache().submit();
                            }
                        }

                        @Override
                        public void onFailure(VerifyException throwable) {
                            VerifyLog.getInstance().d("[SecVerify] ==>%s", "to op pre script. msg: " + throwable.getMessage());
                            // On fallback the cache failure itself is only logged and not
                            // reported; reporting is left to accessCodeCallback.
                            oneKeyLogin.requestAccessCode(accessCodeCallback(reporter, callback));
                        }
                    });
                } else {
                    VerifyLog.getInstance().d("[SecVerify] ==>%s", "=====> op preVerify");
                    oneKeyLogin.requestAccessCode(accessCodeCallback(reporter, callback));
                }
            }

            @Override
            public void onFailure(VerifyException throwable) {
                // The caller is notified before reporting. Code 6119000 and forbidden-state
                // failures are not reported; 6119002 is reported as 6119122, and anything else as
                // 6119121.
                callback.onFailure(throwable);

                if (reporter != null && throwable.getCode() != 6119000
                        && !(throwable.getCause() instanceof ForbThrowable)) {
                    if (throwable.getCode() == 6119002) {
                        reporter.withErrorCode(6119122, throwable).submit();
                    } else {
                        reporter.withErrorCode(6119121, throwable).submit();
                    }
                }
            }
        };
    }

    /**
     * Drops the stored code when the stored operator name differs from the current SIM's, so a
     * code obtained for a previous SIM is not used. An empty stored name, as before any prepare,
     * keeps the code.
     */
    public void verify(final ErrorReporter reporter, final InternalCallback<VerifyResult> callback) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "OneKeyController", "verify", "Start verify.");
        String cacheOperator = CoreManager.getInstance().getOperator();
        if (!TextUtils.isEmpty(cacheOperator) && !cacheOperator.equals(UnifyStrategy.getSimOperatorName())) {
            CoreManager.getInstance().setAccessCode(null);
        }

        prepareOneKey(reporter, opVerifyCallback(reporter, callback));
    }

    /**
     * Cache type -1 or 0 always logs in through the operator. Any other type takes the cache path,
     * which depends on whether the stored code is fresh and on its flags.
     */
    private InternalCallback<AbstractOneKeyLogin> opVerifyCallback(final ErrorReporter reporter,
                                                                   final InternalCallback<VerifyResult> callback) {
        return new InternalCallback<AbstractOneKeyLogin>() {
            @Override
            public void onSuccess(AbstractOneKeyLogin oneKeyLogin) {
                int cacheType = CacheOAuthManager.getInstance().getCacheType();
                if (cacheType == -1 || cacheType == 0) {
                    // op
                    VerifyLog.getInstance().d("[SecVerify] ==>%s", "====> op verify");
                    AccessCode accessCode = CoreManager.getInstance().getAccessCode();
                    if (accessCode == null || (accessCode.getExpireAt() - 30000L) <= System.currentTimeMillis()) {
                        // The step is marked "preVerify" when no fresh code is stored, so the
                        // report shows that login started without a usable pre-verified code.
                        reporter.setStep("preVerify");
                    }
                    oneKeyLogin.requestLogin(verifyResultCallback(reporter, callback));
                } else {
                    // fk
                    VerifyLog.getInstance().d("[SecVerify] ==>%s", "====> fk verify");
                    AccessCode accessCodeCache = CoreManager.getInstance().getAccessCode();
                    // A fresh code leads to one of three paths. isCh true and unchanged opens the
                    // cache auth page. isCh true but changed runs pre-verify again. isCh false
                    // logs in through the operator page.
                    if (accessCodeCache != null && (accessCodeCache.getExpireAt() - 30000L) > System.currentTimeMillis()) {
                        boolean cacheCh = accessCodeCache.isCh();
                        boolean cacheChg = BitmapTransforms.isChanged(accessCodeCache);
                        VerifyLog.getInstance().d("[SecVerify] ==>%s", "Has cached access code. che: " + cacheCh + ", chg: " + cacheChg);
                        if (cacheCh && !cacheChg) {
                            VerifyLog.getInstance().d("[SecVerify] ==>%s", "to fk page");
                            if (reporter != null) {
                                reporter.markCache();
                            }
                            CacheOAuthManager.getInstance().openAuthPage(MobSDK.getContext(), callback);
                        } else if (cacheCh && cacheChg) {
                            if (reporter != null) {
                                reporter.markCache();
                            }
                            // The stored code is still fresh here, so preVerify inside
                            // handlePreVerify returns this same code at once without a new
                            // request. Because its isCh is true, the flow then opens the cache
                            // auth page.
                            OneKeyController.this.handlePreVerify(oneKeyLogin, reporter, callback);
                        } else {
                            VerifyLog.getInstance().d("[SecVerify] ==>%s", "to op page");
                            oneKeyLogin.requestLogin(verifyResultCallback(reporter, callback));
                        }
                    } else {
                        VerifyLog.getInstance().d("[SecVerify] ==>%s", "No cached access code, do pre verify");
                        // With no fresh code, the routing decision waits for a new pre-verify
                        // result.
                        OneKeyController.this.handlePreVerify(oneKeyLogin, reporter, callback);
                    }
                }
            }

            @Override
            public void onFailure(VerifyException throwable) {
                // The caller is notified first. Code 6119000 is not reported, 6119002 is reported
                // as 6119142 and every other code as 6119141. Unlike pre-verify, forbidden-state
                // failures are reported here.
                callback.onFailure(throwable);

                if (reporter != null && throwable.getCode() != 6119000) {
                    if (throwable.getCode() == 6119002) {
                        reporter.withErrorCode(6119142, throwable).submit();
                    } else {
                        reporter.withErrorCode(6119141, throwable).submit();
                    }
                }
            }
        };
    }

    /**
     * Sets the report step, runs the whole preVerify chain and then routes on the returned code.
     * isCh true goes to the cache auth page, and anything else goes to the operator login.
     */
    private void handlePreVerify(final AbstractOneKeyLogin oneKeyLogin, final ErrorReporter reporter,
                                 final InternalCallback<VerifyResult> callback) {
        if (reporter != null) {
            reporter.setStep("preVerify");
        }

        preVerify(reporter, new InternalCallback<AccessCode>() {
            @Override
            public void onSuccess(AccessCode accessCode) {
                if (accessCode.isCh()) {
                    VerifyLog.getInstance().d("[SecVerify] ==>%s", "to fk page");
                    if (reporter != null) {
                        reporter.markCache();
                    }
                    CacheOAuthManager.getInstance().openAuthPage(MobSDK.getContext(), callback);
                } else {
                    VerifyLog.getInstance().d("[SecVerify] ==>%s", "to op page");
                    oneKeyLogin.requestLogin(verifyResultCallback(reporter, callback));
                }
            }

            @Override
            public void onFailure(VerifyException throwable) {
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "pre fail, end!");
                // A pre-verify failure ends the verify flow here; no operator login is tried.
                callback.onFailure(throwable);
                if (reporter != null) {
                    reporter.withError(throwable).submit();
                }
            }
        });
    }

    /**
     * Post-processes an operator access code according to the cache type. Types -1, 0, 1 and 3
     * store the operator code and return it. Types 2 and 4 first ask the cache flow for its own
     * code and keep the operator code only if that fails.
     */
    private InternalCallback<AccessCode> accessCodeCallback(final ErrorReporter reporter,
                                                            final InternalCallback<AccessCode> callback) {
        return new InternalCallback<AccessCode>() {
            @Override
            public void onSuccess(AccessCode accessCode) {
                int cacheType = CacheOAuthManager.getInstance().getCacheType();
                if (cacheType == -1 || cacheType == 0 || cacheType == 1 || cacheType == 3) {
                    CoreManager.getInstance().setAccessCode(accessCode);
                    callback.onSuccess(accessCode);
                } else if (cacheType == 2 || cacheType == 4) {
                    // The phone number comes from the operator code. If it is null or empty, the
                    // phone cached by CacheOAuthManager is used instead.
                    String securityPhone = null;
                    if (accessCode != null) {
                        securityPhone = accessCode.getSecurityPhone();
                    }
                    if (TextUtils.isEmpty(securityPhone)) {
                        securityPhone = CacheOAuthManager.getInstance().getCachedPhone();
                    }

                    CacheOAuthManager.getInstance().preVerify(securityPhone, new InternalCallback<AccessCode>() {
                        @Override
                        public void onSuccess(AccessCode opAccessCodeCache) {
                            CoreManager.getInstance().setAccessCode(opAccessCodeCache);
                            callback.onSuccess(opAccessCodeCache);
                        }

                        @Override
                        public void onFailure(VerifyException throwable) {
                            VerifyLog.getInstance().d("[SecVerify] ==>%s", "use op code. msg: " + throwable.getMessage());
                            // The cache failure is not passed on; the caller still receives the
                            // operator code, which is also stored for reuse.
                            CoreManager.getInstance().setAccessCode(accessCode);
                            callback.onSuccess(accessCode);
                        }
                    });
                }

                // Runs after either branch. In the type 2/4 branch it runs right after the cache
                // request is started, before that request completes.
                if (reporter != null) {
                    reporter.submit();
                }
            }

            @Override
            public void onFailure(VerifyException throwable) {
                // Types -1, 0, 1 and 2 pass the operator failure on and report it. Types 3 and 4
                // retry through the cache flow with a null phone, so one more failure is needed
                // before the caller sees an error.
                int cacheType = CacheOAuthManager.getInstance().getCacheType();
                if (cacheType == -1 || cacheType == 0 || cacheType == 1 || cacheType == 2) {
                    callback.onFailure(throwable);

                    if (reporter != null) {
                        reporter.withError(throwable).submit();
                    }
                } else if (cacheType == 3 || cacheType == 4) {
                    CacheOAuthManager.getInstance().preVerify((String) null, new InternalCallback<AccessCode>() {
                        @Override
                        public void onSuccess(AccessCode fskAccessCode) {
                            CoreManager.getInstance().setAccessCode(fskAccessCode);
                            callback.onSuccess(fskAccessCode);

                            if (reporter != null) {
                                reporter.markCache().submit();
                            }
                        }

                        @Override
                        public void onFailure(VerifyException throwable) {
                            callback.onFailure(throwable);
                            if (reporter != null) {
                                // A failed cache retry is reported as 6119125 with the cache mark.
                                // The caller receives the cache error, and the operator's original
                                // error is dropped.
                                reporter.markCache().withErrorCode(6119125, throwable).submit();
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Wraps the final login result. On success the caller is notified, the cached code is cleared
     * so the next call fetches a new one, and a separate verify report is sent. The reporter
     * passed in is not used on success.
     */
    private InternalCallback<VerifyResult> verifyResultCallback(final ErrorReporter reporter,
                                                                final InternalCallback<VerifyResult> callback) {
        return new InternalCallback<VerifyResult>() {
            @Override
            public void onSuccess(VerifyResult verifyResult) {
                callback.onSuccess(verifyResult);

                CoreManager.getInstance().setAccessCode(null);

                new ErrorReporter().markVerify().submit();
            }

            @Override
            public void onFailure(VerifyException throwable) {
                callback.onFailure(throwable);

                // 用户未设置缓存，使用一次之后缓存的accessCode即过期
                if (!useCache) {
                    CoreManager.getInstance().setAccessCode(null);
                }

                // Codes 6119998 and 6119999 return early: they skip reporting and keep the stored
                // code unless useCache is false. Every other failure clears the code and is
                // reported.
                if (throwable != null) {
                    if (throwable.getCode() == 6119998) {
                        return;
                    }

                    if (throwable.getCode() == 6119999) {
                        return;
                    }
                }

                CoreManager.getInstance().setAccessCode(null);

                // Old-style reporting reuses the caller's reporter. New-style reporting sends a
                // fresh ErrorReporter marked as verify, as the success path does.
                if (!CoreManager.getInstance().useNewReport()) {
                    if (reporter != null) {
                        reporter.withError(throwable).submit();
                    }
                } else {
                    new ErrorReporter().markVerify().withError(throwable).submit();
                }
            }
        };
    }

    /**
     * Collects the providers in the order CMCC, CTCC, CUCC. A provider is included only when its
     * status is exactly 0, while prepareOneKey and isVerifySupport reject only 1, so a status of 2
     * passes those checks but is left out here. When acceptCache is true the stored operator name
     * picks the provider, and when it is false the current SIM does. For example, no SIM with
     * statuses {0,1,0} gives [Cmcc, AccessCode].
     */
    private List<AbstractOneKeyLogin> getOperators(boolean acceptCache) {
        List<AbstractOneKeyLogin> list = new ArrayList<AbstractOneKeyLogin>();
        int[] operatorStatuses = UnifyStrategy.getOperatorStatuses();
        if (acceptCache) {
            String cachedOperator = CoreManager.getInstance().getOperator();
            if (TextUtils.isEmpty(cachedOperator) || "UNKNOWN".equals(cachedOperator)) {
                if (operatorStatuses[2] == 0) {
                    list.add(CmccLoginProvider.getInstance());
                }
                if (operatorStatuses[0] == 0) {
                    list.add(AccessCodeProvider.getInstance());
                }
                if (operatorStatuses[1] == 0) {
                    // Unlike buildOperatorConfigCallback, this looks only at the feature flag and
                    // not at the helper class or the client credentials. It can therefore return
                    // WoCuccLoginProvider even when the config chose CuccLoginProvider.
                    if (CoreManager.getInstance().isWoCuccEnabled()) {
                        list.add(WoCuccLoginProvider.getInstance());
                    } else {
                        list.add(CuccLoginProvider.getInstance());
                    }
                }
            } else {
                if ("CMCC".equals(cachedOperator) && operatorStatuses[2] == 0) {
                    list.add(CmccLoginProvider.getInstance());
                } else if ("CTCC".equals(cachedOperator) && operatorStatuses[0] == 0) {
                    list.add(AccessCodeProvider.getInstance());
                } else if ("CUCC".equals(cachedOperator) && operatorStatuses[1] == 0) {
                    if (CoreManager.getInstance().isWoCuccEnabled()) {
                        list.add(WoCuccLoginProvider.getInstance());
                    } else {
                        list.add(CuccLoginProvider.getInstance());
                    }
                }
            }
        } else {
            // Types 1 to 3 select only their own provider. Any other value, such as -1 when no SIM
            // is present, falls through to listing every enabled provider.
            int operatorType = UnifyStrategy.getSimOperator();
            if (operatorType == 1 || operatorType == 2 || operatorType == 3) {
                if (operatorType == 1 && operatorStatuses[2] == 0) {
                    list.add(CmccLoginProvider.getInstance());
                } else if (operatorType == 3 && operatorStatuses[0] == 0) {
                    list.add(AccessCodeProvider.getInstance());
                } else if (operatorType == 2 && operatorStatuses[1] == 0) {
                    if (CoreManager.getInstance().isWoCuccEnabled()) {
                        list.add(WoCuccLoginProvider.getInstance());
                    } else {
                        list.add(CuccLoginProvider.getInstance());
                    }
                }
            } else {
                if (operatorStatuses[2] == 0) {
                    list.add(CmccLoginProvider.getInstance());
                }
                if (operatorStatuses[0] == 0) {
                    list.add(AccessCodeProvider.getInstance());
                }
                if (operatorStatuses[1] == 0) {
                    if (CoreManager.getInstance().isWoCuccEnabled()) {
                        list.add(WoCuccLoginProvider.getInstance());
                    } else {
                        list.add(CuccLoginProvider.getInstance());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Applied to the operator providers and to the cache manager, so the operator page and the
     * cache page follow the same setting.
     */
    public void autoFinishOAuthPage(boolean enable) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "OneKeyController", "autoFinishOAuthPage", "autoFinishOAuthPage" + enable);
        List<AbstractOneKeyLogin> operators = getOperators(false);
        if (!operators.isEmpty()) {
            for (AbstractOneKeyLogin operator : operators) {
                operator.setEnabled(enable);
            }
        }

        CacheOAuthManager.getInstance().autoFinishOAuthPage(enable);
    }

    /**
     * Goes to setRetryable on the providers and to the cache manager alongside, in the same way as
     * autoFinishOAuthPage.
     */
    public void otherLoginAutoFinishOAuthPage(boolean enable) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "OneKeyController", "otherLoginAutoFinishOAuthPage", "otherLoginAutoFinishOAuthPage" + enable);
        List<AbstractOneKeyLogin> operators = getOperators(false);
        if (!operators.isEmpty()) {
            for (AbstractOneKeyLogin operator : operators) {
                operator.setRetryable(enable);
            }
        }

        CacheOAuthManager.getInstance().otherLoginAutoFinishOAuthPage(enable);
    }

    /**
     * Answers synchronously from the SIM type and the stored statuses, without any config request.
     * It returns false for no SIM or when the SIM's operator has status 1. An unknown type such as
     * 5 returns true, and prepareOneKey would then treat it as CMCC.
     */
    public boolean isVerifySupport() {
        boolean can;
        int simOperator = UnifyStrategy.getSimOperator();
        int[] statuses = UnifyStrategy.getOperatorStatuses();
        if (simOperator == -1) {
            can = false;
        } else if (statuses[0] == 1 && simOperator == 3) {
            can = false;
        } else if (statuses[1] == 1 && simOperator == 2) {
            can = false;
        } else if (statuses[2] == 1 && simOperator == 1) {
            can = false;
        } else {
            can = true;
        }
        // Only a true result is logged; false returns without a log entry.
        if (can) {
            VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "OneKeyController", "isVerifySupport", "true");
        }
        return can;
    }

    /**
     * Uses getOperators(true), so it targets the operator stored by the last prepareOneKey rather
     * than the current SIM. Each provider's finishLogin runs before the cache page is refreshed.
     */
    public void refreshOAuthPage() {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "OneKeyController", "refreshOAuthPage", "refreshOAuthPage");
        List<AbstractOneKeyLogin> operators = getOperators(true);
        if (!operators.isEmpty()) {
            for (AbstractOneKeyLogin operator : operators) {
                operator.finishLogin();
            }
        }
        CacheOAuthManager.getInstance().refreshOAuthPage();
    }

    /**
     * Calls prepare on the providers for the stored operator, or on every enabled one when no
     * operator is stored, and then calls finishOAuthPage on the cache manager.
     */
    public void prepare() {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "OneKeyController", "finishOAuthPage", "Start finishOAuthPage.");
        List<AbstractOneKeyLogin> operators = getOperators(true);
        if (!operators.isEmpty()) {
            for (AbstractOneKeyLogin operator : operators) {
                operator.prepare();
            }
        }
        CacheOAuthManager.getInstance().finishOAuthPage();
    }
}
