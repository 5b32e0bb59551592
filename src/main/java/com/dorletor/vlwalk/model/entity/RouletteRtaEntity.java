/*
 * Holds available and left times plus a status flag, each returned unchanged; status reads false
 * unless set.
 */
package com.dorletor.vlwalk.model.entity;

public class RouletteRtaEntity {
    public int available_times;
    public int left_times;
    public boolean status;

    public RouletteRtaEntity() {
    }

    public int getAvailableTimes() {
        return this.available_times;
    }

    public int getLeftTimes() {
        return this.left_times;
    }

    public boolean getStatus() {
        return this.status;
    }
}
