/*
 * Stores a date with two step counts as Strings, built empty or through the three-argument
 * constructor, with a getter and setter for each field.
 */
package com.dorletor.vlwalk.model.entity;

public class StepEntity {
    private String curDate;
    private String steps;
    private String systemSteps;

    public StepEntity() {
    }

    /**
     * The totalSteps argument is stored in steps, and systemTotalSteps in systemSteps.
     */
    public StepEntity(String curDate, String totalSteps, String systemTotalSteps) {
        this.curDate = curDate;
        this.steps = totalSteps;
        this.systemSteps = systemTotalSteps;
    }

    public String getCurDate() {
        return this.curDate;
    }

    public String getSteps() {
        return this.steps;
    }

    public String getSystemSteps() {
        return this.systemSteps;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setSystemSteps(String systemTotalSteps) {
        this.systemSteps = systemTotalSteps;
    }

    @Override
    public String toString() {
        // For new StepEntity("d", "120", "100") this yields StepEntity{curDate='d',
        // totalSteps='120', systemTotalSteps=100}; systemSteps is printed without quotes.
        return "StepEntity{curDate='" + this.curDate + "', totalSteps='" + this.steps + "', systemTotalSteps=" + this.systemSteps + '}';
    }
}
