/* Stand-in for SecVerify's VerifyErr (not served by any registry): the errors the project names, plus the one the stand-ins answer with. */
package com.mob.secverify.exception;

public enum VerifyErr {
    C_NO_SIM(6119010, "no SIM card"),
    C_UNSUPPORTED_OPERATOR(6119011, "operator not supported"),
    C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR(6119012, "operator config not obtained"),
    C_RESPONSE_DATA_ABNORMAL(6119013, "response data abnormal"),
    /** The one-key login service (Mob's server and the carriers) is not rebuilt here. */
    C_SERVICE_NOT_AVAILABLE(6119014, "one-key login service not available");

    private final int code;
    private final String message;

    VerifyErr(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
