/*
 * Holds an immutable pair of a format code and a float, which is written to and rebuilt from an
 * Android Parcel in the same order: int, then float. The float can only be read through getValue
 * or toString when the format code is 2. Equality compares both fields, while the hash uses only
 * the value.
 */
package com.huawei.hms.hihealth.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.common.internal.Preconditions;

import java.io.Serializable;

public class FormatValue implements Parcelable, Serializable {
    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<FormatValue> CREATOR = new Parcelable.Creator() {
        /**
         * Create from Parcel
         *
         * @param parcel Parcel
         * @return FormatValue
         */
        @Override
        public FormatValue createFromParcel(Parcel parcel) {
            return new FormatValue(parcel);
        }

        /**
         * Create array
         *
         * @param size size
         * @return FormatValue array
         */
        @Override
        public FormatValue[] newArray(int size) {
            return new FormatValue[size];
        }
    };

    private final int format;

    private final float value;

    /**
     * constructor
     *
     * @param format format
     * @param value value
     */
    public FormatValue(int format, float value) {
        this.format = format;
        this.value = value;
    }

    public FormatValue(Parcel parcel) {
        // The reads must follow the order in writeToParcel; swapping them would misread both
        // fields.
        this.format = parcel.readInt();
        this.value = parcel.readFloat();
    }

    /**
     * get value.
     *
     * @return value
     */
    public final float getValue(){
        // Only format 2 carries a readable value, so new FormatValue(1, 3.5f).getValue() fails
        // here instead of returning 3.5.
        Preconditions.checkState(this.format == 2, "Format mismatch");
        return this.value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        boolean isMatch = true;
        if (that == this) {
            return true;
        }

        if (that instanceof FormatValue) {
            FormatValue thatFormat = (FormatValue) that;
            if (this.format == thatFormat.format) {
                // Float == treats 0.0f and -0.0f as equal and never matches two NaN values.
                if (this.value == thatFormat.value) {
                    return isMatch;
                }

                return false;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The cast truncates toward zero, so 3.1f and 3.9f both hash to 3.
        return (int) value;
    }

    @Override
    public String toString() {
        if (this.format != 2) {
            return "unknown format";
        }
        return String.valueOf(this.value);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.format);
        parcel.writeFloat(this.value);
    }
}
