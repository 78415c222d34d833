/*
 * Carries the chosen bound card's display fields plus the source, channel and method values used
 * when the card pays; Serializable, so it can be passed whole.
 */
package com.veltezo.paysdk.commons;

import java.io.Serializable;

/**
 * 选中的已绑银行卡（信用卡支付页显示和下单用）。
 */
public class BindCardInfo implements Serializable {

    public String bankName;

    public String appBankImg;

    /** 卡尾号 */
    public String cardNoPostFix;

    public String cardBinId;

    public Integer cardSource;

    public Integer payChannel;

    public Integer payMethod;

    /** 营销卡 */
    public boolean isActivity;
}
