/*
 * Draws a checkbox look from two inflated layouts, one for the checked state and one for the
 * unchecked state, and switches between them by visibility. initViews runs from each constructor,
 * so both layout fields are set before setChecked can be called.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.veltezo.finance.R;

/**
 * 定制的checkBox ，用自定义的背景来显示
 *
 */
public class CheckBoxBgView extends FrameLayout {

    private Context context;

    private LinearLayout checkedLayout;
    private LinearLayout uncheckedLayout;

    public CheckBoxBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public CheckBoxBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CheckBoxBgView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    private void initViews() {
        // Attaching to this view puts the layout's children under the frame, which is why
        // findViewById on this view finds them next.
        LayoutInflater.from(context).inflate(R.layout.checkbox_bg_layout, this, true);

        checkedLayout = (LinearLayout) findViewById(R.id.check_box_checked_layout);
        uncheckedLayout = (LinearLayout) findViewById(R.id.check_box_unchecked_layout);

    }

    /**
     * Exactly one of the two layouts is visible after each call; the hidden one is GONE.
     */
    public void setChecked(boolean isChecked) {
        if(isChecked) {
            checkedLayout.setVisibility(View.VISIBLE);
            uncheckedLayout.setVisibility(View.GONE);
        } else {
            checkedLayout.setVisibility(View.GONE);
            uncheckedLayout.setVisibility(View.VISIBLE);
        }
    }
}
