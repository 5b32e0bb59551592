/*
 * Carries one page of goods together with the exchange-rebate title, icon, link and status. Each
 * getter returns its public field as stored, and total_items has no getter, so callers read the
 * field directly.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class GoodListEntity {
    public ArrayList<GoodEntity> items;
    public String exchange_rebate_url;
    public String exchange_rebate_title;
    public String exchange_rebate_icon_url;
    public int total_pages;
    public int total_items;
    /**
     * A primitive, so it reads false if never set.
     */
    public boolean exchange_rebate_status;

    public String getExchangeRebateIconUrl() {
        return exchange_rebate_icon_url;
    }

    public String getExchangeRebateTitle() {
        return exchange_rebate_title;
    }

    public String getExchangeRebateUrl() {
        return exchange_rebate_url;
    }

    public ArrayList<GoodEntity> getItems() {
        return items;
    }

    public int getTotalPages() {
        return total_pages;
    }

    public boolean getExchangeRebateStatus() {
        return exchange_rebate_status;
    }
}
