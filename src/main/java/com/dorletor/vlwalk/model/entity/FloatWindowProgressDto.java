/*
 * Row of the floating-window table that the application's onCreate builds. Each probability is
 * copied into a parallel list, with negatives stored as 0, and index has no getter.
 */
package com.dorletor.vlwalk.model.entity;

public class FloatWindowProgressDto {
    private Integer index;//序号
    private float progressFloat;//进度条中心数值
    private long progressTime;//显示时间
    private Double probability;//出现概率

    public FloatWindowProgressDto(Integer index, float progressFloat, long progressTime, Double probability) {
        this.index = index;
        this.progressFloat = progressFloat;
        this.progressTime = progressTime;
        this.probability = probability;
    }

    /**
     * Returns the boxed Double as stored; if null was passed in, unboxing it during that copy
     * throws NullPointerException.
     */
    public Double getProbability() {
        return probability;
    }

    public float getProgressFloat() {
        return progressFloat;
    }

    public long getProgressTime() {
        return progressTime;
    }
}
