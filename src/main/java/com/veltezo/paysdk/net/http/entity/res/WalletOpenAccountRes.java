/*
 * A single boolean telling whether the wallet account was opened.
 */
package com.veltezo.paysdk.net.http.entity.res;

/**
 * 钱包开户结果。
 */
public class WalletOpenAccountRes {

    public boolean status;
}
