/* Stand-in for HMS Core's CommonStatusCodes (not served by any registry): the codes the project's copies use. */
package com.huawei.hms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case SUCCESS:
                return "success";
            case SIGN_IN_REQUIRED:
                return "sign in required";
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
