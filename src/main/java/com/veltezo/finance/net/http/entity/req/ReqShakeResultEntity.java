/*
 * Request body of three public string fields, uid, token and activeCode, each null until assigned.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 
 * 摇奖结果Param
 * 
 */
public class ReqShakeResultEntity {
    public String uid;
    public String token;
    public String activeCode;
}
