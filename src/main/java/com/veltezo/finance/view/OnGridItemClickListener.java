package com.veltezo.finance.view;

import android.view.View;

/**
 * Hears a click on an item of a ViewGroupGridView.
 */
public interface OnGridItemClickListener {

    void onItemClick(View parent, View itemView, int position);
}
