/*
 * Goods item whose id and price are Strings while amount and exchange_num are ints; every field is
 * public and each getter returns its field exactly as stored.
 */
package com.dorletor.vlwalk.model.entity;

public class GoodEntity {
    public String id;
    public String title;
    public int amount;
    public String price;
    public String img_url;
    public int exchange_num;

    public int getAmount() {
        return amount;
    }

    public int getExchangeNum() {
        return exchange_num;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return img_url;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
