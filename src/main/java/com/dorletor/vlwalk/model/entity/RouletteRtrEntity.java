/*
 * Result holder with an award, idx, two times counts and a status flag; only award, idx and
 * left_times have getters, and the rest are read as fields.
 */
package com.dorletor.vlwalk.model.entity;

public class RouletteRtrEntity {
    public int available_times;
    public AwardEntity award;
    public String idx;
    public int left_times;
    public boolean status;

    public RouletteRtrEntity() {
    }

    public AwardEntity getAward() {
        return this.award;
    }

    public String getIdx() {
        return this.idx;
    }

    public int getLeftTimes() {
        return this.left_times;
    }
}
