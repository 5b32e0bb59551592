/*
 * idx is a String, while start_at, countdown and the other values are ints; every field is public
 * and each getter returns it as stored.
 */
package com.dorletor.vlwalk.model.entity;

public class ClgNextEntity {
    public int award_pool;
    public int total_applies;
    public String idx;
    public int start_at;
    public int is_apply;
    public int countdown;

    public int getCountdown() {
        return countdown;
    }

    public int getAwardPool() {
        return award_pool;
    }

    public String getIdx() {
        return idx;
    }

    public int getIsApply() {
        return is_apply;
    }

    public int getStartAt() {
        return start_at;
    }

    public int getTotalApplies() {
        return total_applies;
    }
}
