/*
 * Tells whether a promotion card can be added, and with which channel and method.
 */
package com.veltezo.paysdk.net.http.entity.res;

/**
 * 营销卡模块：能否添加营销卡，以及添加时的支付方式。
 */
public class PromotionAddCard {

    public boolean enableAdd;

    public int payChannel;

    public int payMethod;
}
