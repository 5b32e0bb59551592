/* Stand-in for HMS Core's SafeParcelableSerializer (not served by any registry): puts a Parcelable into an Intent extra as marshalled bytes and reads it back. */
package com.huawei.hms.common.internal.safeparcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelableSerializer {
    private SafeParcelableSerializer() {
    }

    public static void serializeToIntentExtra(Parcelable parcelable, Intent intent, String key) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            intent.putExtra(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public static <T> T deserializeFromIntentExtra(Intent intent, String key, Parcelable.Creator<T> creator) {
        byte[] bytes = intent.getByteArrayExtra(key);
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
