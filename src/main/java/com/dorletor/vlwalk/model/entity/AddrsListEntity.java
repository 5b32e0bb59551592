/*
 * Holds a total count and an address list; only the list has a getter.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class AddrsListEntity {
    public int total_items;
    public ArrayList<AddrEntity> items;

    public ArrayList<AddrEntity> getItems() {
        return items;
    }
}
