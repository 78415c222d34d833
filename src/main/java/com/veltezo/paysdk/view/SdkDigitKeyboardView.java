/*
 * A numeric keypad view. It inflates its keys and wires every one of them to a single
 * DigitPasswordKeypadOnClickListener, which edits mVerifyCode and reports the text to mListener.
 * The buffer, the SMS flag and the listener are package-private so that listener can read and
 * change them. Set a listener with addKeyboardClickedListener before any key is pressed.
 * setSmsMode caps digit entry at 6 characters. clear and syncInitInput change the buffer without
 * notifying the listener.
 */
package com.veltezo.paysdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.paysdk.R;

public class SdkDigitKeyboardView extends LinearLayout {
    private Context mContext;

    private TextView mTvOk;

    /**
     * Text typed so far, shared with the click listener. It is created in setup before any key is
     * wired.
     */
    StringBuilder mVerifyCode;

    /**
     * When true, the click listener ignores digit keys once 6 characters are held.
     */
    boolean isSms;

    KeyboardListener mListener;

    public SdkDigitKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setup();
    }

    public SdkDigitKeyboardView(Context context) {
        super(context);
        mContext = context;
        setup();
    }

    /**
     * 初始化控件
     * 
     */
    private void setup() {

        mVerifyCode = new StringBuilder();
        // The keys are inflated as children of this view, so the findViewById calls below search
        // this view.
        LayoutInflater.from(mContext).inflate(R.layout.sdk_view_virtual_keyboard, this);

        DigitPasswordKeypadOnClickListener listener = new DigitPasswordKeypadOnClickListener(this);
        findViewById(R.id.sdk_digit_keypad_1).setOnClickListener(listener);
        findViewById(R.id.sdk_digit_keypad_2).setOnClickListener(listener);
        findViewById(R.id.sdk_digit_keypad_3).setOnClickListener(listener);
        findViewById(R.id.sdk_digit_keypad_4).setOnClickListener(listener);
        findViewById(R.id.sdk_digit_keypad_5).setOnClickListener(listener);
        findViewById(R.id.sdk_digit_keypad_6).setOnClickListener(listener);
        findViewById(R.id.sdk_digit_keypad_7).setOnClickListener(listener);
        findViewById(R.id.sdk_digit_keypad_8).setOnClickListener(listener);
        findViewById(R.id.sdk_digit_keypad_9).setOnClickListener(listener);
        findViewById(R.id.sdk_digit_keypad_0).setOnClickListener(listener);
        mTvOk = (TextView) findViewById(R.id.sdk_digit_keypad_ok);
        // OK uses the same listener as the other keys; mTvOk is kept so setShowOkButton can
        // relabel it.
        mTvOk.setOnClickListener(listener);
        findViewById(R.id.sdk_digit_keypad_del).setOnClickListener(listener);
    }

    /**
     * 设置键盘点击监听
     */
    public void addKeyboardClickedListener(KeyboardListener listener) {
        // Only one listener is held; a second call replaces the first.
        mListener = listener;
    }

    /**
     * 清理内容
     */
    public void clear() {
        // Empties the shared buffer in place; the listener is not told.
        mVerifyCode.delete(0, mVerifyCode.length());
    }

    /**
     * 设置为短信验证码类型(限制最多输入6位)
     */
    public void setSmsMode() {
        // Nothing in this class sets it back to false.
        isSms = true;
    }

    /**
     * 设置确定按钮的文字
     */
    public void setShowOkButton() {
        mTvOk.setText(R.string.sdk_ok);
        invalidate();
    }

    /**
     * 同步初始化输入密码
     * 
     * @param verification
     *            校验码
     */
    public void syncInitInput(String verification) {
        clear();
        if (!TextUtils.isEmpty(verification)) {
            // Null or empty input leaves the buffer empty. In SMS mode, a preset longer than 6
            // characters is kept whole, and digit keys are ignored until delete brings it below 6.
            mVerifyCode.append(verification);
        }
    }
}
