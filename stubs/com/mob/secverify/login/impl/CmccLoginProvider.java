/* Stand-in for SecVerify's CmccLoginProvider (carrier one-key login, not served by any registry): answers not available. */
package com.mob.secverify.login.impl;

import java.util.HashMap;

public class CmccLoginProvider extends CarrierLoginProvider {
    private static CmccLoginProvider instance;

    public static synchronized CmccLoginProvider getInstance() {
        if (instance == null) {
            instance = new CmccLoginProvider();
        }
        return instance;
    }

    public CmccLoginProvider init(HashMap config) {
        this.config = config;
        return this;
    }
}
