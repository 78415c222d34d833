package com.veltezo.finance.pattern;

import com.veltezo.finance.R;
import com.veltezo.finance.view.LockPatternView.Cell;

import java.util.List;

/**
 * 修改手势密码
 *
 * Opened from the settings. The user first draws the stored pattern, then a new one twice, as on
 * CreateGesturePwdActivity; the new pattern replaces the stored one. Without a stored pattern the
 * screen starts at the new one.
 */
public class ResetGesturePwdActivity extends CreateGesturePwdActivity {

    @Override
    protected int getTitleRes() {
        return R.string.gesture_pwd_reset_title;
    }

    @Override
    protected int getFirstStep() {
        return mLockPatternUtils.savedPatternExists(mMobile) ? STEP_VERIFY_OLD : STEP_DRAW;
    }

    @Override
    protected void onPatternDrawn(List<Cell> pattern) {
        if (mStep != STEP_VERIFY_OLD) {
            super.onPatternDrawn(pattern);
        } else if (mLockPatternUtils.checkPattern(mMobile, pattern)) {
            toStep(STEP_DRAW);
        } else {
            refuse(R.string.gesture_pwd_old_wrong);
        }
    }
}
