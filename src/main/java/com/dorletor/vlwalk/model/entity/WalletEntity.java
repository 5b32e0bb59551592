/*
 * Holds only an integer balance, read as a public field.
 */
package com.dorletor.vlwalk.model.entity;

public class WalletEntity {

    public int balance;
}
