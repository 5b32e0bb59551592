/*
 * Four public fields, with num kept as a String and index as an int; each getter returns its own
 * field.
 */
package com.dorletor.vlwalk.model.entity;

public class AwardItemEntity {
    public String id;
    public String num;
    public String adv;
    public int index;

    public String getAdv() {
        return adv;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getNum() {
        return num;
    }
}
