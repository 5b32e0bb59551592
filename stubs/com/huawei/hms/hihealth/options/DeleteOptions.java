/* Stand-in for Health Kit's DeleteOptions (not served by any registry): passed to the health service only, which is not present. */
package com.huawei.hms.hihealth.options;

public class DeleteOptions {
}
