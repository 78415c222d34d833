/*
 * The list of ad entries, plus whether more ads exist and their URL.
 */
package com.veltezo.paysdk.net.http.entity.res;

import java.util.List;

/**
 * 支付结果页的优惠广告。
 */
public class PromotionQueryRes {

    public List<PromotionItemEntity> ads;

    public boolean hasMoreAds;

    public String moreAdsUrl;
}
