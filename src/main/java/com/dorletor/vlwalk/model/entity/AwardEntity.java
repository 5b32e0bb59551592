/*
 * Serializable award data held in public fields: ids, amounts, balance, counters and flags. Each
 * getter returns its field unchanged, and t has no getter.
 */
package com.dorletor.vlwalk.model.entity;

import java.io.Serializable;

public class AwardEntity implements Serializable {
    public String award_id;
    public int award_num;
    public int balance;
    public int c;
    public int times_num;
    public int t;
    public boolean times_done;
    public boolean is_rcv;
    public boolean is_times;
    public String eventName;
    public int today_income;

    public String getAwardId() {
        return award_id;
    }

    public int getAwardNum() {
        return award_num;
    }

    public int getBalance() {
        return balance;
    }

    /**
     * Returns the field c unchanged.
     */
    public int getPointCost() {
        return c;
    }

    public String getEventName() {
        return eventName;
    }

    public int getTimesNum() {
        return times_num;
    }

    public int getTodayIncome() {
        return today_income;
    }

    public boolean isRcv() {
        return is_rcv;
    }

    public boolean isTimes() {
        return is_times;
    }

    public boolean isTimesDone() {
        return times_done;
    }
}
