/*
 * Holds a balance, two binding flags, a guest flag and a nickname; every field has a getter except
 * balance.
 */
package com.dorletor.vlwalk.model.entity;

public class CashUserEntity {
    public int balance;
    public boolean is_bind_phone;
    public boolean is_bind_weixin;
    public boolean is_guest;
    public String weixin_nickname;

    public String getWeixinNickname() {
        return weixin_nickname;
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
}
