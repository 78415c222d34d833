/*
 * Request carrying only a user id and its sign value.
 */
package com.veltezo.paysdk.net.http.entity.req;

public class UserInfoReq {

    public String userId;

    public String sign;
	
}
