package com.veltezo.finance.view;

import android.view.View;

/**
 * Hears the rows of a ViewGroupListView and, as an AdsPlayer callback, the banners.
 */
public interface OnBannerClickListener extends OnBannerClickListener2 {

    /** The row at position of the list parent was tapped. */
    void onItemClick(View parent, View itemView, int position);
}
