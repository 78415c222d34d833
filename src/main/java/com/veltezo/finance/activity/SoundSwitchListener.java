/*
 * Copies the switch state into ShakeActivity.soundEnabled. The listener only stores the flag and
 * does not play any sound itself.
 */
package com.veltezo.finance.activity;

import android.widget.CompoundButton;

/**
 * 声音开关：勾选时摇动和结果有声音。
 */
class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final ShakeActivity activity;

    SoundSwitchListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.soundEnabled = isChecked;
    }
}
