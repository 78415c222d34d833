/*
 * Three public String fields with no accessors, read and written directly; each starts null.
 */
package com.veltezo.finance.net.http.entity.res;

public class ShakeEntranceActivityListInfo {

    public String id;

    /**
     * 入口活动标题
     */
    public String eventsName;

    /**
     * 入口活动对应礼品
     */
    public String relatedGiftId;

}
