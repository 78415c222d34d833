package com.veltezo.paysdk.net.http.entity.res;

import java.math.BigDecimal;
import java.util.List;

/**
 * Order supports the query way of the response entity.
 */
public class OrderPayTypeRes {
    /**
     * orderId is an int here, but an Integer in OrderPayReq.
     */
    public int  orderId;
    /**
     * Use compareTo, not equals, for BigDecimal fields: equals treats 5.0 and 5.00 as different.
     */
    public BigDecimal remainAmount;
    /**
     * 是否首付
     */
    public  boolean isSupportFirstPay;
    /**
     * 分期
     */
    public OrderInstalmentRes creditInfo;
    /**
     * These lists stay null unless filled.
     */
    public List<PayType>  payWayList;
    public List<AvailableCardList> userAvailableCardList;
    public String  paySplitDesc;

    public int    cashierType;
    public boolean isSplitOrder;    // 是否拆单



    public SmallPayInfo                   smallPayInfo;//小额快捷

    public LargePayInfo  largePayInfo;//大额支付


    public BigDecimal splitMinSingleAmount;// 大额、小额拆单金额
    public String                      payLoanDesc;    // 还本付息描述

    public PromotionAddCard            pmfAddCard; //营销卡模块
    public List<PromotionCard> pmfCardList;//营销卡列表
	







}
