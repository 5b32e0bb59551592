/*
 * Share payload of collect_id, title, description and url, with a getter for each. It is
 * Serializable and declares no serialVersionUID, so adding or removing fields changes the computed
 * one.
 */
package com.dorletor.vlwalk.model.entity;

import java.io.Serializable;

public class ShareWxEntity implements Serializable {
    public String collect_id;
    public String description;
    public String title;
    public String url;

    public ShareWxEntity() {
    }

    public String getCollectId() {
        return this.collect_id;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }
}
