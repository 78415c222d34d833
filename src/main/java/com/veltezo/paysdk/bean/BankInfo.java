/*
 * Parcelable pair of bank id and name for the withdraw-card bank picker. The Parcel constructor
 * and writeToParcel handle the two strings in the same order, so an instance survives being passed
 * in an Intent or Bundle.
 */
package com.veltezo.paysdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank of the withdraw-card picker (bankId is sent as "<bankId>@<bankName>").
 */
public class BankInfo implements Parcelable {

    private String bankId;
    private String bankName;

    public BankInfo() {
    }

    protected BankInfo(Parcel in) {
        // Reads must match the write order below: id first, then name.
        bankId = in.readString();
        bankName = in.readString();
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public int describeContents() {
        // Returns zero because there are no file descriptors inside, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankId);
        dest.writeString(bankName);
    }

    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };
}
