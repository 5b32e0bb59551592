/*
 * One sign-in log entry with an award, dt, is_td text and a signed flag; only award has a getter.
 */
package com.dorletor.vlwalk.model.entity;

public class SignLogEntity {
    public AwardEntity award;
    public String dt;
    public String is_td;
    public boolean signed;

    public SignLogEntity() {
    }

    public AwardEntity getAward() {
        return this.award;
    }
}
