package com.veltezo.paysdk.view;

/**
 * 数字键盘 {@link SdkDigitKeyboardView} 的按键回调。
 */
public interface KeyboardListener {

    /**
     * @param content 当前已输入的内容
     * @param isOk    按下的是确定键
     */
    void onKeyboardClicked(String content, boolean isOk);
}
