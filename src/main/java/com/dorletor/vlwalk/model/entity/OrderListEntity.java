/*
 * One page of OrderDetailEntity items; getItems returns the live list reference and getTotalPages
 * the page count, while total_items has no getter.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class OrderListEntity {
    public ArrayList<OrderDetailEntity> items;
    public int total_items;
    public int total_pages;

    public OrderListEntity() {
    }

    public ArrayList<OrderDetailEntity> getItems() {
        return this.items;
    }

    public int getTotalPages() {
        return this.total_pages;
    }
}
