/*
 * Both onChanged and onInvalidated call refreshViews on the ViewGroupListView given at
 * construction, so changed and invalidated data are handled the same way.
 */
package com.veltezo.finance.view;

import android.database.DataSetObserver;

/**
 * Rebuilds a ViewGroupListView when its adapter's data change.
 */
class ListDataObserver extends DataSetObserver {

    private final ViewGroupListView listView;

    ListDataObserver(ViewGroupListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.refreshViews();
    }

    @Override
    public void onInvalidated() {
        listView.refreshViews();
    }
}
