/*
 * Holds an award and a status flag; getAward returns the award, which is null if unset.
 */
package com.dorletor.vlwalk.model.entity;

public class TaskRcvEntity {
    public AwardEntity award;
    public boolean status;

    public TaskRcvEntity() {
    }

    public AwardEntity getAward() {
        return this.award;
    }
}
