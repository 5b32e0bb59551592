/* Stand-in for HMS Core's Status (not served by any registry): a status code with its message, parcelable. */
package com.huawei.hms.support.api.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status extends Result implements Parcelable {
    public static final Status SUCCESS = new Status(0, "success");
    public static final Status FAILURE = new Status(-1, "failure");

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel source) {
            return new Status(source.readInt(), source.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Status)) {
            return false;
        }
        Status that = (Status) obj;
        return statusCode == that.statusCode && java.util.Objects.equals(statusMessage, that.statusMessage);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(statusCode, statusMessage);
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(statusMessage);
    }
}
