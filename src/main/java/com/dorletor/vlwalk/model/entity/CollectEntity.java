/*
 * Bundles ten string fields for a collected event, such as an operation code, module, ids and a
 * timestamp. They are filled by the ten-argument constructor, or left null by the empty one.
 */
package com.dorletor.vlwalk.model.entity;

public class CollectEntity {
    private String op_code;
    private String module;
    private String logintype;
    private String goodid;
    private String orderid;
    private String timestamp;
    private String activitiesName;
    private String rewardID;
    private String adid;
    private String callbacktype;

    /**
     * Leaves every field null, and since there are no setters, an instance made this way stays
     * empty.
     */
    public CollectEntity() {
    }

    public String getActivitiesName() {
        return activitiesName;
    }

    public String getAdid() {
        return adid;
    }

    public String getCallbacktype() {
        return callbacktype;
    }

    public String getGoodid() {
        return goodid;
    }

    public String getLogintype() {
        return logintype;
    }

    public String getModule() {
        return module;
    }

    public String getOpCode() {
        return op_code;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getRewardID() {
        return rewardID;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Prints all ten fields in declaration order; the first seven are wrapped in single quotes and
     * rewardID, adid and callbacktype are not, so a null shows as 'null' in the first group and as
     * bare null in the last.
     */
    @Override
    public String toString() {
        return "CollectEntity{" +
                "op_code='" + op_code + '\'' +
                ", module='" + module + '\'' +
                ", logintype='" + logintype + '\'' +
                ", goodid='" + goodid + '\'' +
                ", orderid='" + orderid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", activitiesName='" + activitiesName + '\'' +
                ", rewardID=" + rewardID +
                ", adid=" + adid +
                ", callbacktype=" + callbacktype +
                '}';
    }

    /**
     * Arguments are assigned in declaration order, and all ten are Strings, so swapping two of
     * them still compiles; for example, passing the timestamp fifth would store it in orderid.
     */
    public CollectEntity(String op_code, String module, String logintype, String goodid, String orderid, String timestamp, String activitiesName, String rewardID, String adid, String callbacktype) {
        this.op_code = op_code;
        this.module = module;
        this.logintype = logintype;
        this.goodid = goodid;
        this.orderid = orderid;
        this.timestamp = timestamp;
        this.activitiesName = activitiesName;
        this.rewardID = rewardID;
        this.adid = adid;
        this.callbacktype = callbacktype;
    }
}
