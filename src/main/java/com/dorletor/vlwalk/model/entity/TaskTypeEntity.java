/*
 * Holds a list of message strings, a list of items that pair a String type with an int value, and
 * an integer to_rcv_num, each with a getter.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class TaskTypeEntity {
    public ArrayList<String> message_list;
    public ArrayList<TypeItemEntity> task_type_items;
    public int to_rcv_num;

    /**
     * Inner, not static: getType returns t and getValue returns v, and creating one needs an
     * enclosing TaskTypeEntity.
     */
    public class TypeItemEntity {
        public String t;
        public int v;

        public TypeItemEntity() {
        }

        public String getType() {
            return this.t;
        }

        public int getValue() {
            return this.v;
        }
    }

    public TaskTypeEntity() {
    }

    public ArrayList<String> getMessageList() {
        return this.message_list;
    }

    public ArrayList<TypeItemEntity> getTaskTypeItems() {
        return this.task_type_items;
    }

    public int getToRcvNum() {
        return this.to_rcv_num;
    }
}
