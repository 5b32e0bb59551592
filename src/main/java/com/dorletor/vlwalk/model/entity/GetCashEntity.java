/*
 * Holds status, balance and message fields; only balance has a getter.
 */
package com.dorletor.vlwalk.model.entity;

public class GetCashEntity {
    public boolean status;
    public int balance;
    public String message;

    public int getBalance() {
        return balance;
    }
}
