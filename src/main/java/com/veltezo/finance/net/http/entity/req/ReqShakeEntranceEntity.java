/*
 * Request body with one public int platform id, which is zero until assigned.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 
 * 摇奖入口资格校验Param
 * 
 */
public class ReqShakeEntranceEntity {
    public int platformId;
}
