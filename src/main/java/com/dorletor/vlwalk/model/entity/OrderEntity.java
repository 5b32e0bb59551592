/*
 * Wraps a single sn string, returned unchanged by getSn.
 */
package com.dorletor.vlwalk.model.entity;

public class OrderEntity {
    public String sn;

    public OrderEntity() {
    }

    public String getSn() {
        return this.sn;
    }
}
