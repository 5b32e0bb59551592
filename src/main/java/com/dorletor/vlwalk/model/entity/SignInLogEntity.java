/*
 * Sign-in state: a signed flag, con_sign and tor_num counts, descriptive text, a SignLogEntity
 * list and an activity icon. Getters return the stored values, and tor_num has no getter.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class SignInLogEntity {
    public ActIconEntity act_icon;
    public int con_sign;
    /**
     * False until set, so a missing value reads as not signed.
     */
    public boolean signed;
    public ArrayList<SignLogEntity> sign_log;
    public String text_desc;
    public int tor_num;

    /**
     * Inner, not static: an instance needs an enclosing SignInLogEntity, created as outer.new
     * ActIconEntity().
     */
    public class ActIconEntity {
        public String act_url;
        public String img_url;
        public String title;

        public ActIconEntity() {
        }

        public String getActUrl() {
            return this.act_url;
        }

        public String getImgUrl() {
            return this.img_url;
        }

        public String getTitle() {
            return this.title;
        }
    }

    public SignInLogEntity() {
    }

    public ActIconEntity getActIcon() {
        return this.act_icon;
    }

    public int getConSign() {
        return this.con_sign;
    }

    public ArrayList<SignLogEntity> getSignLog() {
        return this.sign_log;
    }

    public String getTextDesc() {
        return this.text_desc;
    }

    public boolean getSigned() {
        return this.signed;
    }
}
