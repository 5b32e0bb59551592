/*
 * Holds nickname and date strings, each returned unchanged by its getter.
 */
package com.dorletor.vlwalk.model.entity;

public class FriendEntity {
    public String nickname;
    public String date;

    public String getDate() {
        return date;
    }

    public String getNickname() {
        return nickname;
    }
}
