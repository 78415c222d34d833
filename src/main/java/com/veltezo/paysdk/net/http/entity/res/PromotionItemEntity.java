/*
 * One ad entry, holding an image URL and a content URL.
 */
package com.veltezo.paysdk.net.http.entity.res;

/**
 * 支付结果页的一条优惠广告。
 */
public class PromotionItemEntity {

    public String imageUrl;

    public String contentUrl;
}
