/*
 * One agreement entry: a display name paired with its URL.
 */
package com.veltezo.paysdk.net.http.entity.res;

/**
 * 协议entity
 */
public class ProtocolInfoEntity {
    public String protocolName; //协议名称
    public String protocolUrl; //协议链接
}
