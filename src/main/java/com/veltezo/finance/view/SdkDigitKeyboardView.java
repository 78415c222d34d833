/*
 * A numeric keypad view: it inflates a layout with ten digit keys and a delete key, and all eleven
 * keys share one KeyClickListener built around this view. The digits buffer and keyListener are
 * package-visible state; clearInput and setKeyListener are the public ways to change them.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veltezo.finance.R;

public class SdkDigitKeyboardView extends LinearLayout {

    private Context context;
    /**
     * Created in initView, so it is never null after construction.
     */
    StringBuilder digits;
    /**
     * Null until setKeyListener is called.
     */
    DigitInputListener keyListener;

    public SdkDigitKeyboardView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SdkDigitKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {

        // The buffer exists before any listener is attached, so no click can find it missing.
        digits = new StringBuilder();

        // Inflating with this as root attaches the keys, which the findViewById calls below need.
        LayoutInflater.from(context).inflate(R.layout.finance_sdk_digit_keyboard, this);

        // One instance serves every key, and it receives this view rather than a single key.
        KeyClickListener clickListener = new KeyClickListener(this);

        findViewById(R.id.sdk_keyboard_1).setOnClickListener(clickListener);
        findViewById(R.id.sdk_keyboard_2).setOnClickListener(clickListener);
        findViewById(R.id.sdk_keyboard_3).setOnClickListener(clickListener);
        findViewById(R.id.sdk_keyboard_4).setOnClickListener(clickListener);
        findViewById(R.id.sdk_keyboard_5).setOnClickListener(clickListener);
        findViewById(R.id.sdk_keyboard_6).setOnClickListener(clickListener);
        findViewById(R.id.sdk_keyboard_7).setOnClickListener(clickListener);
        findViewById(R.id.sdk_keyboard_8).setOnClickListener(clickListener);
        findViewById(R.id.sdk_keyboard_9).setOnClickListener(clickListener);
        findViewById(R.id.sdk_keyboard_0).setOnClickListener(clickListener);
        findViewById(R.id.sdk_keyboard_del).setOnClickListener(clickListener);

    }

    /**
     * 清空已输入内容
     */
    public void clearInput() {
        // Empties the same StringBuilder in place; no listener is told about it.
        digits.delete(0, digits.length());
    }

    /**
     * 键盘输入监听
     *
     * @param listener 监听
     */
    public void setKeyListener(final DigitInputListener listener) {
        this.keyListener = listener;
    }

}
