/*
 * Response listing credit and debit banks separately, plus supported ID types.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.util.List;

/**
 * Bank list response entity.
 */
public class BankListRes {

    public List<Banks> creditBanks;

    public List<Banks> debitBanks;

    public List<IdTypes> idTypes;
}
