/*
 * Mutable holder for two Strings. availableMoney stays text as set, so any arithmetic needs
 * parsing by the caller, and both fields are null until set.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResWalletRemanningEntity {
    private String availableMoney;
    private String accountNo;
    public String getAccountNo() {
        return accountNo;
    }
    public String getAvailableMoney() {
        return availableMoney;
    }
    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
    public void setAvailableMoney(String availableMoney) {
        this.availableMoney = availableMoney;
    }
}
