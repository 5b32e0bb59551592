/*
 * Wraps a paged task list: page and item totals plus grouped items.
 */
package com.dorletor.vlwalk.model.entity;

public class TodoEntity {

    public int total_pages;
    public int total_items;
    public TodoListEntity items;

    public TodoListEntity getItems() {
        return items;
    }

}
