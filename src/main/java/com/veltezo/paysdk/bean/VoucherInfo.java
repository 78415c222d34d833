/*
 * Mutable, Parcelable record of one voucher: its server id, the paying instrument id, the payee,
 * the bank and balance amounts as strings, a note and the display text of the payment mode. It
 * travels through a Parcel, so writeToParcel and the Parcel constructor must list the seven
 * strings in exactly the same order.
 */
package com.veltezo.paysdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recharge, transfer, withdraw or payment voucher as the user entered it: amounts (decimal
 * strings), the card or account id (instid), payee, note, the displayed payment mode and the
 * voucher id the server gave it. Handed to the engine under "rechargeInfo" / "transferInfo".
 */
public class VoucherInfo implements Parcelable {

    private String voucherid;
    private String instid;
    private String payee;
    /**
     * Amounts stay strings; this class never parses or adds bankMoney and balanceMoney.
     */
    private String bankMoney;
    private String balanceMoney;
    private String note;
    private String paymentMode;

    public VoucherInfo() {
    }

    protected VoucherInfo(Parcel in) {
        // Reads voucherid, instid, payee, bankMoney, balanceMoney, note, paymentMode in that
        // order. A field added to one side only shifts every later value.
        voucherid = in.readString();
        instid = in.readString();
        payee = in.readString();
        bankMoney = in.readString();
        balanceMoney = in.readString();
        note = in.readString();
        paymentMode = in.readString();
    }

    public String getVoucherid() {
        return voucherid;
    }

    public void setVoucherid(String voucherid) {
        this.voucherid = voucherid;
    }

    public String getInstid() {
        return instid;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getBankMoney() {
        return bankMoney;
    }

    public void setBankMoney(String bankMoney) {
        this.bankMoney = bankMoney;
    }

    public String getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(String balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    @Override
    public int describeContents() {
        // Zero, because the voucher holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset fields round-trip as null.
        dest.writeString(voucherid);
        dest.writeString(instid);
        dest.writeString(payee);
        dest.writeString(bankMoney);
        dest.writeString(balanceMoney);
        dest.writeString(note);
        dest.writeString(paymentMode);
    }

    /**
     * Android finds this static field by name to recreate vouchers from a Parcel, including arrays
     * through newArray.
     */
    public static final Creator<VoucherInfo> CREATOR = new Creator<VoucherInfo>() {
        @Override
        public VoucherInfo createFromParcel(Parcel in) {
            return new VoucherInfo(in);
        }

        @Override
        public VoucherInfo[] newArray(int size) {
            return new VoucherInfo[size];
        }
    };
}
