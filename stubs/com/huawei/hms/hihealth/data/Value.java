/* Stand-in for Health Kit's Value (not served by any registry): one field value of a sample point, a number or a text. */
package com.huawei.hms.hihealth.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Value implements Parcelable {
    public static final Parcelable.Creator<Value> CREATOR = new Parcelable.Creator<Value>() {
        @Override
        public Value createFromParcel(Parcel source) {
            return new Value(source.readInt(), source.readDouble(), source.readString());
        }

        @Override
        public Value[] newArray(int size) {
            return new Value[size];
        }
    };

    private final int format;
    private final double number;
    private final String text;

    private Value(int format, double number, String text) {
        this.format = format;
        this.number = number;
        this.text = text;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Value)) {
            return false;
        }
        Value that = (Value) obj;
        return format == that.format && Double.compare(number, that.number) == 0 && Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(format, number, text);
    }

    @Override
    public String toString() {
        return text != null ? text : String.valueOf(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(format);
        dest.writeDouble(number);
        dest.writeString(text);
    }
}
