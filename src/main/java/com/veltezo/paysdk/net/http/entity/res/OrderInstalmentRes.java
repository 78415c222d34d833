/*
 * Instalment and pay-later section of the order pay type response, held in its creditInfo field.
 * It says whether instalments are supported, gives the current term and selectable plans, and
 * carries display text for the credit product; absent primitive fields read as false or 0.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.math.BigDecimal;
import java.util.List;

public class OrderInstalmentRes {

    /**
     * 是否支持分期
     */
    public boolean  supportInstalment;


    public int  currTerm;
    // 支付方式
    public int payMethod;
    /**
     * 渠道编号
     */
    public int  payChannel;

    /**
     * Each plan is a ShouFuTerm with its term count, down payment and rate text.
     */
    public List<ShouFuTerm> plans;
    /**
     * 是否选中先用后付
     */
    public boolean  selectUseFlag;
    public String  currTermDesc;
    public String currBizType;  // 当前业务类型
    public String creditName;  // 先用后付名称
    public String avaiQuotaDesc; //  先用后付额度信息
    public String iconUrl;     // 图标地址
    /**
     * BigDecimal keeps the down payment exact, unlike a double.
     */
    public BigDecimal currNeedDownpayment;//首月首款
    public String paidDesc;      // 到期还款描述
    public String currPeriodDesc;//分期说明
    public String linkUrl;          // 链接地址,跳转
    public int openStatus;      // 是否在有效期
    public String buttonDesc;// 按钮描述
    public String buttonContent;// 按钮内容

    /**
     * 营销卡
     */
    public int   activityFlag;
}
