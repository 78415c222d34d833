/*
 * Lets callers set an empty view directly or through the internal setter.
 */
package com.veltezo.finance.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {

	void setEmptyViewInternal(View emptyView);

	void setEmptyView(View emptyView);

}
