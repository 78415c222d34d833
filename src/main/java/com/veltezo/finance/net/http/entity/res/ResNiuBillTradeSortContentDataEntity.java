/*
 * Pairs an asset type string with a trade name, one entry in ResNiuBillEntity's tradeSort list.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResNiuBillTradeSortContentDataEntity {

    /**
     * Both fields are null until set.
     */
    private String assertType;
    private String tradeName;

    public String getAssertType() {
        return assertType;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setAssertType(String assertType) {
        this.assertType = assertType;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

}
