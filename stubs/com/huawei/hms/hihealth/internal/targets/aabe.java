/* Stand-in for Health Kit's obfuscated internal.targets.aabe (not served by any registry): told to drop its service binder. */
package com.huawei.hms.hihealth.internal.targets;

public interface aabe {
    void aab();
}
