/*
 * One roulette slot holding its AwardEntity, content text and idx, the last exposed as a String
 * through getIdx.
 */
package com.dorletor.vlwalk.model.entity;

public class RouletteEntity {
    public AwardEntity award;
    public String content;
    public String idx;

    public RouletteEntity() {
    }

    public AwardEntity getAward() {
        return this.award;
    }

    public String getIdx() {
        return this.idx;
    }
}
