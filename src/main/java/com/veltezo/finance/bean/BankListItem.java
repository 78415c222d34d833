package com.veltezo.finance.bean;

/**
 * One bank of BankListInfo's list. No code reads its fields.
 */
public class BankListItem {
}
