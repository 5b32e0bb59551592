/*
 * Exchange result carrying amount and coin as Strings, an award, a status flag and the
 * UserStepExchangeEntity state; only award and that state have getters.
 */
package com.dorletor.vlwalk.model.entity;

public class StepExchangeEntity {
    public String amount;
    public AwardEntity award;
    public String coin;
    public boolean status;
    public UserStepExchangeEntity step_exchange_status;

    public StepExchangeEntity() {
    }

    public AwardEntity getAward() {
        return this.award;
    }

    public UserStepExchangeEntity getStepExchangeStatus() {
        return this.step_exchange_status;
    }
}
