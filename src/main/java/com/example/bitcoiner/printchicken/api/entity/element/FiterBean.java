/*
 * Carries one String through Android's Parcelable mechanism: writeToParcel writes fiterName and
 * the private Parcel constructor reads it back, so the write order and the read order must stay
 * matched if fields are added.
 */
package com.example.bitcoiner.printchicken.api.entity.element;

import android.os.Parcel;
import android.os.Parcelable;

public class FiterBean implements Parcelable {
    private String fiterName;

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fiterName);
    }

    public FiterBean() {
    }

    private FiterBean(Parcel in) {
        this.fiterName = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<FiterBean> CREATOR = new Parcelable.Creator<FiterBean>() {
        @Override
        public FiterBean createFromParcel(Parcel source) {
            return new FiterBean(source);
        }

        @Override
        public FiterBean[] newArray(int size) {
            return new FiterBean[size];
        }
    };

    public String getFiterName() {
        return fiterName;
    }

    public void setFiterName(String fiterName) {
        this.fiterName = fiterName;
    }
}
