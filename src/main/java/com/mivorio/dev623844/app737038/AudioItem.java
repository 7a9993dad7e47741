/*
 * Parcelable with no fields: writing to a parcel stores nothing, and reading one back builds a
 * fresh, empty instance.
 */
package com.mivorio.dev623844.app737038;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

    private AudioItem() {

    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Android uses this to rebuild instances from a Parcel; it reads nothing, matching the empty
     * writeToParcel.
     */
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
