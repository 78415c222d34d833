/*
 * Holds an account string and an int count with plain accessors.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResOrderAccountsEntity {

    // 账号 邀请码:$tn_invite_code 渠道码:$tn_channel_code
    private String accountNo;
    // 进入页面次数
    private int count;

    /**
     * Returns the account string exactly as set, with no placeholder substitution done here.
     */
    public String getAccountNo() {
        return accountNo;
    }

    public int getCount() {
        return count;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
