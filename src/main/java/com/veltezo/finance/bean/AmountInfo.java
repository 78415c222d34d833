/*
 * Carries one amount as a string and passes it between components as a Parcelable: writeToParcel
 * writes the single string and CREATOR reads it back in the same order.
 */
package com.veltezo.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An amount of a trade ({"amount": "12.00"}), as TradeInfo carries it for payAmount, tradeAmount and fee.
 */
public class AmountInfo implements Parcelable {

    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
    }

    public static final Parcelable.Creator<AmountInfo> CREATOR = new Parcelable.Creator<AmountInfo>() {

        @Override
        public AmountInfo createFromParcel(Parcel source) {
            AmountInfo amountInfo = new AmountInfo();
            // This must read exactly what writeToParcel wrote, so a new field has to be written
            // and read in the same order in both places.
            amountInfo.amount = source.readString();
            return amountInfo;
        }

        @Override
        public AmountInfo[] newArray(int size) {
            return new AmountInfo[size];
        }
    };
}
