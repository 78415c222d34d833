package com.veltezo.finance.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.finance.R;

/**
 * Bottom bar of HomeActivity with its three tabs (home, discover, account). A tap reports the
 * tab's index to the listener; the bar shows a tab as checked only when setCheckedItem is called,
 * so the host decides (the account tab may first ask for a login).
 */
public class TabView extends LinearLayout {

    private static final int[] TAB_TEXTS = {R.string.tabview_home, R.string.tabview_discover,
            R.string.tabview_account};
    private static final int COLOR_CHECKED = Color.parseColor("#ff8c18");
    private static final int COLOR_NORMAL = Color.parseColor("#808080");

    /**
     * Hears taps on the tabs.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int newCheckedIndex);
    }

    private final TextView[] mTabs = new TextView[TAB_TEXTS.length];
    private int mCheckedIndex;
    private OnCheckedChangeListener mListener;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < TAB_TEXTS.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(TAB_TEXTS[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(COLOR_NORMAL);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCheckedChanged(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            mTabs[i] = tab;
        }
        setCheckedItem(0);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /**
     * Shows the tab of this index as checked, without telling the listener.
     */
    public void setCheckedItem(int index) {
        mCheckedIndex = index;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(i == index ? COLOR_CHECKED : COLOR_NORMAL);
            mTabs[i].setSelected(i == index);
        }
    }

    /**
     * The index of the checked tab (0, the home tab, at first).
     */
    public int getCheckedIndex() {
        return mCheckedIndex;
    }
}
