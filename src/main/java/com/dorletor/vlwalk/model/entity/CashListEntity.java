/*
 * Groups a balance, a list of CashEntity items and a CashUserEntity; each getter returns what is
 * stored.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class CashListEntity {
    public int balance;
    public ArrayList<CashEntity> items;
    public CashUserEntity user;

    public int getBalance() {
        return balance;
    }

    public ArrayList<CashEntity> getItems() {
        return items;
    }

    public CashUserEntity getUser() {
        return user;
    }
}
