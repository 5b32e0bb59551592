/*
 * Constructing a holder creates a TargetsController and keeps no reference.
 */
package com.huawei.hms.hihealth;

import com.huawei.hms.hihealth.internal.targets.TargetsController;

/**
 * Targets Holder
 *
 */
public class TargetsHolder {
    public TargetsHolder() {
        new TargetsController();
    }
}
