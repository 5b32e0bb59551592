/*
 * Serializable, like the AwardEntity it holds. It has three NewRpAwardEntity fields and an award,
 * each with a getter, and a status field without one.
 */
package com.dorletor.vlwalk.model.entity;

import java.io.Serializable;

public class GetAwardNewRpEntity implements Serializable {
    public boolean status;
    public NewRpAwardEntity bind_phone_award;
    public NewRpAwardEntity invite_submit_award;
    public NewRpAwardEntity bind_wechat_award;
    public AwardEntity award;

    public NewRpAwardEntity getBindPhoneAward() {
        return bind_phone_award;
    }

    public NewRpAwardEntity getBindWechatAward() {
        return bind_wechat_award;
    }

    public AwardEntity getAward() {
        return award;
    }

    public NewRpAwardEntity getInviteSubmitAward() {
        return invite_submit_award;
    }
}
