/*
 * Package version info: channel, version name and integer version_code, plus update text and link;
 * channel has no getter.
 */
package com.dorletor.vlwalk.model.entity;

public class StatPkgEntity {
    public String channel;
    public String update_info;
    public String update_url;
    public String version;
    /**
     * An int, so it can be compared numerically, unlike the version String.
     */
    public int version_code;

    public StatPkgEntity() {
    }

    public String getUpdateInfo() {
        return this.update_info;
    }

    public String getUpdateUrl() {
        return this.update_url;
    }

    public String getVersion() {
        return this.version;
    }

    public int getVersionCode() {
        return this.version_code;
    }
}
