/* Stand-in for HMS Core's ResponseErrorCode (not served by any registry): the code, reason and payload of a kit's answer. */
package com.huawei.hms.common.internal;

import android.os.Parcelable;

public class ResponseErrorCode {
    private int errorCode;
    private String errorReason;
    private Parcelable parcelable;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public Parcelable getParcelable() {
        return parcelable;
    }
}
