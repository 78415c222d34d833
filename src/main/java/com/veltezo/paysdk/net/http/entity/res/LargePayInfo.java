/*
 * Wraps the list of PayType entries offered for large payments.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.util.List;

/**
 * 大额支付的支付方式。
 */
public class LargePayInfo {

    public List<PayType> payList;
}
