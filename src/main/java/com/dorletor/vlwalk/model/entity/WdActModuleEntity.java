/*
 * Groups seven activity slots for one module, all WdActTargetEntity, and each stays null unless
 * assigned. Only entry_act, play_act and tab_act have getters; the numbered targets and
 * entry_act_target are read directly.
 */
package com.dorletor.vlwalk.model.entity;

public class WdActModuleEntity {

    public WdActTargetEntity target1;
    public WdActTargetEntity target2;
    public WdActTargetEntity target3;
    public WdActTargetEntity entry_act; // 入口活动
    public WdActTargetEntity entry_act_target; // 入口活动进度
    public WdActTargetEntity tab_act;
    public WdActTargetEntity play_act;

    public WdActTargetEntity getEntryAct() {
        return entry_act;
    }

    public WdActTargetEntity getPlayAct() {
        return play_act;
    }

    public WdActTargetEntity getTabAct() {
        return tab_act;
    }

}
