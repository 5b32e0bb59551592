/* Stand-in for Health Kit's ResultParcel (not served by any registry): a Result parcelled the way ParcelBase parcels. */
package com.huawei.hms.hihealth.internal.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.support.api.client.Result;

public abstract class ResultParcel extends Result implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelBase.writeFields(this, dest);
    }

    public static class Creator<T> extends ParcelBase.ParcelCreator<T> {
        public Creator(Class<T> type) {
            super(type);
        }
    }
}
