/*
 * Describes one promotional item: a title, a description, an image, an activity link, and URLs for
 * reporting exposure and clicks. Only activityUrl has a getter.
 */
package com.dorletor.vlwalk.model.entity;

public class TuiAEntity {

    public String reportExposureUrl;
    public String reportClickUrl;
    public String extTitle;
    public String extDesc;
    public String activityUrl;
    public String imageUrl;

    public String getActivityUrl() {
        return activityUrl;
    }
}
