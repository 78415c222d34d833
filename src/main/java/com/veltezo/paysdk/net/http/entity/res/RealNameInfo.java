/*
 * Holds the name, certificate number, phone and card details of a verified wallet account;
 * Serializable.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.io.Serializable;

/**
 * 钱包已实名的银行卡和持卡人。
 */
public class RealNameInfo implements Serializable {

    public String realName;

    public String certNo;

    public String phoneNo;

    public String bankName;

    public String bankNo;

    public String cardBinId;
}
