/* Stand-in for Health Kit's Group (not served by any registry): a group of read results; no member is called. */
package com.huawei.hms.hihealth.data;

public final class Group {
}
