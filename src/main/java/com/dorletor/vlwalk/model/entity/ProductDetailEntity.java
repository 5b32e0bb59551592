/*
 * Wraps one ProductEntity, returned as is by getProduct.
 */
package com.dorletor.vlwalk.model.entity;

public class ProductDetailEntity {
    public ProductEntity product;

    public ProductDetailEntity() {
    }

    public ProductEntity getProduct() {
        return this.product;
    }
}
