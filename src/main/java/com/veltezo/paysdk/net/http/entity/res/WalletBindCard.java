/*
 * Card entry in the wallet bind lists, with bank display data, limits and card type. Some ids are
 * boxed Integer and may be null, while accountType and cardType are ints that default to 0.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.io.Serializable;

public class WalletBindCard implements Serializable {
    public String bankName;
    public String cardTailDesc;
    public String bankCode;
    public int    smsAmtStyle;
    public String randomAmt;
    public String randomAmtDesc;
    public int    cardTailStyle;
    public String bankIcon;

    public Integer     payMethod;
    public Integer     payChannel;
    public int    accountType;
    public Integer     cardSource;
    public String singleDayAmount;
    public String singlePayAmount;
    public int cardType;
    public String cardBinId;
    public String  payAmount;

    public String  bankDesc;

    public boolean isActivity;

    /**
     * Java serialization of a card also writes this field, so a non-null value must be
     * Serializable or serialization throws.
     */
    public RealNameInfo realNameInfo;
}
