package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 摇一摇入口：活动是否开启，以及开启的活动
 */
public class ShakeEntranceInfo {

    /**
     * 入口活动是否开启
     */
    public boolean activeFlag;

    /**
     * 开启的入口活动
     */
    public List<ShakeEntranceActivityListInfo> activeInfo;

}
