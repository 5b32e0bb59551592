/* Stand-in for Health Kit's ActivityRecordInsertOptions (not served by any registry): parcelled to the health service only, which is not present. */
package com.huawei.hms.hihealth.options;

import com.huawei.hms.hihealth.internal.parcel.ParcelBase;

public class ActivityRecordInsertOptions extends ParcelBase {
}
