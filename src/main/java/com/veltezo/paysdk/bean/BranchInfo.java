/*
 * Parcelable pair of no and sName for the withdraw-card picker, rebuilt through CREATOR from the
 * same two strings that writeToParcel writes.
 */
package com.veltezo.paysdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank branch of the withdraw-card picker, returned to the caller under "branchInfo".
 */
public class BranchInfo implements Parcelable {

    private String no;
    private String sName;

    public BranchInfo() {
    }

    protected BranchInfo(Parcel in) {
        // The order must mirror writeToParcel: no, then sName. Swapping one side would swap the
        // two values after a round trip.
        no = in.readString();
        sName = in.readString();
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(no);
        dest.writeString(sName);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<BranchInfo> CREATOR = new Creator<BranchInfo>() {
        @Override
        public BranchInfo createFromParcel(Parcel in) {
            return new BranchInfo(in);
        }

        @Override
        public BranchInfo[] newArray(int size) {
            return new BranchInfo[size];
        }
    };
}
