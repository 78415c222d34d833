package com.veltezo.finance.bean;

/**
 * Holds a user id and a count for that user.
 */
public class PreOrderNumInfo {

    /**
     * 预购用户id
     */
    private String accountNo;
    /**
     * 预购次数
     */
    private Integer count;

    /**
     * @return the accountNo
     */
    public String getAccountNo() {
        return accountNo;
    }

    /**
     * @return the count
     */
    public Integer getCount() {
        return count;
    }

    /**
     * @param accountNo the accountNo to set
     */
    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * @param count the count to set
     */
    public void setCount(Integer count) {
        this.count = count;
    }
}
