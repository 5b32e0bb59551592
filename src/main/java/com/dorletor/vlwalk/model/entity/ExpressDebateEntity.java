/*
 * Holds an int amount and a price kept as a String; both are returned by their getters.
 */
package com.dorletor.vlwalk.model.entity;

public class ExpressDebateEntity {
    public int amount;
    public String price;

    public int getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }
}
