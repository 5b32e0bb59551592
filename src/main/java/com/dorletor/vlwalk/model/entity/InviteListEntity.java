/*
 * One page of FriendEntity items with item and page totals, read as public fields.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class InviteListEntity {
    public ArrayList<FriendEntity> items;
    public int total_items;
    public int total_pages;

    public InviteListEntity() {
    }
}
