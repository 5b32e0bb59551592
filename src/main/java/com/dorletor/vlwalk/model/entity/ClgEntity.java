/*
 * Combines a ClgCurrentEntity, a ClgNextEntity and two URL strings; each getter returns its field
 * unchanged, and any of them may be null.
 */
package com.dorletor.vlwalk.model.entity;

public class ClgEntity {
    public ClgCurrentEntity current;
    public ClgNextEntity next;
    public String log_url;
    public String rule_url;

    public ClgCurrentEntity getCurrent() {
        return current;
    }

    public String getLogUrl() {
        return log_url;
    }

    public ClgNextEntity getNext() {
        return next;
    }

    public String getRuleUrl() {
        return rule_url;
    }
}
