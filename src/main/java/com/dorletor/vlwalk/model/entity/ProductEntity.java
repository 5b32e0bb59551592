/*
 * Describes a product: title, cover image and picture list, price, express price and discount as
 * text, the integer amount and exchange_num, and whether it is exchangeable. Getters return the
 * fields unchanged.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class ProductEntity {
    public int amount;
    public int exchange_num;
    /**
     * Reads false until set.
     */
    public boolean exchangeable;
    public String express_discount;
    public String express_price;
    public String id;
    public String img_url;
    public ArrayList<String> pics;
    /**
     * Prices are Strings, so any arithmetic on them needs parsing first.
     */
    public String price;
    public String title;

    public ProductEntity() {
    }

    public int getAmount() {
        return this.amount;
    }

    public int getExchangeNum() {
        return this.exchange_num;
    }

    public String getExpressDiscount() {
        return this.express_discount;
    }

    public String getExpressPrice() {
        return this.express_price;
    }

    public String getImgUrl() {
        return this.img_url;
    }

    public ArrayList<String> getPics() {
        return this.pics;
    }

    public String getPrice() {
        return this.price;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean getExchangeable() {
        return this.exchangeable;
    }
}
