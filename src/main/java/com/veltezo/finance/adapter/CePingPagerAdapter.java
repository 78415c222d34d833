/*
 * Pages through a fixed list of prebuilt views. Each page's key object is the view itself, so
 * isViewFromObject is an identity check and instantiateItem/destroyItem only attach and detach
 * that view.
 */
package com.veltezo.finance.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 测评的PagerAdapter
 */
public class CePingPagerAdapter extends PagerAdapter {

    private List<View> views;

    private Activity activityInstance;

    public CePingPagerAdapter(Activity activityInstance, List<View> views) {
        this.views = views;
        this.activityInstance = activityInstance;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view has to be detached here, because adding a view that still has a parent throws
        // IllegalStateException when the page is instantiated again.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = views.get(position);
        // The view is inserted at child index 0; the same instance is reused every time this
        // position is shown.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
