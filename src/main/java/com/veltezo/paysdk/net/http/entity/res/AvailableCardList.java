/*
 * Usable card entry of the order pay type response, with bank, holder, limits and ranking data.
 * The Boolean fields are boxed and may be null, so unboxing them directly, as in if (valid),
 * throws NullPointerException when the response omits them.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.io.Serializable;

/**
 * Available card info.
 */
public class AvailableCardList implements Serializable
{
    public Integer payChannel;
    public Integer payMethod;
    public Integer   cardSource;
    public String idCode;
    public Integer  cardType;
    public String   cardNoPostFix;// 卡尾号
    public String mobileNo;
    public String accName;
    public String bankCode;
    public String bankName;
    public String bankDesc;
    public Integer    rank;// 排序
    public Boolean   valid;
    public Boolean  defaultCard;
    public Boolean  lastUsedCard;
    public String cardBinId;
    /**
     * The amount limits appear twice: these raw values, and the Str-suffixed fields below.
     */
    public String  singleDayAmount;// 单日限额
    public String singlePayAmount;// 单笔限额
    public String  appBankImg;// app图标
    public String  notValidDesc;
    public String  singleDayAmountStr;// 单日限额
    public String  singlePayAmountStr;// 单笔限额
    public boolean isActivity;    // 营销卡
}
