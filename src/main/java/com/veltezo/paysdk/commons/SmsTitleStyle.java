package com.veltezo.paysdk.commons;

import java.io.Serializable;

/**
 * 短信验证页的标题样式：标题、金额，以及样式 2（随机立减文案）和样式 3（金额标红）用到的文字。
 */
public class SmsTitleStyle implements Serializable {

    public String title;

    /** 1 普通，2 显示随机立减文案，3 金额标红 */
    public int smsAmtStyle;

    /** 支付金额，空时用本次的 pay_price */
    public String payAmount;

    public String randomAmtDesc;

    public String randomAmt;
}
