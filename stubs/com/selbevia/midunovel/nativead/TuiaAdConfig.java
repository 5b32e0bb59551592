/* Stand-in for the Fox SDK's TuiaAdConfig (not served by any registry): the keys last set. */
package com.selbevia.midunovel.nativead;

public class TuiaAdConfig {
    private static String appKey;
    private static String appSecret;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAppSecret(String secret) {
        appSecret = secret;
    }
}
