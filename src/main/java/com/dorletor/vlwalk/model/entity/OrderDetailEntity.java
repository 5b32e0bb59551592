/*
 * Describes one order: quantity, amount, contact, shipping details, the ordered ProductEntity, and
 * a status code with its display text. Getters return fields as stored, and the two setters let
 * callers change the status and its text after loading.
 */
package com.dorletor.vlwalk.model.entity;

public class OrderDetailEntity {
    public int amount;
    public String contact_name;
    public String contact_phone;
    public String express_name;
    public String express_sn;
    public String express_type;
    public int num;
    public int order_id;
    public ProductEntity product;
    /**
     * A String code, not an enum, so any value is accepted.
     */
    public String status;
    public String status_text;

    public OrderDetailEntity() {
    }

    public int getAmount() {
        return this.amount;
    }

    public String getContactName() {
        return this.contact_name;
    }

    public String getContactPhone() {
        return this.contact_phone;
    }

    public String getExpressName() {
        return this.express_name;
    }

    public String getExpressSn() {
        return this.express_sn;
    }

    public String getExpressType() {
        return this.express_type;
    }

    public int getNum() {
        return this.num;
    }

    public int getOrderId() {
        return this.order_id;
    }

    public ProductEntity getProduct() {
        return this.product;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStatusText() {
        return this.status_text;
    }

    /**
     * Changes only status and leaves status_text untouched, so call setStatusText too when the
     * shown text must match.
     */
    public void setStatus(String str) {
        this.status = str;
    }

    public void setStatusText(String str) {
        this.status_text = str;
    }
}
