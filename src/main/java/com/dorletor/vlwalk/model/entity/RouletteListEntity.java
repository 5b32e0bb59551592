/*
 * Lists roulette slots with counts of available and left times and total items; getters return the
 * stored values, and total_pages has no getter.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class RouletteListEntity {
    public int available_times;
    public ArrayList<RouletteEntity> items;
    public int left_times;
    public int total_items;
    public int total_pages;

    public RouletteListEntity() {
    }

    public int getAvailableTimes() {
        return this.available_times;
    }

    public ArrayList<RouletteEntity> getItems() {
        return this.items;
    }

    public int getLeftTimes() {
        return this.left_times;
    }

    public int getTotalItems() {
        return this.total_items;
    }
}
