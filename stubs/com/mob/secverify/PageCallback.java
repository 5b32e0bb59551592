/* Stand-in for SecVerify's PageCallback (not served by any registry). */
package com.mob.secverify;

public interface PageCallback {
    void pageCallback(int code, String message);
}
