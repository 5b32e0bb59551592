/*
 * Holds a message, a status flag and the resulting UserStepExchangeEntity, the last exposed
 * through getStepExchange.
 */
package com.dorletor.vlwalk.model.entity;

public class StepCollectEntity {
    public String message;
    public boolean status;
    public UserStepExchangeEntity step_exchange;

    public StepCollectEntity() {
    }

    public UserStepExchangeEntity getStepExchange() {
        return this.step_exchange;
    }
}
