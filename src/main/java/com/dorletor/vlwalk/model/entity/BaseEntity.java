/*
 * Generic wrapper holding a code, a typed data payload, a message and a Boolean status; there are
 * getters for code, data and message but none for status.
 */
package com.dorletor.vlwalk.model.entity;

import java.io.Serializable;

public class BaseEntity<T> implements Serializable {

    private int code;
    private T data;
    private String message;
    private Boolean status;

    public int getCode(){
        return code;
    }
    public T getData(){
        return data;
    }

    public String getMessage() {
        return message;
    }

}
