/* Stand-in for SecVerify's VerifyCallback (not served by any registry): members the project calls only. */
package com.mob.secverify;

import com.mob.secverify.exception.VerifyException;

public abstract class VerifyCallback {
    private volatile boolean canceled;

    public abstract void onFailure(VerifyException e);

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
