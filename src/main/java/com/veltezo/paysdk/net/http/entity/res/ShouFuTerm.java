/*
 * One instalment plan option: term count and label, down payment as an exact BigDecimal, and
 * discount, period, term and rate text. It is serializable with the card entities.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.io.Serializable;
import java.math.BigDecimal;

public class  ShouFuTerm implements Serializable {
    /**
     * 分期期数
     */
    public int    term;
    public String termStr;
    /**
     * 首付金额
     */
    public BigDecimal   needDownpayment;
    /**
     *  优惠折扣
     */
    public String discount;

    /**
     * 分期描述
     */
    public String  periodDesc;
    /**
     * 期数描述
     */
    public String  termDesc;
    /**
     * 费率
     */
    public String rateDesc;

}
