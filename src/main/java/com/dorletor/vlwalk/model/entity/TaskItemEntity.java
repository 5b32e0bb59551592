/*
 * Describes one task in a list: award, text, edit state and reason, handled time, expiry stamps,
 * quota, and apply, expire and rcv flags. Getters return stored fields; quota, is_rcv and
 * expire_time have no getter.
 */
package com.dorletor.vlwalk.model.entity;

public class TaskItemEntity {
    public int award_num;
    public String content;
    /**
     * A String state, kept as text like reason and handled_at; nothing here parses them.
     */
    public String edit_stat;
    public long expire_at;
    public long expire_time;
    public String handled_at;
    public String icon_url;
    public int id;
    public boolean is_apply;
    public boolean is_expire;
    public boolean is_rcv;
    public QuotaEnity quota;
    public String reason;
    public String title;

    /**
     * Inner, not static, with no getters; an instance needs an enclosing TaskItemEntity, and its
     * fields are read directly.
     */
    public class QuotaEnity {
        public int apply;
        public int complete;
        public int left;
        public int total;

        public QuotaEnity() {
        }
    }

    public TaskItemEntity() {
    }

    public int getAwardNum() {
        return this.award_num;
    }

    public String getContent() {
        return this.content;
    }

    public String getEditStat() {
        return this.edit_stat;
    }

    public long getExpireAt() {
        return this.expire_at;
    }

    public String getHandledAt() {
        return this.handled_at;
    }

    public String getIconUrl() {
        return this.icon_url;
    }

    public int getId() {
        return this.id;
    }

    public String getReason() {
        return this.reason;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean getIsApply() {
        return this.is_apply;
    }

    public boolean getIsExpire() {
        return this.is_expire;
    }
}
