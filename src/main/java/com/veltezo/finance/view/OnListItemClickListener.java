package com.veltezo.finance.view;

import android.view.View;

/**
 * Hears a tap on a row of a list of views.
 */
public interface OnListItemClickListener {

    void onItemClick(View parent, View itemView, int position);
}
