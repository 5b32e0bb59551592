/*
 * Holds one message, with getters for its content, id, time and title.
 */
package com.dorletor.vlwalk.model.entity;

public class MsgEntity {
    public String content;
    public int id;
    /**
     * A boxed Boolean, so it may be null; unboxing null throws NullPointerException.
     */
    public Boolean is_read;
    public String msg_time;
    public String title;

    public MsgEntity() {
    }

    public String getContent() {
        return this.content;
    }

    public int getId() {
        return this.id;
    }

    public String getMsgTime() {
        return this.msg_time;
    }

    public String getTitle() {
        return this.title;
    }
}
