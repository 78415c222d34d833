package com.veltezo.paysdk.bean;

/**
 * Answer of adding a withdraw card: the new limits and the card list.
 */
public class WithdrawAccountSuccessInfo extends PaymentLimit {
}
