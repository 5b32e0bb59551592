/*
 * Gathers address, express debate, the OrderEntity, product, payment options and a
 * payment_required flag in one object. Getters cover all of these but payments, which is read as a
 * field.
 */
package com.dorletor.vlwalk.model.entity;

public class OrderPlaceEntity {
    public AddrListEntity addr;
    public ExpressDebateEntity express_debate;
    public OrderEntity order;
    public boolean payment_required;
    public PayMentsEntity payments;
    public ProductEntity product;

    public OrderPlaceEntity() {
    }

    public AddrListEntity getAddr() {
        return this.addr;
    }

    public ExpressDebateEntity getExpressDebate() {
        return this.express_debate;
    }

    public OrderEntity getOrder() {
        return this.order;
    }

    public ProductEntity getProduct() {
        return this.product;
    }

    public boolean getPaymentRequired() {
        return this.payment_required;
    }
}
