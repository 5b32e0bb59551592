/*
 * Holds one news feed entry, optionally with an embedded HippoNewsAdEntity in ad; is_ad is a
 * separate flag that nothing here keeps in step with ad.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class HippoNewsEntity {
    public HippoNewsAdEntity ad;
    public String cat;
    public String clk_url;
    public String desc;
    public boolean detail_api_work;
    public String ext;
    public String id;
    public ArrayList<String> images;
    public ArrayList<String> imp_tracking;
    public boolean is_ad;
    /**
     * A String, unlike the boolean flags beside it, so it must be compared as text.
     */
    public String is_video;
    public boolean mammut;
    public String offset;
    public int score;
    public String source;
    public String source_id;
    public long timestamp;
    public String title;
    public String update_time;

    public HippoNewsEntity() {
    }
}
