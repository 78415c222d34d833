/*
 * Holds the token, the channel SMS id and the masked phone returned after sending the payment SMS.
 */
package com.veltezo.paysdk.net.http.entity.res;

/**
 * 支付短信的发送结果。
 */
public class SmsVerityCodeRes {

    public String token;         // 下单时的 smsToken

    public String channelSmsId;

    public String phone;         // 收短信的手机号（隐去中间四位）
}
