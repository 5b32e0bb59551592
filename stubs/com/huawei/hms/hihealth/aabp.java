/* Stand-in for Health Kit's aabp (not served by any registry): a type tag its callers declare fields with. */
package com.huawei.hms.hihealth;

public interface aabp {
}
