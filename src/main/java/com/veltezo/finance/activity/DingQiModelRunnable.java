/*
 * Decides, once a product floor has been laid out, whether to fetch its products now or later. It
 * records the floor's top offset in positions. It then compares that offset with the scroll
 * position plus 50 and the preload offset. Floors beyond that point go into pendingIndexes to be
 * fetched when scrolled into reach.
 */
package com.veltezo.finance.activity;

import android.view.View;

import com.veltezo.finance.app.IApplication;

/**
 * 产品楼层排好后运行：记下楼层第一行的位置；楼层已在屏幕内（与滚动时的判断相同）就请求其产品，
 * 否则挂起，等滚动到时由 processPendingModels 请求。
 */
class DingQiModelRunnable implements Runnable {

    private final LiCaiFragmentNew fragment;
    private final View firstView;
    private final int index;

    DingQiModelRunnable(LiCaiFragmentNew fragment, View firstView, int index) {
        this.fragment = fragment;
        this.firstView = firstView;
        this.index = index;
    }

    @Override
    public void run() {
        // Posted work can run after the fragment detaches, so it stops when there is no activity.
        if (fragment.getActivity() == null) {
            return;
        }
        int top = firstView.getTop();
        // Stored even when the fetch is deferred, so later scroll checks can use it.
        fragment.positions.put(index, top);
        // Example: scrollPosition 300 and preload offset 200 give a limit of 550. A top of 520
        // fetches now, and a top of 600 is deferred.
        if (top < fragment.scrollPosition + 50 + IApplication.getInstance().getPreloadOffset()) {
            fragment.getModelData(index);
        } else {
            // The contains check keeps an index from being queued twice if this runs again for the
            // same floor.
            if (!fragment.pendingIndexes.contains(index)) {
                fragment.pendingIndexes.add(index);
            }
            fragment.loadingFlags.put(index, true);
        }
    }
}
