/*
 * Holds getup and sleep settings as two value-and-status pairs, all Strings, with a getter and
 * setter for each. The setters store whatever they get, including null.
 */
package com.dorletor.vlwalk.model.entity;

public class SettingsEntity {
    public String sn_getup;
    /**
     * The status is text, not a boolean, so its meaning depends on the string stored.
     */
    public String sn_getup_status;
    public String sn_sleep;
    public String sn_sleep_status;

    public SettingsEntity() {
    }

    public String getSnGetup() {
        return this.sn_getup;
    }

    public String getSnGetupStatus() {
        return this.sn_getup_status;
    }

    public String getSnSleep() {
        return this.sn_sleep;
    }

    public String getSnSleepStatus() {
        return this.sn_sleep_status;
    }

    public void setSnGetup(String str) {
        this.sn_getup = str;
    }

    public void setSnGetupStatus(String str) {
        this.sn_getup_status = str;
    }

    public void setSnSleep(String str) {
        this.sn_sleep = str;
    }

    public void setSnSleepStatus(String str) {
        this.sn_sleep_status = str;
    }
}
