package com.veltezo.paysdk;

/**
 * Query types read by QueryTaskImpl. The values are the ones of core.Constants.
 */
public enum VFQueryTypeEnum {

    QUERY_MEMBER(0),
    QUERY_MEMBER_DETAIL(1),
    QUERY_TRADE_LIST(2),
    QUERY_BANK_LIST(3),
    QUERY_TRADE_DETAIL(5);

    private final int queryType;

    VFQueryTypeEnum(int queryType) {
        this.queryType = queryType;
    }

    public int getQueryType() {
        return queryType;
    }
}
