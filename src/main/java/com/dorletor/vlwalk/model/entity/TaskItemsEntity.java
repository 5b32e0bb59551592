/*
 * One page of TargetEntity items with getters for the list and the page count; total_items is read
 * as a field.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class TaskItemsEntity {
    public ArrayList<TargetEntity> items;
    public int total_items;
    public int total_pages;

    public TaskItemsEntity() {
    }

    public ArrayList<TargetEntity> getItems() {
        return this.items;
    }

    public int getTotalPages() {
        return this.total_pages;
    }
}
