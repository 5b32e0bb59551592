/* Stand-in for HMS Core's SafeParcelReader (not served by any registry): reads what SafeParcelWriter wrote; a header is the field id. */
package com.huawei.hms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelReader {
    private SafeParcelReader() {
    }

    // Returns the position where the object ends.
    public static int validateObjectHeader(Parcel parcel) {
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header;
    }

    public static int readInt(Parcel parcel, int header) {
        parcel.readInt();
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        parcel.readInt();
        return parcel.readLong();
    }

    public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        parcel.readInt();
        return parcel.createTypedArray(creator);
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = parcel.readInt();
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }
}
