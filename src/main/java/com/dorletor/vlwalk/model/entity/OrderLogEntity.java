/*
 * A list of plain log strings plus a total count; getItems returns the stored list.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class OrderLogEntity {
    public ArrayList<String> items;
    public int total_items;

    public OrderLogEntity() {
    }

    public ArrayList<String> getItems() {
        return this.items;
    }
}
