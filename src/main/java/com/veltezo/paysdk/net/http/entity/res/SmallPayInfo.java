/*
 * Wraps the list of PayType entries offered for small quick payments.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.util.List;

/**
 * 小额快捷支付的支付方式。
 */
public class SmallPayInfo {

    public List<PayType> payList;
}
