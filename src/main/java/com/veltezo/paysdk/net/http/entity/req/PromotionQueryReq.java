/*
 * Request body for the ad query, with product type, user and signature.
 */
package com.veltezo.paysdk.net.http.entity.req;

/**
 * 支付结果页优惠广告请求（/app/pay/queryAdBannerList）。
 */
public class PromotionQueryReq {

    public String productType;

    public String uid;

    public String sign;
}
