/*
 * Pages through prebuilt views, each holding a GrapeGridview of tool items. On instantiation, page
 * i's grid receives a new ToolGridAdapter over itemGroups entry i, plus a click listener that is
 * handed this adapter and that item list. The page view itself is the key object, as
 * isViewFromObject's identity check shows.
 */
package com.veltezo.finance.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veltezo.finance.R;
import com.veltezo.finance.bean.JumpFlag;
import com.veltezo.finance.bean.WalletViewPageItem;
import com.veltezo.finance.pulltorefresh.GrapeGridview;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    private List<List<WalletViewPageItem>> itemGroups;

    Activity activity;

    Fragment fragment;

    JumpFlag jumpFlag;

    public MyViewPagerAdapter(Fragment fragmentInstance, List<View> views,
            List<List<WalletViewPageItem>> itemGroups) {
        this.views = views;
        this.itemGroups = itemGroups;
        // The activity is taken from the fragment at construction, so the fragment must already be
        // attached or this may be null.
        activity = fragmentInstance.getActivity();
        fragment = fragmentInstance;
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
        // Positions with no matching group are still shown, but their grid keeps whatever adapter
        // it had.
        if (position < itemGroups.size()) {
            final List<WalletViewPageItem> items = itemGroups.get(position);
            GrapeGridview gridView = (GrapeGridview) view.findViewById(R.id.gvToolGrid);
            // A new grid adapter and listener are created each time the page is instantiated, so
            // the current items replace any earlier binding.
            ToolGridAdapter adapter = new ToolGridAdapter(activity, items);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new WalletItemClickListener(MyViewPagerAdapter.this, items));
        }
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
