/* Stand-in for SecVerify's CoreManager (not served by any registry): members the project calls only; plain state. */
package com.mob.secverify.core;

import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.LandUiSettings;
import com.mob.secverify.datatype.UiSettings;

public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();

    private volatile String operator;
    private volatile AccessCode accessCode;
    private volatile boolean woCuccLogin;
    private volatile boolean timedOut;
    private int preLoginTimeout = 4000;
    private int loginTimeout = 4000;
    private UiSettings uiSettings;
    private LandUiSettings landUiSettings;

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /** 0 means not forbidden; nothing here forbids. */
    public int getForbState() {
        return 0;
    }

    public boolean isWoCuccEnabled() {
        return false;
    }

    public void setWoCuccLogin(boolean woCuccLogin) {
        this.woCuccLogin = woCuccLogin;
    }

    public AccessCode getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(AccessCode accessCode) {
        this.accessCode = accessCode;
    }

    public boolean useNewReport() {
        return false;
    }

    public int getPreLoginTimeout() {
        return preLoginTimeout;
    }

    public int getLoginTimeout() {
        return loginTimeout;
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LandUiSettings getLandUiSettings() {
        return landUiSettings;
    }
}
