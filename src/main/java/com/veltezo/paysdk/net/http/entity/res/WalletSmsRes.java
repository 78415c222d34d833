/*
 * Int status of the wallet SMS send request.
 */
package com.veltezo.paysdk.net.http.entity.res;

/**
 * 钱包开户短信的发送结果。
 */
public class WalletSmsRes {

    public int status;       // 1 已发送
}
