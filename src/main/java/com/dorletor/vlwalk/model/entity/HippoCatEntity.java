/*
 * Pairs a title with a url; both are public and start as null.
 */
package com.dorletor.vlwalk.model.entity;

public class HippoCatEntity {
    public String title;
    public String url;

    public HippoCatEntity() {
    }
}
