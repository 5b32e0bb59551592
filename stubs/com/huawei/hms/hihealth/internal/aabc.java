/* Stand-in for Health Kit's obfuscated internal.aabc (not served by any registry): the step the targets controller takes
   before binding; with no health service there is nothing to prepare. */
package com.huawei.hms.hihealth.internal;

public final class aabc {
    private aabc() {
    }

    public static void aaba() {
    }
}
