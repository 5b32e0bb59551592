/*
 * Describes one task card: its text, images, urls, award, expiry stamps, a quota and a set of
 * boolean state flags. Getters return the stored fields, with getProgress and setProgress reading
 * and writing c and getType returning t. setProgress is the only setter, so progress is the only
 * value callers change through methods.
 */
package com.dorletor.vlwalk.model.entity;

public class TargetEntity {
    public String act_url;
    public AwardEntity award;
    public int award_num;
    public int c;
    public String content;
    public boolean corner_ru_stat;
    public String corner_ru_text;
    /**
     * expire_at and expire_time are separate longs; only expire_at has a getter, and nothing here
     * derives one from the other.
     */
    public long expire_at;
    public long expire_time;
    public String icon_url;
    public int id;
    public String img_url;
    public boolean is_apply;
    public boolean is_browser;
    public boolean is_complete;
    public boolean is_expire;
    public boolean is_h5;
    public boolean is_receive;
    public String label;
    public String log_url;
    public String name;
    /**
     * Defaults to null, so callers of getQuota must handle a missing quota.
     */
    public QuotaEnity quota;
    public boolean rcv_type;
    public boolean show_progress;
    /**
     * A String, unlike the boolean is_* flags; nothing here keeps it consistent with is_complete
     * or is_expire.
     */
    public String status;
    public int t;
    public String title;

    /**
     * Inner, not static, and distinct from the QuotaEnity types in TaskDetailEntity and
     * TaskItemEntity despite the shared name; an instance needs an enclosing TargetEntity.
     */
    public class QuotaEnity {
        public int apply;
        public int complete;
        public int left;
        public int total;

        public QuotaEnity() {
        }

        public int getComplete() {
            return this.complete;
        }

        public int getLeft() {
            return this.left;
        }
    }

    public TargetEntity() {
    }

    public String getActUrl() {
        return this.act_url;
    }

    public AwardEntity getAward() {
        return this.award;
    }

    public int getAwardNum() {
        return this.award_num;
    }

    public int getProgress() {
        return this.c;
    }

    public String getContent() {
        return this.content;
    }

    public String getCornerRuText() {
        return this.corner_ru_text;
    }

    public long getExpireAt() {
        return this.expire_at;
    }

    public String getIconUrl() {
        return this.icon_url;
    }

    public int getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.img_url;
    }

    public String getLogUrl() {
        return this.log_url;
    }

    public String getName() {
        return this.name;
    }

    public QuotaEnity getQuota() {
        return this.quota;
    }

    public String getStatus() {
        return this.status;
    }

    public int getType() {
        return this.t;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean getCornerRuStat() {
        return this.corner_ru_stat;
    }

    public boolean getIsApply() {
        return this.is_apply;
    }

    public boolean getIsBrowser() {
        return this.is_browser;
    }

    public boolean getIsComplete() {
        return this.is_complete;
    }

    public boolean getIsExpire() {
        return this.is_expire;
    }

    public boolean getIsH5() {
        return this.is_h5;
    }

    public boolean getIsReceive() {
        return this.is_receive;
    }

    public boolean getShowProgress() {
        return this.show_progress;
    }

    /**
     * Stores i into c as given with no bounds applied, so getProgress returns exactly the last
     * value set.
     */
    public void setProgress(int i) {
        this.c = i;
    }
}
