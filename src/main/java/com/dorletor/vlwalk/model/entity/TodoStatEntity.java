/*
 * Carries two string values, status and act, with no getters.
 */
package com.dorletor.vlwalk.model.entity;

public class TodoStatEntity {

    public String status;
    public String act;
}
