/*
 * is_apply and is_complete are ints rather than booleans, award_est is a float while award_pool is
 * an int, and status has no getter.
 */
package com.dorletor.vlwalk.model.entity;

public class ClgCurrentEntity {
    public int award_pool;
    public int completes;
    public float award_est;
    public int total_applies;
    public int is_apply;
    public int is_complete;
    public int status;

    public float getAwardEst() {
        return award_est;
    }

    public int getAwardPool() {
        return award_pool;
    }

    public int getCompletes() {
        return completes;
    }

    public int getIsApply() {
        return is_apply;
    }

    public int getIsComplete() {
        return is_complete;
    }

    public int getTotalApplies() {
        return total_applies;
    }
}
