/* Stand-in for SecVerify's WoCuccLoginProvider (carrier one-key login, not served by any registry): answers not available. */
package com.mob.secverify.login.impl;

import java.util.HashMap;

public class WoCuccLoginProvider extends CarrierLoginProvider {
    private static WoCuccLoginProvider instance;

    public static synchronized WoCuccLoginProvider getInstance() {
        if (instance == null) {
            instance = new WoCuccLoginProvider();
        }
        return instance;
    }

    public WoCuccLoginProvider init(HashMap config) {
        this.config = config;
        return this;
    }
}
