package com.mob.secverify.login;

import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.datatype.VerifyResult;

/**
 * Hooks a one-key login screen calls: customize, cancel or switch login, and get a number string
 * and the result callback.
 */
public interface OneKeyLoginListener {
    void customizeLogin();
    void cancelLogin();
    void doOtherLogin();

    String getFakeNumber();
    InternalCallback<VerifyResult> getCallback();
}
