/*
 * One page of TaskItemEntity items; getItems returns the stored list, and the totals are read as
 * fields.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class TaskEntity {
    public ArrayList<TaskItemEntity> items;
    public int total_items;
    public int total_pages;

    public TaskEntity() {
    }

    public ArrayList<TaskItemEntity> getItems() {
        return this.items;
    }
}
