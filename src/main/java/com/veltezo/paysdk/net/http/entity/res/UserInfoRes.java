/*
 * Carries only the account holder name from the user info query.
 */
package com.veltezo.paysdk.net.http.entity.res;

/**
 * 用户的实名信息。
 */
public class UserInfoRes {

    public String accName;
}
