/*
 * On each focus change, sets the activity's shared ocrEnabled flag and its icon. Losing focus, or
 * gaining focus with an empty field, shows the camera icon; gaining focus with text shows the
 * clear icon.
 */
package com.veltezo.paysdk.promotion;

import android.view.View;

/**
 * 卡号框有焦点且有内容时图标为清除卡号，失去焦点后恢复为扫描银行卡。
 */
class CardNoFocusListener implements View.OnFocusChangeListener {

    private final PromotionBankAddActivity activity;

    CardNoFocusListener(PromotionBankAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.ocrEnabled = !hasFocus || activity.cardNoEdit.getText().length() == 0;
        activity.ocrImageView.setImageResource(activity.ocrEnabled ? android.R.drawable.ic_menu_camera
                : android.R.drawable.ic_menu_close_clear_cancel);
    }
}
