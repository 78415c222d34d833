/*
 * One entry in the secondary payment list: channel and method ids, availability and its reason
 * text, labels and a rank.
 */
package com.veltezo.paysdk.net.http.entity.res;

/**
 * 更多支付方式（二级面板）中的一项。
 */
public class PayTypeOther {

    public int payChannel;

    public int payMethod;

    public boolean valid;

    public Integer methodCode;  // 支付方式码（SdkOrderPayType）

    public String methodName;

    public String methodDesc;

    public String notValidDesc;

    public String channelActivity;

    public int rank;
}
