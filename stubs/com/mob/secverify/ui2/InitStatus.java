/* Stand-in for SecVerify's InitStatus (not served by any registry): members the project calls only. */
package com.mob.secverify.ui2;

public class InitStatus {
    private static volatile Integer status;

    /** The code of the last finished init; null before any. */
    public static Integer getStatus() {
        return status;
    }

    public static void setStatus(int code) {
        status = code;
    }
}
