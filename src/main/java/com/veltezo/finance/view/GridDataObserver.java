/*
 * Both onChanged and onInvalidated call refreshViews on the ViewGroupGridView given at
 * construction, so changed and invalidated data are handled the same way.
 */
package com.veltezo.finance.view;

import android.database.DataSetObserver;

/**
 * Rebuilds a ViewGroupGridView when its adapter's data change.
 */
class GridDataObserver extends DataSetObserver {

    private final ViewGroupGridView gridView;

    GridDataObserver(ViewGroupGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onChanged() {
        gridView.refreshViews();
    }

    @Override
    public void onInvalidated() {
        gridView.refreshViews();
    }
}
