/* Stand-in for Health Kit's OnSamplePointListener (not served by any registry): registered with the sensors API only. */
package com.huawei.hms.hihealth.options;

public interface OnSamplePointListener {
}
