/* Stand-in for SecVerify's ApiUrls (not served by any registry): members the project calls only. No server
 * of this SDK is rebuilt; HttpManager never sends to these addresses. */
package com.mob.secverify.core;

public class ApiUrls {
    public static String getBaseUrl(int type) {
        return "https://secverify" + type + ".example/";
    }
}
