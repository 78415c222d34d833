/*
 * Pages through prebuilt views, each showing up to three named text items from the matching
 * itemGroups entry. A non-empty click URL makes an item clickable through WalletUrlClickListener.
 * getCount follows views, so extra groups are never shown, and extra views appear without bound
 * text. The constructor only logs a size mismatch and then continues.
 */
package com.veltezo.finance.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.bean.JumpFlag;
import com.veltezo.finance.bean.WalletViewPageItem;

import java.util.List;

/**
 * 钱袋子分页的适配器
 */
public class WalletViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    private List<List<WalletViewPageItem>> itemGroups;

    Activity activity;

    Fragment fragment;

    JumpFlag jumpFlag;

    public WalletViewPagerAdapter(Fragment fragmentInstance, List<View> views,
            List<List<WalletViewPageItem>> itemGroups) {
        this.views = views;
        this.itemGroups = itemGroups;
        activity = fragmentInstance.getActivity();
        fragment = fragmentInstance;
        if (views.size() != itemGroups.size()) {
            LogUtils.e("", "WalletViewPagerAdapter size is error");
        }
        // jumpFlag is built once per adapter; the class itself only stores it.
        jumpFlag = new JumpFlag(2);
    }

    /**
     * An empty URL or null view binds nothing, so that item is shown but gets no new click
     * listener.
     */
    private void bindClickUrl(String url, View view) {
        if (!TextUtils.isEmpty(url) && view != null) {
            view.setOnClickListener(new WalletUrlClickListener(this, url));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = views.get(position);
        // Positions past the end of itemGroups attach the page without touching its three text
        // views.
        if (position < itemGroups.size()) {
            final List<WalletViewPageItem> items = itemGroups.get(position);
            TextView firstItem = (TextView) view.findViewById(R.id.tv_item1);
            TextView secondItem = (TextView) view.findViewById(R.id.tv_item2);
            TextView thirdItem = (TextView) view.findViewById(R.id.tv_item3);
            // The three blocks cascade. With 2 items, the first block shows item 1 and hides 2 and
            // 3; the second shows 2 and hides 3 again; the third is skipped, leaving items 1 and 2
            // visible. An empty list runs no block, so all three keep their layout visibility.
            if (items.size() >= 1) {
                firstItem.setVisibility(View.VISIBLE);
                firstItem.setText(items.get(0).getName());
                bindClickUrl(items.get(0).getClickUrl(), firstItem);
                // INVISIBLE rather than GONE, so hidden slots keep their space and the visible
                // items stay in place.
                secondItem.setVisibility(View.INVISIBLE);
                thirdItem.setVisibility(View.INVISIBLE);
            }
            if (items.size() >= 2) {
                secondItem.setVisibility(View.VISIBLE);
                secondItem.setText(items.get(1).getName());
                bindClickUrl(items.get(1).getClickUrl(), secondItem);
                thirdItem.setVisibility(View.INVISIBLE);
            }
            if (items.size() >= 3) {
                thirdItem.setVisibility(View.VISIBLE);
                thirdItem.setText(items.get(2).getName());
                bindClickUrl(items.get(2).getClickUrl(), thirdItem);
            }
        }
        // The same view instance is attached every time; destroyItem must have removed it first.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
