/* Stand-in for Health Kit's obfuscated internal.targets.aabd (not served by any registry): on service disconnect, tells the
   weakly held controller to drop its binder. */
package com.huawei.hms.hihealth.internal.targets;

import java.lang.ref.WeakReference;

public class aabd<T extends aabe> implements Runnable {
    private final WeakReference<T> reference;

    public aabd(WeakReference<T> reference) {
        this.reference = reference;
    }

    @Override
    public void run() {
        T target = reference.get();
        if (target != null) {
            target.aab();
        }
    }
}
