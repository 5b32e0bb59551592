/*
 * Plain holder for an ad response with list fields adurl, cm and pm, link strings, creative_id,
 * error, title and integers; every field is public and read directly.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class SSPEntity {
    public ArrayList<String> adurl;
    public String app_download_url;
    public ArrayList<String> cm;
    public String creative_id;
    public String deeplink;
    public String error;
    public int h;
    public String landingpage_url;
    public int myprice;
    public ArrayList<String> pm;
    public String title;
    public int w;

    public SSPEntity() {
    }
}
