/*
 * Regroups the field's text into blocks of four after every change, through a watcher that both
 * constructors attach.
 */
package com.veltezo.paysdk.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.veltezo.ofa.ui.BaseTextWatcher;

/**
 * Card number field: the digits are shown in groups of four ("6222 0200 1234 5678"); callers
 * remove the spaces from getText().
 */
public class VFCardNumberEditText extends EditText {

	public VFCardNumberEditText(Context context) {
		super(context);
		addTextChangedListener(new GroupWatcher());
	}

	public VFCardNumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new GroupWatcher());
	}

	private class GroupWatcher extends BaseTextWatcher {

		/**
		 * Set while the watcher rewrites the text, because s.replace calls afterTextChanged again
		 * from inside itself.
		 */
		private boolean formatting;

		@Override
		public void afterTextChanged(Editable s) {
			if (formatting) {
				return;
			}
			// Spaces are removed first, then one is put before every fourth character: "622202001"
			// becomes "6222 0200 1".
			String digits = s.toString().replace(" ", "");
			StringBuilder grouped = new StringBuilder();
			for (int i = 0; i < digits.length(); i++) {
				if (i > 0 && i % 4 == 0) {
					grouped.append(' ');
				}
				grouped.append(digits.charAt(i));
			}
			// Text that is already grouped is left alone.
			if (!grouped.toString().equals(s.toString())) {
				formatting = true;
				s.replace(0, s.length(), grouped);
				formatting = false;
				// The cursor moves to the end after each rewrite, even when the edit was in the
				// middle.
				setSelection(s.length());
			}
		}
	}

}
