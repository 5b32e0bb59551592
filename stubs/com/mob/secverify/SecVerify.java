/* Stand-in for SecVerify's entry class (one-key login SDK, not served by any registry): members the project calls only. */
package com.mob.secverify;

public class SecVerify {
    public static final String sdkTag = "SECVERIFY";
    public static final int SDK_VERSION_CODE = 1;
}
