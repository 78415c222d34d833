/*
 * An EditText that watches its own keys. One delete key-down clears the whole text if it contains
 * an asterisk; otherwise, delete behaves normally.
 */
package com.veltezo.paysdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 类功能描述:自定义具有删除*功能的EditText
 */
public class SdkFastDeleteEditTextView extends EditText implements
		View.OnKeyListener {

	public SdkFastDeleteEditTextView(Context context) {
		super(context);
		setOnKeyListener(this);
	}

	public SdkFastDeleteEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnKeyListener(this);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean Deled = false;
		if (keyCode == KeyEvent.KEYCODE_DEL
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, one delete on "12**" gives "", while "1234" is left to the default
			// handling, which removes one character.
			if (!TextUtils.isEmpty(this.getText().toString())
					&& this.getText().toString().contains("*")) {
				this.setText("");
				Deled = true;
			}
		}
		// Returning true consumes the key, so the default deletion does not also run.
		return Deled;
	}

}
