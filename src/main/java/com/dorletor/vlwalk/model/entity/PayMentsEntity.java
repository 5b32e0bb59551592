/*
 * Holds the weixin payment entry as its only field.
 */
package com.dorletor.vlwalk.model.entity;

public class PayMentsEntity {
    public WeixinEntity weixin;

    public PayMentsEntity() {
    }
}
