package com.veltezo.finance.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.MyScrollView;

/**
 * A MyScrollView that can be pulled down to refresh. The child given in the layout file goes into
 * the scroll view; getRefreshableView() returns the MyScrollView.
 */
public class PullToRefreshScrollView2 extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView2(Context context) {
        super(context);
    }

    public PullToRefreshScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        MyScrollView scrollView = new MyScrollView(context, attrs);
        // The tag's id stays with this layout.
        scrollView.setId(R.id.gb_views_refresh_scroll);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        if (child == null) {
            return true;
        }
        return scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
