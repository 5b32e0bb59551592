/*
 * Same shape as HotEntity: a labelled card with title, content, image and action url.
 */
package com.dorletor.vlwalk.model.entity;

public class PlayEntity {
    public String act_url;
    public String content;
    public String img_url;
    public String label;
    public String name;
    public String title;

    public PlayEntity() {
    }
}
