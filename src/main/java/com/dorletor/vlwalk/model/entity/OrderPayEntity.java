/*
 * Payment holder whose payment field type is chosen by the caller through T; payment_required and
 * status are independent flags, false by default.
 */
package com.dorletor.vlwalk.model.entity;

public class OrderPayEntity<T> {
    public T payment;
    public boolean payment_required;
    public boolean status;

    public OrderPayEntity() {
    }

    public T getPayment() {
        return this.payment;
    }

    public boolean getPaymentRequired() {
        return this.payment_required;
    }
}
