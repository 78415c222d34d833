/*
 * Holds a user's account details: a verification code, bound bank cards, the member name and the
 * ID number. Each field has a documented getter and setter and no logic of its own.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 获取用户途牛账户信息接口
 */
public class ResGetTnAccountEntity {

    // 是否身份认证
    private Integer dataSource;
    // 提现银行卡组 值为大于等于一个数的银行卡
    private List<BindBankCard> bindBankCardList;
    // 用户名字
    private String memberName;
    // 用户证件号
    private String paperNo;


    /**
     * 是否身份认证
     * 	2-未认证；否则为已认证
     */
    public Integer getDataSource() {
        // Returns null when unset; comparing with == 2 unboxes the Integer and throws on null,
        // while Integer.valueOf(2).equals(getDataSource()) returns false instead.
        return dataSource;
    }


    /**
     * 是否身份认证
     * 	2-未认证；否则为已认证
     */
    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }


    /**
     * 提现银行卡组 值为大于等于一个数的银行卡
     */
    public List<BindBankCard> getBindBankCardList() {
        // Nothing here enforces at least one card; the list is whatever was set, including null or
        // empty.
        return bindBankCardList;
    }


    /**
     * 提现银行卡组 值为大于等于一个数的银行卡
     */
    public void setBindBankCardList(List<BindBankCard> bindBankCardList) {
        this.bindBankCardList = bindBankCardList;
    }


    /**
     * 用户名字
     */
    public String getMemberName() {
        return memberName;
    }


    /**
     * 用户名字
     */
    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }


    /**
     * 用户证件号
     */
    public String getPaperNo() {
        return paperNo;
    }


    /**
     * 用户证件号
     */
    public void setPaperNo(String paperNo) {
        this.paperNo = paperNo;
    }

}
