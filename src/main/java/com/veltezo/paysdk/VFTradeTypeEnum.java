package com.veltezo.paysdk;

/**
 * Trade types. The values are the ones core.Constants and EngineFactory use for the same jobs.
 */
public enum VFTradeTypeEnum {

    AUTHENALNAME(0),
    RECHARGE(1),
    WITHDRAW(2),
    TRANSFER(3),
    PAYMENT(4),
    CHECKPAYPWD(6),
    FOUNDPAYPWD(7),
    UNBUNDCARD(8);

    private final int tradeType;

    VFTradeTypeEnum(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getTradeType() {
        return tradeType;
    }
}
