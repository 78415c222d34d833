package com.veltezo.finance.view;

/**
 * Hears a TimeSettingView settle on a new hour.
 */
public interface OnItemChangedListener {

    void onTimeChanged();
}
