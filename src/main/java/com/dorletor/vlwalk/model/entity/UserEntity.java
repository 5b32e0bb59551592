/*
 * Holds the user's profile and account state: coin balance, new red-packet flags and award, invite
 * and binding status, body measurements, settings and nested step-exchange data. Most fields only
 * have getters. Only coin, signed, invite submission, phone binding, Weixin binding and step
 * exchange also have setters, so those are the values code can update in place on an existing
 * instance.
 */
package com.dorletor.vlwalk.model.entity;

public class UserEntity {

    /**
     * setStepExchange replaces this object as a whole; it does not merge it field by field.
     */
    public UserStepExchangeEntity step_exchange;

    public int coin;
    public int new_rp_award;
    public int target;
    public boolean has_new_rp; // 是否有新红包
    public String how_to_url_v2; // 新人攻略
    public boolean has_new_login_rp;
    public boolean is_guest;
    public String invite_code;
    /**
     * Has a getter but no setter.
     */
    public SettingsEntity settings;

    public boolean is_invite_submit;
    public boolean signed;
    public String avatar_url;
    public String nickname;
    /**
     * sex and zodiac are free strings, and no set of allowed values is enforced here.
     */
    public String sex;
    /**
     * height, weight and age default to 0 when never assigned, and callers cannot tell that apart
     * from a supplied 0.
     */
    public int height;
    public int weight;
    public int age;
    public String zodiac;
    /**
     * Both log URLs are plain strings with no format check.
     */
    public String step_number_log_url;
    public String withdrawal_log_url;
    public boolean is_bind_weixin;
    public boolean is_bind_phone;

    /**
     * Setter names drop the is_ prefix of the field they write; for example, setInviteSubmit
     * writes is_invite_submit.
     */
    public void setInviteSubmit(boolean inviteSubmit) {
        is_invite_submit = inviteSubmit;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public void setStepExchange(UserStepExchangeEntity stepExchange) {
        step_exchange = stepExchange;
    }

    public int getAge() {
        return age;
    }

    public String getAvatarUrl() {
        return avatar_url;
    }

    public int getCoin() {
        return coin;
    }

    public int getHeight() {
        return height;
    }

    public String getHowToUrlV2() {
        return how_to_url_v2;
    }

    public String getInviteCode() {
        return invite_code;
    }

    public int getNewRpAward() {
        return new_rp_award;
    }

    public String getNickname() {
        return nickname;
    }

    public SettingsEntity getSettings() {
        return settings;
    }


    public String getSex() {
        return sex;
    }


    public UserStepExchangeEntity getStepExchange() {
        return step_exchange;
    }

    public String getStepNumberLogUrl() {
        return step_number_log_url;
    }

    public int getTarget() {
        return target;
    }

    public int getWeight() {
        return weight;
    }

    public String getWithdrawalLogUrl() {
        return withdrawal_log_url;
    }

    public String getZodiac() {
        return zodiac;
    }

    public boolean isHasNewLoginRp() {
        return has_new_login_rp;
    }

    public boolean isHasNewRp() {
        return has_new_rp;
    }

    public boolean isBindPhone() {
        return is_bind_phone;
    }

    public boolean isBindWeixin() {
        return is_bind_weixin;
    }

    public boolean isGuest() {
        return is_guest;
    }

    public boolean isInviteSubmit() {
        return is_invite_submit;
    }

    public boolean isSigned() {
        return signed;
    }

    /**
     * Overwrites the balance outright with no sign or range check, so a negative value is stored
     * as given.
     */
    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setBindPhone(boolean bindPhone) {
        is_bind_phone = bindPhone;
    }

    public void setBindWeixin(boolean bindWeixin) {
        is_bind_weixin = bindWeixin;
    }
}
