/*
 * Holds today's income, a status flag and two activity modules, main and sign. Only module_main
 * has a getter, and setTodayIncome overwrites the income without checks.
 */
package com.dorletor.vlwalk.model.entity;

public class WdActEntity {

    public WdActModuleEntity module_main;
    public WdActModuleEntity module_sign;

    public int today_income; // 今日收益
    public boolean status;

    public WdActModuleEntity getModuleMain() {
        return module_main;
    }

    public int getTodayIncome() {
        return today_income;
    }

    public void setTodayIncome(int todayIncome) {
        today_income = todayIncome;
    }

}
