/*
 * Runs once a product section has been laid out. It stores the section's top offset, queues the
 * section's index for loading, and then passes the fragment's current scroll offset to
 * access$3700.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 定期产品楼层（Type5/6）排版后：记下楼层的位置，放进待加载的楼层，并加载已进入可视范围的楼层。
 */
class ProductPostTask implements Runnable {

    private final PortalFragmentTemp fragment;
    private final View view;
    private final int index;

    ProductPostTask(PortalFragmentTemp fragment, View view, int index) {
        this.fragment = fragment;
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.indexPositions.put(index, view.getTop());
        // The contains check keeps each index in pendingIndexes only once, even if layout posts
        // this task again.
        if (!fragment.pendingIndexes.contains(index)) {
            fragment.pendingIndexes.add(index);
        }
        fragment.pendingLoads.put(index, true);
        PortalFragmentTemp.access$3700(fragment, fragment.scrollOffset);
    }
}
