/*
 * Holds a single token string, exposed through getToken.
 */
package com.dorletor.vlwalk.model.entity;

public class TokenEntity {

    public String token;

    public String getToken() {
        return token;
    }

}
