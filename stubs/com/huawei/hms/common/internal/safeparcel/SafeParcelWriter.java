/* Stand-in for HMS Core's SafeParcelWriter (not served by any registry): writes an object as a sized header followed by
   fields, each an id, a byte size and the value, so a reader can skip fields it does not know. */
package com.huawei.hms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    public static int beginObjectHeader(Parcel parcel) {
        return beginSized(parcel);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishSized(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        int start = beginField(parcel, id);
        parcel.writeInt(value);
        finishSized(parcel, start);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        int start = beginField(parcel, id);
        parcel.writeLong(value);
        finishSized(parcel, start);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] values, int flags, boolean writeNull) {
        if (values == null && !writeNull) {
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeTypedArray(values, flags);
        finishSized(parcel, start);
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(id);
        return beginSized(parcel);
    }

    // Writes a size placeholder and returns its position.
    private static int beginSized(Parcel parcel) {
        int start = parcel.dataPosition();
        parcel.writeInt(0);
        return start;
    }

    private static void finishSized(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        parcel.writeInt(end - start - 4);
        parcel.setDataPosition(end);
    }
}
