/*
 * Carries a boolean status and an int id; getId returns the id unchanged.
 */
package com.dorletor.vlwalk.model.entity;

public class AddAddrEntity {
    public boolean status;
    public int id;

    public int getId(){
        return id;
    }
}
