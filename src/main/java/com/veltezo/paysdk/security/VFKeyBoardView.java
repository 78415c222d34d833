/*
 * Builds a four-row grid of TextView keys in code and keeps the typed pay-password digits in one
 * StringBuilder. Every key click goes through one shared listener, which reads the key's tag and
 * passes it to onKey. onKey either appends a digit or removes the last one, then hands the
 * listener a VFEncryptData built from the buffer. A press that changes nothing (delete on an empty
 * buffer, or a digit after the sixth) returns before the listener is called. reset empties the
 * buffer without a callback, so the owner must resync any dot display itself.
 */
package com.veltezo.paysdk.security;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Secure digit keyboard of the pay password: keys 0-9 and delete, at most 6 digits. The digits
 * stay inside this view; after every key the listener gets them as VFEncryptData.
 */
public class VFKeyBoardView extends LinearLayout {

    /**
     * Cap on the buffer: a seventh digit press is dropped in onKey without any callback.
     */
    private static final int MAX_LENGTH = 6;
    /**
     * Serves as the delete key's label, its tag and the value onKey compares against, so changing
     * it changes all three together.
     */
    private static final String KEY_DELETE = "删除";
    /**
     * The empty string in the bottom row is a blank placeholder cell. It gets a transparent
     * background and no click listener, so it can never reach onKey.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", KEY_DELETE}};

    private final StringBuilder mDigits = new StringBuilder();
    private OnKeyBoardClickedListener mListener;

    public VFKeyBoardView(Context context) {
        super(context);
        setup();
    }

    public VFKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xd1, 0xd5, 0xdb));
        int gap = dp(1);
        OnClickListener keyListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the same string as the label, so the key's text decides what onKey
                // receives.
                onKey((String) v.getTag());
            }
        };
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            for (String key : row) {
                TextView keyView = new TextView(getContext());
                keyView.setText(key);
                keyView.setTag(key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextColor(Color.BLACK);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, KEY_DELETE.equals(key) ? 16 : 22);
                keyView.setBackgroundColor(key.length() == 0 ? Color.TRANSPARENT : Color.WHITE);
                if (key.length() > 0) {
                    keyView.setOnClickListener(keyListener);
                }
                // Width 0 with weight 1 splits each row into three equal columns. The margins
                // leave 1dp gaps, with none at the bottom, and the parent background shows through
                // them as grid lines.
                LayoutParams lp = new LayoutParams(0, dp(52), 1);
                lp.setMargins(gap, gap, gap, 0);
                rowLayout.addView(keyView, lp);
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKey(String key) {
        if (KEY_DELETE.equals(key)) {
            if (mDigits.length() == 0) {
                return;
            }
            mDigits.deleteCharAt(mDigits.length() - 1);
        } else {
            if (mDigits.length() >= MAX_LENGTH) {
                return;
            }
            mDigits.append(key);
        }
        if (mListener != null) {
            // A new VFEncryptData is built from the whole buffer on every change, so the listener
            // always gets the full current entry, not just the pressed key.
            mListener.onValueChanged(new VFEncryptData(mDigits));
        }
    }

    private int dp(int value) {
        // Rounds half up. At density 2.75, dp(52) gives 143.0 + 0.5 = 143.5, which truncates to
        // 143; dp(1) gives 3.25, which truncates to 3.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Clears the typed digits without telling the listener.
     */
    public void reset() {
        mDigits.setLength(0);
    }

    public void setOnKeyBoardClickedListener(OnKeyBoardClickedListener listener) {
        mListener = listener;
    }

    public interface OnKeyBoardClickedListener {
        /**
         * The digits after a key press: their ciphertext and count.
         */
        void onValueChanged(VFEncryptData result);
    }
}
