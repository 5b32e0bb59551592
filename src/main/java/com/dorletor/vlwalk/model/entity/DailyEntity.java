/*
 * Public fields only, with no methods: text and URL strings, a label, four booleans that default
 * to false and an int award_num that defaults to 0.
 */
package com.dorletor.vlwalk.model.entity;

public class DailyEntity {
    public String name;
    public String title;
    public String content;
    public String img_url;
    public String act_url;
    public String label;
    public boolean is_receive;
    public boolean is_h5;
    public boolean is_complete;
    public boolean is_browser;
    public int award_num;
}
