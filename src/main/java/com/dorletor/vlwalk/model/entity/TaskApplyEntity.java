/*
 * Apply result with a status flag and an integer time_limit exposed through getTimeLimit.
 */
package com.dorletor.vlwalk.model.entity;

public class TaskApplyEntity {
    public boolean status;
    public int time_limit;

    public TaskApplyEntity() {
    }

    public int getTimeLimit() {
        return this.time_limit;
    }
}
