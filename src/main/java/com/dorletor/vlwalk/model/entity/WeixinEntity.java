/*
 * Holds a name and an integer id, both public fields.
 */
package com.dorletor.vlwalk.model.entity;

public class WeixinEntity {

    public String name;
    public int id;

}
