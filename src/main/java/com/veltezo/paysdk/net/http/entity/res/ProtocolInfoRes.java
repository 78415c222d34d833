/*
 * Response with agreement-related text blocks and the list of agreement name and URL entries.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.util.List;

/**
 * 用户协议信息
 */
public class ProtocolInfoRes {

    public String openAccBonus;
    public String protocolDesc;
    public String headerInfo;
    public String complianceInfo;
    public  List<ProtocolInfoEntity>  protocolList;

}
