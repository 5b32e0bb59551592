/* Stand-in for SecVerify's CuccLoginProvider (carrier one-key login, not served by any registry): answers not available. */
package com.mob.secverify.login.impl;

import java.util.HashMap;

public class CuccLoginProvider extends CarrierLoginProvider {
    private static CuccLoginProvider instance;

    public static synchronized CuccLoginProvider getInstance() {
        if (instance == null) {
            instance = new CuccLoginProvider();
        }
        return instance;
    }

    public CuccLoginProvider init(HashMap config) {
        this.config = config;
        return this;
    }
}
