/* Stand-in for Health Kit's DataCollectorsOptions (not served by any registry): passed to the health service only, which is not present. */
package com.huawei.hms.hihealth.options;

public class DataCollectorsOptions {
}
