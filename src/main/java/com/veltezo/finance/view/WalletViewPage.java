/*
 * A ViewPager subclass whose two constructors pass straight to ViewPager, adding no behaviour of
 * its own.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class WalletViewPage extends ViewPager
{

    private int pageIndex=1;
    public WalletViewPage(Context context)
    {
        super(context);
    }

    public WalletViewPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
