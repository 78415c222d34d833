/*
 * Parcelable province id and name for the withdraw-card picker. writeToParcel sends the int id,
 * then the name, and the Parcel constructor reads them back in that order.
 */
package com.veltezo.paysdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A province of the withdraw-card picker, returned to the caller under "provInfo".
 */
public class ProvinceInfo implements Parcelable {

    /**
     * An unset id reads as 0, since the field is a primitive.
     */
    private int provId;
    private String provName;

    public ProvinceInfo() {
    }

    protected ProvinceInfo(Parcel in) {
        provId = in.readInt();
        provName = in.readString();
    }

    public int getProvId() {
        return provId;
    }

    public void setProvId(int provId) {
        this.provId = provId;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(provId);
        dest.writeString(provName);
    }

    /**
     * Android uses this static field to rebuild a ProvinceInfo, or an array of them, from a
     * Parcel.
     */
    public static final Creator<ProvinceInfo> CREATOR = new Creator<ProvinceInfo>() {
        @Override
        public ProvinceInfo createFromParcel(Parcel in) {
            return new ProvinceInfo(in);
        }

        @Override
        public ProvinceInfo[] newArray(int size) {
            return new ProvinceInfo[size];
        }
    };
}
