/*
 * Pages through the views held in the activity's pageViews list, adding each view to the pager
 * when it is instantiated and removing it when it is destroyed.
 */
package com.veltezo.paysdk;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 开通首付的分步页面，页面来自 {@link OpenShoufuActivity#pageViews}。
 */
class OpenShoufuPagerAdapter extends PagerAdapter {

    final OpenShoufuActivity activity;

    OpenShoufuPagerAdapter(OpenShoufuActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read live from the list, so after the list changes notifyDataSetChanged
        // must be called for the pager to notice.
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = activity.pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
