/*
 * Pairs a pay type with its method and channel codes and an availability flag that is forced false
 * when the type is null. typeOf maps a method code to its pay type.
 */
package com.veltezo.paysdk.thirdparty.pay;

/**
 * 收银台列表中用户点选的一种支付方式。
 */
public class PayTypeChoice {

    private SdkOrderPayType mPayType;

    private Integer mPayMethod;

    private Integer mPayChannel;

    private boolean mAvailable;

    public PayTypeChoice(SdkOrderPayType payType, Integer payMethod, Integer payChannel, boolean available) {
        mPayType = payType;
        mPayMethod = payMethod;
        mPayChannel = payChannel;
        // 识别不了的支付方式不可用
        mAvailable = available && payType != null;
    }

    /**
     * 支付方式码对应的 {@link SdkOrderPayType}，没有对应的返回 null
     */
    public static SdkOrderPayType typeOf(Integer methodCode) {
        // A null code, or a code that matches no SdkOrderPayType, gives null; otherwise the first
        // constant in declaration order with that value wins.
        if (methodCode == null) {
            return null;
        }
        for (SdkOrderPayType type : SdkOrderPayType.values()) {
            if (type.getValue() == methodCode) {
                return type;
            }
        }
        return null;
    }

    public SdkOrderPayType getPayType() {
        return mPayType;
    }

    public Integer getPayMethod() {
        return mPayMethod;
    }

    public Integer getPayChannel() {
        return mPayChannel;
    }

    public boolean isAvailable() {
        return mAvailable;
    }
}
