/*
 * Snapshot of the current date and step count, a new-message flag, notice and award switches, and
 * a wallet; the wallet has no getter and is read as a field.
 */
package com.dorletor.vlwalk.model.entity;

public class StatEntity {
    public String current_date;
    public int current_step;
    public boolean has_new_msg;
    public boolean notice_enable;
    public boolean op_award_enable_status;
    public WalletEntity wallet;

    public StatEntity() {
    }

    public String getCurrentDate() {
        return this.current_date;
    }

    public int getCurrentStep() {
        return this.current_step;
    }

    public boolean getHasNewMsg() {
        return this.has_new_msg;
    }

    public boolean getNoticeEnable() {
        return this.notice_enable;
    }

    public boolean getOpAwardEnableStatus() {
        return this.op_award_enable_status;
    }
}
