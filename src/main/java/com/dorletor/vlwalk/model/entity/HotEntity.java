/*
 * Plain holder for a labelled card with title, content, image and action url; all fields start
 * null.
 */
package com.dorletor.vlwalk.model.entity;

public class HotEntity {
    public String act_url;
    public String content;
    public String img_url;
    public String label;
    public String name;
    public String title;

    public HotEntity() {
    }
}
