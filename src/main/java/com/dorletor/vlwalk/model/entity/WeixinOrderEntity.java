/*
 * Carries the fields of a Weixin payment order with a getter for each. Gson binds packageValue to
 * the key "package", which is a Java keyword. All seven values are strings, timestamp included, so
 * it needs parsing before any numeric use.
 */
package com.dorletor.vlwalk.model.entity;

import com.google.gson.annotations.SerializedName;

public class WeixinOrderEntity {

    public String appid;
    public String noncestr;
    @SerializedName("package")
    public String packageValue;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
