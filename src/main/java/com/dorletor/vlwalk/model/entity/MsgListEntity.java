/*
 * One page of MsgEntity items; getItems returns the stored list reference, so edits to that list
 * change this object.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class MsgListEntity {
    public ArrayList<MsgEntity> items;
    public int total_items;
    public int total_pages;

    public MsgListEntity() {
    }

    public ArrayList<MsgEntity> getItems() {
        return this.items;
    }

    public int getTotalPages() {
        return this.total_pages;
    }
}
