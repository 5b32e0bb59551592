/* Stand-in for Health Kit's SamplePoint (not served by any registry): parcelable only, as its callers use it. */
package com.huawei.hms.hihealth.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class SamplePoint implements Parcelable {
    public static final Parcelable.Creator<SamplePoint> CREATOR = new Parcelable.Creator<SamplePoint>() {
        @Override
        public SamplePoint createFromParcel(Parcel source) {
            return new SamplePoint();
        }

        @Override
        public SamplePoint[] newArray(int size) {
            return new SamplePoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
