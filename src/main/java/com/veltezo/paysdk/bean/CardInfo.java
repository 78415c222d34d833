/*
 * One wallet card whose identity is its card number: equals and hashCode look only at cardNo, so
 * lists and sets treat two instances with the same number as one card. It is Parcelable, writing
 * all five strings in a fixed order that the Parcel constructor reads back.
 */
package com.veltezo.paysdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import android.text.TextUtils;

/**
 * One bank card of the wallet (trade or quick-pay card). Passed between screens under "cardInfo",
 * so it is Parcelable. Two cards are equal when their card numbers are.
 */
public class CardInfo implements Parcelable {

    private String bankName;
    /**
     * There is no setter; within this class only the Parcel constructor assigns it.
     */
    private String bankCode;
    private String cardNo;
    private String bankcardId;
    private String mobileMask;

    public CardInfo() {
    }

    /**
     * The read order must equal the write order in writeToParcel.
     */
    protected CardInfo(Parcel in) {
        bankName = in.readString();
        bankCode = in.readString();
        cardNo = in.readString();
        bankcardId = in.readString();
        mobileMask = in.readString();
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankcardId() {
        return bankcardId;
    }

    public void setBankcardId(String bankcardId) {
        this.bankcardId = bankcardId;
    }

    public String getMobileMask() {
        return mobileMask;
    }

    public void setMobileMask(String mobileMask) {
        this.mobileMask = mobileMask;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CardInfo)) {
            return false;
        }
        // TextUtils.equals also counts two null numbers as equal, so cards without a number match
        // each other.
        return TextUtils.equals(cardNo, ((CardInfo) o).cardNo);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, with 0 for null, so equal cards always hash alike.
        return cardNo == null ? 0 : cardNo.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankCode);
        dest.writeString(cardNo);
        dest.writeString(bankcardId);
        dest.writeString(mobileMask);
    }

    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo(in);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };
}
