/*
 * Groups a member type with a quota object and a card and purchase info object, so callers get all
 * three from one value.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResMoneyInCardInfoEntity {

    /**
     * Primitive int: unset reads 0.
     */
    private int memberType;
    /**
     * Either nested object may be null when never set; check it before calling its getters.
     */
    private ResMoneyInOutQuotaEntity quota;
    private ResMoneyInCardInfoItemEntity purchaseInfo;

    public int getMemberType() {
        return memberType;
    }

    public ResMoneyInCardInfoItemEntity getPurchaseInfo() {
        return purchaseInfo;
    }

    public ResMoneyInOutQuotaEntity getQuota() {
        return quota;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setPurchaseInfo(ResMoneyInCardInfoItemEntity purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public void setQuota(ResMoneyInOutQuotaEntity quota) {
        this.quota = quota;
    }

}
