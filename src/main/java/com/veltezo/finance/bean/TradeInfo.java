/*
 * Carries one trade record: parties, status, voucher number, three AmountInfo amounts, the gmtPaid
 * and gmtSubmit longs, bank and card fields, a pay flag and a memo. It implements Parcelable so
 * Android can pass it between components. writeToParcel and CREATOR.createFromParcel walk the
 * fields in one fixed order, which is the parcel format, so the two must always change together.
 * Equality and hashing key on tradeVoucherNo when it is set, and TradeListInfo relies on that to
 * drop repeated trades.
 */
package com.veltezo.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TradeInfo implements Parcelable {
    private String tradeType;
    private String buyerId;
    private String buyerName;
    private String sellerId;
    private String sellerName;
    private String status;
    private String tradeVoucherNo;
    /**
     * The three amounts go through Parcel.writeValue, which accepts only types it knows, such as
     * Parcelable or Serializable; any other AmountInfo type makes writing fail.
     */
    private AmountInfo payAmount;
    private AmountInfo tradeAmount;
    private AmountInfo fee;
    /**
     * Primitive longs, so an unset value is 0 rather than null, and it parcels as 0.
     */
    private long gmtPaid;
    private long gmtSubmit;
    private String bankCode;
    private String bankName;
    private String bankLineNo;
    private String accountNo;
    private String city;
    /**
     * Exposed as isPay() and setPay(); parcelled as one byte.
     */
    private boolean isPay;
    private String cardType;
    private String cardNo;
    private String tradeMemo;

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTradeVoucherNo() {
        return tradeVoucherNo;
    }

    public void setTradeVoucherNo(String tradeVoucherNo) {
        this.tradeVoucherNo = tradeVoucherNo;
    }

    public AmountInfo getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(AmountInfo payAmount) {
        this.payAmount = payAmount;
    }

    public AmountInfo getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(AmountInfo tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public AmountInfo getFee() {
        return fee;
    }

    public void setFee(AmountInfo fee) {
        this.fee = fee;
    }

    public long getGmtPaid() {
        return gmtPaid;
    }

    public void setGmtPaid(long gmtPaid) {
        this.gmtPaid = gmtPaid;
    }

    public long getGmtSubmit() {
        return gmtSubmit;
    }

    public void setGmtSubmit(long gmtSubmit) {
        this.gmtSubmit = gmtSubmit;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankLineNo() {
        return bankLineNo;
    }

    public void setBankLineNo(String bankLineNo) {
        this.bankLineNo = bankLineNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean isPay) {
        this.isPay = isPay;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTradeMemo() {
        return tradeMemo;
    }

    public void setTradeMemo(String tradeMemo) {
        this.tradeMemo = tradeMemo;
    }

    /**
     * Returns 0 because the parcel contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tradeType);
        dest.writeString(buyerId);
        dest.writeString(buyerName);
        dest.writeString(sellerId);
        dest.writeString(sellerName);
        dest.writeString(status);
        dest.writeString(tradeVoucherNo);
        // writeValue writes a type marker before each value and accepts null, so an unset amount
        // reads back as null.
        dest.writeValue(payAmount);
        dest.writeValue(tradeAmount);
        dest.writeValue(fee);
        dest.writeLong(gmtPaid);
        dest.writeLong(gmtSubmit);
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(bankLineNo);
        dest.writeString(accountNo);
        dest.writeString(city);
        // The boolean is stored as one byte, 1 for true and 0 for false; createFromParcel reads
        // any nonzero byte as true.
        dest.writeByte((byte) (isPay ? 1 : 0));
        dest.writeString(cardType);
        dest.writeString(cardNo);
        dest.writeString(tradeMemo);
    }


    /**
     * Android finds this public static field by the name CREATOR when it rebuilds a TradeInfo from
     * a parcel.
     */
    public static Parcelable.Creator<TradeInfo> CREATOR = new Parcelable.Creator<TradeInfo>() {

        @Override
        public TradeInfo createFromParcel(Parcel source) {
            TradeInfo tradeInfo = new TradeInfo();
            tradeInfo.tradeType = source.readString();
            tradeInfo.buyerId = source.readString();
            tradeInfo.buyerName = source.readString();
            tradeInfo.sellerId = source.readString();
            tradeInfo.sellerName = source.readString();
            tradeInfo.status = source.readString();
            tradeInfo.tradeVoucherNo = source.readString();
            // readValue needs a class loader that can see AmountInfo to rebuild it; AmountInfo's
            // own loader is used for each of the three amounts.
            tradeInfo.payAmount = (AmountInfo) source.readValue(AmountInfo.class.getClassLoader());
            tradeInfo.tradeAmount = (AmountInfo) source.readValue(AmountInfo.class.getClassLoader());
            tradeInfo.fee = (AmountInfo) source.readValue(AmountInfo.class.getClassLoader());
            tradeInfo.gmtPaid = source.readLong();
            tradeInfo.gmtSubmit = source.readLong();
            tradeInfo.bankCode = source.readString();
            tradeInfo.bankName = source.readString();
            tradeInfo.bankLineNo = source.readString();
            tradeInfo.accountNo = source.readString();
            tradeInfo.city = source.readString();
            // Mirrors the 1/0 byte written in writeToParcel.
            tradeInfo.isPay = source.readByte() != 0;
            tradeInfo.cardType = source.readString();
            tradeInfo.cardNo = source.readString();
            tradeInfo.tradeMemo = source.readString();
            return tradeInfo;
        }

        @Override
        public TradeInfo[] newArray(int size) {
            return new TradeInfo[size];
        }

    };

    /**
     * 比较交易编号来判断是否相等
     */
    @Override
    public boolean equals(Object o) {
        // Two trades with the same non-null voucher number are equal even if every other field
        // differs, e.g. two records both with voucher "A". If either voucher is null, or o is not
        // a TradeInfo, the result falls back to Object.equals, so the objects match only when they
        // are the same instance. Equal-by-voucher objects both have non-null vouchers, so hashCode
        // gives them the same value.
        if (tradeVoucherNo != null && o instanceof TradeInfo && ((TradeInfo) o).tradeVoucherNo != null) {
            return tradeVoucherNo.equals(((TradeInfo) o).tradeVoucherNo);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Matches equals: voucher number when set, otherwise identity.
        return tradeVoucherNo != null ? tradeVoucherNo.hashCode() : super.hashCode();
    }

    /**
     * Lists every field in declaration order, amounts through AmountInfo's own toString, and
     * cardNo and accountNo as stored.
     */
    @Override
    public String toString() {
        return "TradeInfo [tradeType=" + tradeType + ", buyerId=" + buyerId + ", buyerName=" + buyerName
                + ", sellerId=" + sellerId + ", sellerName=" + sellerName + ", status=" + status
                + ", tradeVoucherNo=" + tradeVoucherNo + ", payAmount=" + payAmount + ", tradeAmount=" + tradeAmount
                + ", fee=" + fee + ", gmtPaid=" + gmtPaid + ", gmtSubmit=" + gmtSubmit + ", bankCode=" + bankCode
                + ", bankName=" + bankName + ", bankLineNo=" + bankLineNo + ", accountNo=" + accountNo + ", city="
                + city + ", isPay=" + isPay + ", cardType=" + cardType + ", cardNo=" + cardNo + ", tradeMemo="
                + tradeMemo + "]";
    }

}
