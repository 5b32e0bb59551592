/* Stand-in for the GDT (Tencent) ad SDK class AdError (not served by any registry): members the project calls only. */
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The answer of this stand-in to every request: the network is not built in. */
    public static AdError noAd() {
        return new AdError(102, "no ad");
    }
}
