/* Stand-in for SecVerify's VerifyStage (not served by any registry): the stages TimeoutRunnable names, coded 0 init, 1 pre-login, 2 login. */
package com.mob.secverify.pure.entity;

public enum VerifyStage {
    INIT(0), PRELOGIN(1), LOGIN(2);

    private final int code;

    VerifyStage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
