/*
 * Wraps one status string exposed through getStatus.
 */
package com.dorletor.vlwalk.model.entity;

public class PcEntity {
    public String status;

    public PcEntity() {
    }

    public String getStatus() {
        return this.status;
    }
}
