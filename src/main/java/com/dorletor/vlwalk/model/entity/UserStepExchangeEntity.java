/*
 * Describes step-to-coin exchange state: current steps, an exchangeable amount, flags for
 * completion, direct mode and exchange, and a list of exchange options. Each option pairs a step
 * count with a coin value and a type string. current_step and exchangeable have no getters.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

// 步数提现
public class UserStepExchangeEntity {

    public int current_step;
    public boolean is_complete; // 步数是否提现完毕
    public boolean is_direct;
    public boolean is_exchange;

    public int exchangeable;
    public ArrayList<ExchangeItemEntity> exchange_items;

    public ArrayList<ExchangeItemEntity> getExchangeItems() {
        return exchange_items;
    }

    public boolean isComplete() {
        return is_complete;
    }

    public boolean isDirect() {
        return is_direct;
    }

    public boolean isExchange() {
        return is_exchange;
    }

    /**
     * Non-static inner class; ex_type is a plain string, and no allowed values are listed here.
     */
    public class ExchangeItemEntity {
        public int step;
        public int coin;
        public String ex_type;

        public int getCoin() {
            return coin;
        }

        public String getExType() {
            return ex_type;
        }

        public int getStep() {
            return step;
        }
    }
}
