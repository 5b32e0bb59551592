/*
 * Wraps one boolean status, false unless set.
 */
package com.dorletor.vlwalk.model.entity;

public class StatusEntity {
    public boolean status;

    public StatusEntity() {
    }

    public boolean getStatus() {
        return this.status;
    }
}
