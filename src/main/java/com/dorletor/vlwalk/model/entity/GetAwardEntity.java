/*
 * Wraps an AwardEntity with an adv string, a name and two flags; name has no getter, while the
 * other fields do.
 */
package com.dorletor.vlwalk.model.entity;

public class GetAwardEntity {
    public AwardEntity award;
    public String adv;
    public String name;
    public boolean status;
    public boolean op_award_enable_status;

    public String getAdv() {
        return adv;
    }

    public AwardEntity getAward() {
        return award;
    }

    public boolean isOpAwardEnableStatus() {
        return op_award_enable_status;
    }

    public boolean isStatus() {
        return status;
    }
}
