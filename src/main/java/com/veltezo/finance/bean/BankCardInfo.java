package com.veltezo.finance.bean;

/**
 * One entry of BankCardListInfo's list. No code reads its fields.
 */
public class BankCardInfo {
}
