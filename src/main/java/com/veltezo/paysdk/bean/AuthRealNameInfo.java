package com.veltezo.paysdk.bean;

/**
 * Real-name data of the wallet user, shown on the add-withdraw-card screen.
 */
public class AuthRealNameInfo {

    private String realName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
