/*
 * Stores a count tied to a date string, with getters, setters, a toString and two constructors.
 */
package com.dorletor.vlwalk.model.entity.green;

public class GreenNinePanEntity {
    private String curDate;
    private int count;
    /**
     * Leaves curDate null and count 0.
     */
    public GreenNinePanEntity(){

    }


    public int getCount() {
        return count;
    }

    public String getCurDate() {
        return curDate;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }
    @Override
    public String toString() {
        return "GreenNinePanEntity{" +
                ", curDate='" + curDate + '\'' +
                ", count=" + count +
                '}';
    }

    /**
     * Sets both fields at once and stores curDate as given, with no date format check.
     */
    public GreenNinePanEntity(String curDate, int count) {
        this.curDate = curDate;
        this.count = count;
    }
}
