package com.veltezo.paysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field of the card forms (name, id number, phone); the screen reads its text and checks it.
 */
public class VFCheckEditText extends EditText {

	public VFCheckEditText(Context context) {
		super(context);
	}

	public VFCheckEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
