/*
 * Promotion card entry for pmfCardList in the order pay type response. It shares most card fields
 * with AvailableCardList, but its int and boolean fields are primitives that default to 0 and
 * false rather than null, and it adds pmfCardType.
 */
package com.veltezo.paysdk.net.http.entity.res;

/**
 *　营销卡
 */
public class PromotionCard {
    public int payChannel;
    public int payMethod;
    public boolean  defaultCard;
    public boolean  lastUsedCard;
    public String cardNoPostFix;// 卡尾号
    public int    cardSource;
    public int    cardType;
    public String bankCode;
    public String bankName;
    public int    rank;// 排序
    public boolean  valid;
    public String cardBinId;
    public String  notValidDesc;
    public String  appBankImg;// app图标
    public String  singleDayAmountStr;// 单日限额
    public String  singlePayAmountStr;// 单笔限额
    public boolean isActivity;// 营销卡
    public String cardTailDesc;

    /**
     * 营销卡类型
     */
    public int    pmfCardType;

}
