/* Stand-in for SecVerify's LoginViewRegistry (not served by any registry): members the project calls only. */
package com.mob.secverify.core;

import android.view.View;

import com.mob.secverify.ui2.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class LoginViewRegistry {
    private static final LoginViewRegistry INSTANCE = new LoginViewRegistry();
    private final List<View> views = new ArrayList<>();
    private ErrorReporter errorReporter;

    public static LoginViewRegistry getInstance() {
        return INSTANCE;
    }

    public List<View> getViews() {
        return views;
    }

    public ErrorReporter getErrorReporter() {
        return errorReporter;
    }
}
