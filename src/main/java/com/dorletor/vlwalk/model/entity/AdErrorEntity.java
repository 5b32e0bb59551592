/*
 * Holds an ad id, a date string and a count, with no setters; toString is its only method and
 * prints all three fields.
 */
package com.dorletor.vlwalk.model.entity;

public class AdErrorEntity {
    private String adId;
    private String curDate;
    private int count;

    @Override
    public String toString() {
        return "AdErrorEntity{" +
                "adId='" + adId + '\'' +
                ", curDate='" + curDate + '\'' +
                ", count=" + count +
                '}';
    }
}
