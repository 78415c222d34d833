/*
 * A six-digit code entry view with its own on-screen keypad. setup inflates the layout, binds the
 * ten digit keys and the delete key to one shared listener, and collects the six digit TextViews.
 * Each key press edits the StringBuilder mVerifyCode and then redraws every box through
 * setVerifyCode. setVerifyCode also notifies the SmsInputFinishListener when the code has six
 * characters. It can also be called directly to fill the boxes from an outside string.
 */
package com.veltezo.paysdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.paysdk.R;

/**
 * 自定义6个digit键盘密码输入框
 */
public class VerifyCodeView extends LinearLayout {

    private static final int LENGTH = 6;

    private Context mContext;
    private View mView;

    /**
     * Package-private so the static keypad listener can edit it. clearPassword empties it, and
     * getmVerifyCode hands it to callers.
     */
    StringBuilder mVerifyCode;
    private SmsInputFinishListener mSmsInputFinishListener;

    /**
     * Filled in setup from sdk_txt_0 to sdk_txt_5; index i shows the i-th digit.
     */
    private TextView[] viewArr;

    public VerifyCodeView(Context context, SmsInputFinishListener inputFinishListener) {
        super(context);
        this.mContext = context;
        this.mSmsInputFinishListener = inputFinishListener;
        // setup must run here, because the keypad, clearPassword and setVerifyCode all use the
        // builder and array it creates.
        setup();
    }

    /**
     * 清空显示的数字
     */
    private void clearTextView() {
        for (int i = 0; i < viewArr.length; i++) {
            viewArr[i].setText(null);
        }
    }

    /**
     * 清空密码
     */
    public void clearPassword() {
        clearTextView();
        // Clears the builder in place, so a reference obtained from getmVerifyCode sees it empty
        // too.
        mVerifyCode.delete(0, mVerifyCode.length());
    }

    /**
     * 获取输入的密码
     */
    public StringBuilder getmVerifyCode() {
        // Returns the live builder, not a copy; later key presses change what the caller holds.
        return mVerifyCode;
    }

    /**
     * 键盘输入事件
     */
    static class DigitPasswordKeypadOnClickListener implements OnClickListener {

        final VerifyCodeView verifyCodeView;

        DigitPasswordKeypadOnClickListener(VerifyCodeView verifyCodeView) {
            this.verifyCodeView = verifyCodeView;
        }

        public void onClick(View v) {
            int clickResId = v.getId();
            // Digits are accepted only while fewer than six are entered, while delete passes at
            // any length. Example: with 123456 entered, pressing 7 does nothing and does not
            // redraw, and pressing delete leaves 12345.
            if (verifyCodeView.mVerifyCode.length() < LENGTH || clickResId == R.id.sdk_digit_keypad_del) {
                if (clickResId == R.id.sdk_digit_keypad_1) {
                    verifyCodeView.mVerifyCode.append(1);
                } else if (clickResId == R.id.sdk_digit_keypad_2) {
                    verifyCodeView.mVerifyCode.append(2);
                } else if (clickResId == R.id.sdk_digit_keypad_3) {
                    verifyCodeView.mVerifyCode.append(3);
                } else if (clickResId == R.id.sdk_digit_keypad_4) {
                    verifyCodeView.mVerifyCode.append(4);
                } else if (clickResId == R.id.sdk_digit_keypad_5) {
                    verifyCodeView.mVerifyCode.append(5);
                } else if (clickResId == R.id.sdk_digit_keypad_6) {
                    verifyCodeView.mVerifyCode.append(6);
                } else if (clickResId == R.id.sdk_digit_keypad_7) {
                    verifyCodeView.mVerifyCode.append(7);
                } else if (clickResId == R.id.sdk_digit_keypad_8) {
                    verifyCodeView.mVerifyCode.append(8);
                } else if (clickResId == R.id.sdk_digit_keypad_9) {
                    verifyCodeView.mVerifyCode.append(9);
                } else if (clickResId == R.id.sdk_digit_keypad_0) {
                    verifyCodeView.mVerifyCode.append(0);
                } else if (clickResId == R.id.sdk_digit_keypad_del) {
                    // 删除最后一位
                    int length = verifyCodeView.mVerifyCode.length();
                    // Delete on an empty code leaves the builder unchanged but still redraws.
                    if (length > 0)
                        verifyCodeView.mVerifyCode.delete(length - 1, length);
                }
                // 键盘输入
                verifyCodeView.setVerifyCode(verifyCodeView.mVerifyCode.toString());
            }
        }

    }

    /**
     * 填充验证码，输满6位时通知
     */
    public void setVerifyCode(String code) {
        // All boxes are cleared first so positions past the new length show nothing. For example,
        // deleting from 123 to 12 empties the third box.
        clearTextView();
        if (!TextUtils.isEmpty(code)) {
            // Callers must pass at most six characters, one per box; the keypad never builds more.
            for (int i = 0; i < code.length(); i++) {
                viewArr[i].setText(code.substring(i, i + 1));
            }

            // Fires on every redraw at exactly six characters, including direct calls. Deleting
            // and retyping the last digit fires it again.
            if (code.length() == 6) {
                mSmsInputFinishListener.onInputFinished();
            }
        }
    }

    public View setup() {
        mVerifyCode = new StringBuilder();
        viewArr = new TextView[LENGTH];
        // With attachToRoot true, the layout is added under this LinearLayout and inflate returns
        // this view, so mView is the view itself.
        mView = LayoutInflater.from(mContext).inflate(R.layout.sdk_view_identifying_code, this, true);
        DigitPasswordKeypadOnClickListener keypadOnClickListener = new DigitPasswordKeypadOnClickListener(this);
        mView.findViewById(R.id.sdk_digit_keypad_1).setOnClickListener(keypadOnClickListener);
        mView.findViewById(R.id.sdk_digit_keypad_2).setOnClickListener(keypadOnClickListener);
        mView.findViewById(R.id.sdk_digit_keypad_3).setOnClickListener(keypadOnClickListener);
        mView.findViewById(R.id.sdk_digit_keypad_4).setOnClickListener(keypadOnClickListener);
        mView.findViewById(R.id.sdk_digit_keypad_5).setOnClickListener(keypadOnClickListener);
        mView.findViewById(R.id.sdk_digit_keypad_6).setOnClickListener(keypadOnClickListener);
        mView.findViewById(R.id.sdk_digit_keypad_7).setOnClickListener(keypadOnClickListener);
        mView.findViewById(R.id.sdk_digit_keypad_8).setOnClickListener(keypadOnClickListener);
        mView.findViewById(R.id.sdk_digit_keypad_9).setOnClickListener(keypadOnClickListener);
        mView.findViewById(R.id.sdk_digit_keypad_0).setOnClickListener(keypadOnClickListener);
        mView.findViewById(R.id.sdk_digit_keypad_del).setOnClickListener(keypadOnClickListener);

        viewArr[0] = (TextView) mView.findViewById(R.id.sdk_txt_0);
        viewArr[1] = (TextView) mView.findViewById(R.id.sdk_txt_1);
        viewArr[2] = (TextView) mView.findViewById(R.id.sdk_txt_2);
        viewArr[3] = (TextView) mView.findViewById(R.id.sdk_txt_3);
        viewArr[4] = (TextView) mView.findViewById(R.id.sdk_txt_4);
        viewArr[5] = (TextView) mView.findViewById(R.id.sdk_txt_5);

        return mView;
    }

}
