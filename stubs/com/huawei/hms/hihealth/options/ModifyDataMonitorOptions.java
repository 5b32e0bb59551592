/* Stand-in for Health Kit's ModifyDataMonitorOptions (not served by any registry): passed to the health service only, which is not present. */
package com.huawei.hms.hihealth.options;

public class ModifyDataMonitorOptions {
}
