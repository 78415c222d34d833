/*
 * Handles taps on the keys of a SdkDigitKeyboardView. It edits that view's shared mVerifyCode
 * buffer and reports the buffer's text to the view's mListener. OK sends the text with true; the
 * delete and digit keys send it with false.
 */
package com.veltezo.paysdk.view;

import android.view.View;

import com.veltezo.paysdk.R;

class DigitPasswordKeypadOnClickListener implements View.OnClickListener {

	final SdkDigitKeyboardView keyboardView;

	DigitPasswordKeypadOnClickListener(SdkDigitKeyboardView keyboardView) {
		this.keyboardView = keyboardView;
	}

	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.sdk_digit_keypad_ok) {
			// OK returns here, so the text is reported once, with true, and the digit block below
			// never runs.
			keyboardView.mListener.onKeyboardClicked(keyboardView.mVerifyCode.toString(), true);
			return;
		}
		// Delete falls through to the block below, so the shortened text is also reported with
		// false. On an empty buffer nothing is removed, but the empty text is still reported.
		if (i == R.id.sdk_digit_keypad_del) {
			int j = keyboardView.mVerifyCode.length();
			if (j > 0)
				keyboardView.mVerifyCode.delete(j - 1, j);
		}
		// In SMS mode, digit entry stops at 6 characters. For example, "12345" plus 7 gives
		// "123457", which is reported; a further 8 is ignored and nothing is reported.
		if (!keyboardView.isSms || keyboardView.mVerifyCode == null || keyboardView.mVerifyCode.length() < 6) {
			if (i == R.id.sdk_digit_keypad_1)
				keyboardView.mVerifyCode.append(1);
			else if (i == R.id.sdk_digit_keypad_2)
				keyboardView.mVerifyCode.append(2);
			else if (i == R.id.sdk_digit_keypad_3)
				keyboardView.mVerifyCode.append(3);
			else if (i == R.id.sdk_digit_keypad_4)
				keyboardView.mVerifyCode.append(4);
			else if (i == R.id.sdk_digit_keypad_5)
				keyboardView.mVerifyCode.append(5);
			else if (i == R.id.sdk_digit_keypad_6)
				keyboardView.mVerifyCode.append(6);
			else if (i == R.id.sdk_digit_keypad_7)
				keyboardView.mVerifyCode.append(7);
			else if (i == R.id.sdk_digit_keypad_8)
				keyboardView.mVerifyCode.append(8);
			else if (i == R.id.sdk_digit_keypad_9)
				keyboardView.mVerifyCode.append(9);
			else if (i == R.id.sdk_digit_keypad_0)
				keyboardView.mVerifyCode.append(0);
			// Runs for delete and for every id in this block, even when no digit matched.
			keyboardView.mListener.onKeyboardClicked(keyboardView.mVerifyCode.toString(), false);
		}
	}
}
