/*
 * Describes one task in full: award, text, hint, spec, expiry stamps, quota, share card, sample
 * strings and two step lists. Nested inner classes model the quota, the share card, detailed Steps
 * with an image and text fields, and the lighter Step. Getters return stored fields; setters exist
 * for expire_at and is_apply here, and for file_url and upload_url on Steps.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class TaskDetailEntity {
    public int award_num;
    public String content;
    /**
     * setExpireAt writes expire_at while getExpireTime reads expire_time, so setting one does not
     * change what that getter returns.
     */
    public long expire_at;
    public long expire_time;
    public String hint;
    public String icon_url;
    public boolean is_apply;
    public boolean is_expire;
    public int id;
    public QuotaEnity quota;
    public ArrayList<String> sample;
    public Share share;
    public String spec;
    /**
     * steps holds the detailed Steps and is returned by getSteps, while step holds the simpler
     * Step and has no getter; the two lists are filled and read independently.
     */
    public ArrayList<Steps> steps;
    public String title;
    public ArrayList<Step> step;

    /**
     * Inner, not static; like the other nested classes here, it needs an enclosing
     * TaskDetailEntity, as in detail.new QuotaEnity().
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

    public class Share {
        public String content;
        public String icon_url;
        public String title;

        public Share() {
        }

        public String getContent() {
            return this.content;
        }

        public String getIconUrl() {
            return this.icon_url;
        }

        public String getTitle() {
            return this.title;
        }
    }

    /**
     * One detailed step: a title, an optional image, labelled text entries, download and file
     * urls, and an upload url with an upload_required flag.
     */
    public class Steps {
        public String download_url;
        public String file_url;
        public StepImg img;
        public ArrayList<StepTextInfo> text_info;
        public String title;
        /**
         * Reads false unless set.
         */
        public boolean upload_required;
        public String upload_url;

        public Steps() {
        }

        public String getDownloadUrl() {
            return this.download_url;
        }

        public String getFileUrl() {
            return this.file_url;
        }

        public StepImg getImg() {
            return this.img;
        }

        public ArrayList<StepTextInfo> getTextInfo() {
            return this.text_info;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUploadUrl() {
            return this.upload_url;
        }

        public boolean getUploadRequired() {
            return this.upload_required;
        }

        /**
         * Replaces file_url in place; since getSteps returns the stored list, the change is
         * visible through the owning TaskDetailEntity.
         */
        public void setFileUrl(String str) {
            this.file_url = str;
        }

        public void setUploadUrl(String str) {
            this.upload_url = str;
        }
    }

    public class StepTextInfo {
        public String label;
        public String name;
        public String type;

        public StepTextInfo() {
        }

        public String getLabel() {
            return this.label;
        }
    }

    /**
     * Image for a step, with corner text and four independent flags that nothing here makes
     * mutually exclusive.
     */
    public class StepImg {
        public String corner;
        public boolean is_download;
        public boolean is_explore_rec;
        public boolean is_qr_code;
        public boolean is_wechat_rec;
        public String url;

        public StepImg() {
        }

        public String getCorner() {
            return this.corner;
        }

        public String getUrl() {
            return this.url;
        }

        public boolean getIsDownload() {
            return this.is_download;
        }

        public boolean getIsExploreRec() {
            return this.is_explore_rec;
        }

        public boolean getIsQrCode() {
            return this.is_qr_code;
        }

        public boolean getIsWechatRec() {
            return this.is_wechat_rec;
        }
    }

    /**
     * Lighter step with file, image and upload urls and a title, and no getters.
     */
    public class Step {
        public String file_url;
        public String img_url;
        public String title;
        public String upload_url;

        public Step() {
        }
    }

    public TaskDetailEntity() {
    }

    public int getAwardNum() {
        return this.award_num;
    }

    public String getContent() {
        return this.content;
    }

    public long getExpireTime() {
        return this.expire_time;
    }

    public String getHint() {
        return this.hint;
    }

    public String getIconUrl() {
        return this.icon_url;
    }

    public QuotaEnity getQuota() {
        return this.quota;
    }

    public Share getShare() {
        return this.share;
    }

    public String getSpec() {
        return this.spec;
    }

    public ArrayList<Steps> getSteps() {
        return this.steps;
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

    public void setExpireAt(long j) {
        this.expire_at = j;
    }

    /**
     * Changes only is_apply and leaves the quota counts as they were.
     */
    public void setIsApply(boolean z) {
        this.is_apply = z;
    }
}
