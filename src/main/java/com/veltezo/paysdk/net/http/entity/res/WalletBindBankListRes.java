/*
 * Wallet bind response that splits cards into three WalletBindCard lists, with the pay way and a
 * boxed wallet status that may be null.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.util.List;

/**
 * Wallet bind bank list response entity.
 */
public class WalletBindBankListRes {

    public List<WalletBindCard> userRealNamedCardList;
    public List<WalletBindCard> userNormalAvailCardList;
    public List<WalletBindCard> userWalletAvailCardList;

    public PayWay                payWay;
    public boolean isActivity;
    public Integer accStatus;    // 钱包状态
}
