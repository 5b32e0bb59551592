/* Stand-in for SecVerify's AccessCodeProvider (carrier one-key login, not served by any registry): answers not available. */
package com.mob.secverify.login.impl;

import java.util.HashMap;

public class AccessCodeProvider extends CarrierLoginProvider {
    private static AccessCodeProvider instance;

    public static synchronized AccessCodeProvider getInstance() {
        if (instance == null) {
            instance = new AccessCodeProvider();
        }
        return instance;
    }

    public AccessCodeProvider init(HashMap config) {
        this.config = config;
        return this;
    }
}
