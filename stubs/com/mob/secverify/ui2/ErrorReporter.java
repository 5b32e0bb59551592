/* Stand-in for SecVerify's ErrorReporter (not served by any registry): members the project calls only. Mob's
 * report server is not rebuilt: a report is written to the log. */
package com.mob.secverify.ui2;

import android.util.Log;

import com.mob.secverify.exception.VerifyException;

import java.util.ArrayList;
import java.util.List;

public class ErrorReporter {
    private String step;
    private boolean cache;
    private boolean verify;
    private final List<String> errors = new ArrayList<>();

    public ErrorReporter setStep(String step) {
        this.step = step;
        return this;
    }

    public ErrorReporter markCache() {
        cache = true;
        return this;
    }

    public ErrorReporter markVerify() {
        verify = true;
        return this;
    }

    public ErrorReporter withError(VerifyException e) {
        if (e != null) {
            addError(e.getCode(), e);
        }
        return this;
    }

    public ErrorReporter withErrorCode(int code, VerifyException e) {
        addError(code, e);
        return this;
    }

    public void addError(int code, VerifyException e) {
        errors.add(code + (e == null ? "" : " " + e.getMessage()));
    }

    public void submit() {
        report();
    }

    public void report() {
        Log.d("SecVerify", "report step=" + step + " cache=" + cache + " verify=" + verify + " errors=" + errors);
    }
}
