/*
 * Uses the row's position to index parallel lists of product ids and urls given at construction.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.veltezo.finance.utils.CommonUtils;

import java.util.List;

/**
 * 理财页产品行的点击：定期楼层中带 "T"+产品id 的产品（固收，产品类型 3）打开 App 的产品详情页，
 * 其他产品打开它的链接。
 */
class ProductClickListener implements View.OnClickListener {

    private final LiCaiFragmentNew fragment;
    private final int position;
    private final List<String> urls;
    private final boolean hasProductIds;
    private final List<String> productIds;

    ProductClickListener(LiCaiFragmentNew fragment, List<String> names, int position, List<String> types,
            List<String> urls, boolean hasProductIds, List<String> productIds) {
        this.fragment = fragment;
        this.position = position;
        this.urls = urls;
        this.hasProductIds = hasProductIds;
        this.productIds = productIds;
    }

    @Override
    public void onClick(View v) {
        // Ids are used only when hasProductIds is set and the position is in range; otherwise id
        // is null.
        String id = hasProductIds && position < productIds.size() ? productIds.get(position) : null;
        if (!TextUtils.isEmpty(id) && id.startsWith("T")) {
            Intent intent = new Intent(fragment.homeActivity, LiCaiDetailActivity.class);
            // The leading T is dropped; e.g. id "T123" opens the detail page with id "123".
            intent.putExtra("id", id.substring(1));
            fragment.startActivity(intent);
        } else if (position < urls.size() && !TextUtils.isEmpty(urls.get(position))) {
            CommonUtils.openUrl(fragment.homeActivity, urls.get(position));
        }
    }
}
