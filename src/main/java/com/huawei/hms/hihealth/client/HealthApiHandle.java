package com.huawei.hms.hihealth.client;

/**
 * Health Kit application access entry
 */
public interface HealthApiHandle {
}
