/* Stand-in for SecVerify's AccessCode (not served by any registry): members the project calls only. */
package com.mob.secverify.datatype;

public class AccessCode {
    private long expireAt;
    private boolean ch;
    private String securityPhone;

    public long getExpireAt() {
        return expireAt;
    }

    public boolean isCh() {
        return ch;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }
}
