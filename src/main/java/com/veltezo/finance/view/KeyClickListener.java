package com.veltezo.finance.view;

import android.view.View;

import com.veltezo.finance.R;

/**
 * Click listener of the keys of a SdkDigitKeyboardView: a digit key appends its digit to the
 * input, the delete key removes the last one, and the listener is told the whole input.
 */
class KeyClickListener implements View.OnClickListener {

    private final SdkDigitKeyboardView keyboard;

    KeyClickListener(SdkDigitKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        StringBuilder digits = keyboard.digits;
        if (v.getId() == R.id.sdk_keyboard_del) {
            if (digits.length() > 0) {
                digits.deleteCharAt(digits.length() - 1);
            }
        } else {
            digits.append(digitOf(v.getId()));
        }
        if (keyboard.keyListener != null) {
            keyboard.keyListener.onDigitInput(digits.toString());
        }
    }

    private static char digitOf(int id) {
        if (id == R.id.sdk_keyboard_1) return '1';
        if (id == R.id.sdk_keyboard_2) return '2';
        if (id == R.id.sdk_keyboard_3) return '3';
        if (id == R.id.sdk_keyboard_4) return '4';
        if (id == R.id.sdk_keyboard_5) return '5';
        if (id == R.id.sdk_keyboard_6) return '6';
        if (id == R.id.sdk_keyboard_7) return '7';
        if (id == R.id.sdk_keyboard_8) return '8';
        if (id == R.id.sdk_keyboard_9) return '9';
        return '0';
    }
}
