/*
 * Holds the single boolean answer of the card check.
 */
package com.veltezo.paysdk.net.http.entity.res;

/**
 * 银行卡校验结果。
 */
public class BankCheckRes {

    public boolean check;    // 卡号与所选银行、卡类型相符
}
