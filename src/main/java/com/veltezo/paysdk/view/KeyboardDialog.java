/*
 * Bottom dialog that hosts a SdkDigitKeyboardView and mirrors its typed string into the given
 * EditText. showDialog installs the keyboard and seeds it with an initial value. Each key press
 * replaces the field's text and puts the cursor at the end. The window is full width with no
 * dimming.
 */
package com.veltezo.paysdk.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

/**
 * 键盘弹出对话框
 */
public class KeyboardDialog extends BottomDialog implements KeyboardListener {

    private Context mContext;

    private SdkDigitKeyboardView mKeyboardView;

    private EditText mEditText;
    
    public KeyboardDialog(Context context, EditText keyboardResource) {
        super(context);
        mContext = context;
        mEditText = keyboardResource;
        mKeyboardView = new SdkDigitKeyboardView(mContext);
        // The dialog registers itself as the keyboard's listener, so every key press arrives in
        // onKeyboardClicked.
        mKeyboardView.addKeyboardClickedListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWithMatchParent(); // 设置对话框宽度
        // A dim of 0 leaves the screen behind the keyboard undarkened.
        setDimAmount(0f);
    }

    @Override
    public void onKeyboardClicked(String content, boolean isDelete) {
        // A lone "0" resets the keyboard and is not written to the field, so the EditText keeps
        // its previous text.
        if (content.length() == 1 && content.equals("0")) {
            mKeyboardView.clear();
        } else {
            mEditText.setText(content);
            // Puts the cursor after the last character, e.g. text "125" puts it at 3.
            mEditText.setSelection(content.length());
        }
    }

    public void showDialog(String content) {
        setContentView(mKeyboardView);
        // Seeds the keyboard with the caller's current value so later presses build on it.
        mKeyboardView.syncInitInput(content);
        show();
    }
}
