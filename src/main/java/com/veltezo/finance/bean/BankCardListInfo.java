/*
 * Wraps a list of BankCardInfo under the field name date, with no logic.
 */
package com.veltezo.finance.bean;

import java.util.List;

public class BankCardListInfo {

    private List<BankCardInfo> date;

    public List<BankCardInfo> getDate() {
        return date;
    }

    public void setDate(List<BankCardInfo> date) {
        this.date = date;
    }
}
