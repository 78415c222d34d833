package com.veltezo.finance.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * Pager adapter of an AdsPlayer. With more than one real item it repeats them LOOPS times, so the
 * player can page on in both directions; page p shows real item p % getRealCount().
 */
public abstract class AdsAdapter extends PagerAdapter {

    /** How many times the real items are repeated. */
    private static final int LOOPS = 200;

    /**
     * Number of real items (banners).
     */
    public abstract int getRealCount();

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount > 1 ? realCount * LOOPS : realCount;
    }
}
