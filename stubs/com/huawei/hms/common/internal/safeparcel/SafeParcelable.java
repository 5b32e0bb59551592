/* Stand-in for HMS Core's SafeParcelable (not served by any registry): a Parcelable that can travel in an Intent extra. */
package com.huawei.hms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
