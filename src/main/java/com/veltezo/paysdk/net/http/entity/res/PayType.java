/*
 * One pay method or channel row of the order pay type response, holding balance text, validity,
 * rank, node type and display text. otherWayList nests a second-level panel of PayTypeOther
 * entries under the row. methodCode is boxed and may be null, while the int and boolean fields
 * default to 0 and false.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.util.List;

/**
 * Pay type info.
 */
public class PayType {

    /**
     * 本支付金额不可用原因
     */
    public String  notValidDesc;
    /**
     * 账户可用金额描述
     */
    public String  availableBalance;
    /**
     * 账户总金额
     */
    public String totalBalance;
    /**
     * channel-支付渠道
     */
    public int   payChannel;
    /**
     * 支付方式
     */
    public int   payMethod;

    /**
     * 是否可用
     */
    public boolean  valid;
    /**
     * 渠道/支付方式 描述信息
     */
    public String  methodDesc;
    /**
     * 支付方式码
     */
    public Integer   methodCode;
    /**
     * 支付方式名称
     */
    public String  methodName;
    /**
     * 账户金额或者银行卡等排序条件
     */
    public int  rank;
    /**
     * 节点类型
     */
    public int   nodeType;
    public boolean useBank;
    /**
     * 支付渠道优惠活动展示tag
     */
    public String            channelActivity;// 支付渠道活动

    /**
     * 二级面板
     */
    public List<PayTypeOther>  otherWayList;
    /**
     * 营销卡
     */
    public boolean isActivity;
}
