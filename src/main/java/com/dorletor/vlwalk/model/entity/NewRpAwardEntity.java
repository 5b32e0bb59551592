/*
 * Award name and count; it is Serializable without a declared serialVersionUID, so changing its
 * fields changes the computed version.
 */
package com.dorletor.vlwalk.model.entity;

import java.io.Serializable;

public class NewRpAwardEntity implements Serializable {
    public int award_num;
    public String name;

    public NewRpAwardEntity() {
    }

    public int getAwardNum() {
        return this.award_num;
    }

    public String getName() {
        return this.name;
    }
}
