/*
 * Pairs a default address with a list of addresses; both are null until set, and the getters
 * return them unchanged.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class AddrListEntity {
    public AddrEntity default_addr;
    public ArrayList<AddrEntity> items;

    public AddrEntity getDefaultAddr() {
        return default_addr;
    }

    public ArrayList<AddrEntity> getItems() {
        return items;
    }
}
