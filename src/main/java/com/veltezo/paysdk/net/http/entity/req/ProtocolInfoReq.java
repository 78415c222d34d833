/*
 * Request carrying only a user id and its sign value.
 */
package com.veltezo.paysdk.net.http.entity.req;

/**
 * 用户协议信息请求参数
 */
public class ProtocolInfoReq {

    public String userId;

    public String sign;
}
