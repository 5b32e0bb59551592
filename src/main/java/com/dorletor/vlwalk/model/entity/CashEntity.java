/*
 * Cash option held in public fields: amount and corner text, a description, an int id and price,
 * and flags. click starts false and is the only field with a setter, so setClick(true) makes
 * isClick return true.
 */
package com.dorletor.vlwalk.model.entity;

public class CashEntity {
    public String amount;
    public String corner;
    public String desc;
    public int id;
    public int price;
    public boolean is_act;
    public boolean is_new;
    public boolean click = false;
    public boolean done;

    public String getAmount() {
        return amount;
    }

    public String getCorner() {
        return corner;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public boolean isClick() {
        return click;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isAct() {
        return is_act;
    }

    public boolean isNew() {
        return is_new;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
