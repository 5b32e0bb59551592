/*
 * Describes one activity target with display text, an image, a link, an int amount and a string
 * wd_num. Unlike ThreeMaoEntity.WithdrawalEntity, amount here is an int. name, amount, wd_num and
 * status have no getters.
 */
package com.dorletor.vlwalk.model.entity;

public class WdActTargetEntity {

    public String name;
    public int amount;
    public String img_url;
    public String title;
    public String act_url;

    public String wd_num;
    public String content;

    public boolean status;

    public String getActUrl() {
        return act_url;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return img_url;
    }

    public String getTitle() {
        return title;
    }

}
