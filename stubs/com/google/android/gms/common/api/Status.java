/*
 * Stand-in for Google Play services' call status (Google Play services is not served): a Parcelable that carries nothing here.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public class Status implements Parcelable {
    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel source) {
            return new Status();
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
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
