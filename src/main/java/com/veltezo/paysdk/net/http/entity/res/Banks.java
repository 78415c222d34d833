/*
 * Bank entry in bank list responses. It is serializable, and its int fields default to 0 when a
 * response omits them, unlike the nullable boxed fields of the request entities.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.io.Serializable;

/**
 * Bank info.
 */
public class Banks implements Serializable {

    public String bankName;

    public String bankCode;

    public int payChannel;

    public int payMethod;

    public int smsAmtStyle;

    public String randomAmt;

    public String randomAmtDesc;

    public String cardTailDesc;

    public int cardTailStyle;

    public String bankIcon;

    public String singleDayAmountStr;
    public String singlePayAmountStr;
    public String cardBin;
    public boolean isActivity;
    public String  payAmount;

}
