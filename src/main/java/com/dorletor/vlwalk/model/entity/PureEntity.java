/*
 * Carries a day's drink, sleep and stretch counts with their action or log urls; date_time and
 * sleep have no getters and are read as fields.
 */
package com.dorletor.vlwalk.model.entity;

public class PureEntity {
    public String date_time;
    public int drink;
    public String drink_act_url;
    public int sleep;
    public String sleep_log_url;
    public int stretch;
    public String stretch_act_url;

    public PureEntity() {
    }

    public int getDrink() {
        return this.drink;
    }

    public String getDrinkActUrl() {
        return this.drink_act_url;
    }

    public String getSleepLogUrl() {
        return this.sleep_log_url;
    }

    public int getStretch() {
        return this.stretch;
    }

    public String getStretchActUrl() {
        return this.stretch_act_url;
    }
}
