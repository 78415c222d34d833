package com.veltezo.paysdk;

/**
 * Result codes reported in VFSDKResultModel. The values match the codes VFPayPlugin hands to the
 * H5 page (OK 200, network 100, exception 101, user cancel 102).
 */
public enum VFPayCodeEnum {

    OK(200),
    ERROR_CODE_NETWORK(100),
    ERROR_CODE_EXCEPTION(101),
    ERROR_CODE_USER_CANCEL(102),
    ERROR_CODE_BUSINESS(103);

    private final int payCode;

    VFPayCodeEnum(int payCode) {
        this.payCode = payCode;
    }

    public int getPayCode() {
        return payCode;
    }
}
