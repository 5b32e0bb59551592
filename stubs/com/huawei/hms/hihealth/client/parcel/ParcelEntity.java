/* Stand-in for Health Kit's ParcelEntity (not served by any registry): the same parcelling as ParcelBase. */
package com.huawei.hms.hihealth.client.parcel;

import com.huawei.hms.hihealth.internal.parcel.ParcelBase;

public abstract class ParcelEntity extends ParcelBase {
}
