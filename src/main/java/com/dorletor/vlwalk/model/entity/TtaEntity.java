/*
 * Holds one award item with an index, a type, the award, and total and remaining counts. Nothing
 * here keeps left_times within total_times. status has no getter.
 */
package com.dorletor.vlwalk.model.entity;

public class TtaEntity {

    public String idx;
    public String type;
    public AwardEntity award;
    public int total_times;
    public int left_times;

    public boolean status;



    public AwardEntity getAward() {
        return award;
    }

    public String getIdx() {
        return idx;
    }

    public int getLeftTimes() {
        return left_times;
    }

    public int getTotalTimes() {
        return total_times;
    }

    public String getType() {
        return type;
    }

}
