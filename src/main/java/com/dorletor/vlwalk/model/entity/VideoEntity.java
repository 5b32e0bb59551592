/*
 * Holds an award with progress counts; getCurrent returns c and getTotal returns t, unchecked.
 */
package com.dorletor.vlwalk.model.entity;

public class VideoEntity {

    public AwardEntity award;
    // field names match the JSON keys
    public int c;
    public int t;

    public AwardEntity getAward() {
        return award;
    }

    public int getCurrent() {
        return c;
    }

    public int getTotal() {
        return t;
    }


}
