package com.huawei.hms.hihealth.options;

import com.huawei.hms.hihealth.data.BleDeviceInfo;

/**
 * Scanning callback for a BLE device.
 */
public abstract class BleScanCallback {

    /**
     * Callback for a found BLE device.
     * @param bleDevice BLE device that has been found.
     */
    public abstract void onDeviceDiscover(BleDeviceInfo bleDevice);

    /**
     * The scanning period ends.
     */
    public abstract void onScanEnd();
}
