/*
 * Holds a guid and a token string, each returned unchanged by its getter.
 */
package com.dorletor.vlwalk.model.entity;

public class ClientEntity {
    public String guid;
    public String token;

    public String getGuid() {
        return guid;
    }

    public String getToken() {
        return token;
    }
}
