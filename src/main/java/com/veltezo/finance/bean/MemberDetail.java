/*
 * Holds two member balances as strings and is stored with Java serialization; nothing here parses
 * or checks them.
 */
package com.veltezo.finance.bean;

import java.io.Serializable;

/**
 * Member balances, read from the "member detail" query of the pay SDK.
 */
public class MemberDetail implements Serializable {

    /**
     * Fixed, so adding a field does not make copies stored earlier fail to load because of a
     * mismatched computed id.
     */
    private static final long serialVersionUID = 1L;
    private String totalBalance;
    private String walletBalance;

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }
}
