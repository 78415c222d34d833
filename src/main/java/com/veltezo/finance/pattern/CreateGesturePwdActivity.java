package com.veltezo.finance.pattern;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.common.UserLocalStorage;
import com.veltezo.finance.view.LockPatternUtils;
import com.veltezo.finance.view.LockPatternView;
import com.veltezo.finance.view.LockPatternView.Cell;
import com.veltezo.finance.view.LockPatternView.DisplayMode;
import com.veltezo.finance.view.LockPatternView.OnPatternListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码
 *
 * The user draws a new pattern of at least four cells, then draws it again; when both match it is
 * stored for the logged-in mobile and the screen ends with RESULT_OK. Leaving earlier ends with
 * RESULT_CANCELED (LoginActivity, request 113, then drops the login). The extra "flag" says who
 * opened it ("login" from LoginActivity); the screen works the same for every caller.
 */
public class CreateGesturePwdActivity extends BaseActivity {

    /** Drawing the stored pattern first (only on the change screen). */
    protected static final int STEP_VERIFY_OLD = 0;
    /** Drawing the new pattern. */
    protected static final int STEP_DRAW = 1;
    /** Drawing the new pattern again. */
    protected static final int STEP_CONFIRM = 2;

    /** A refused pattern stays on the grid this long before it is cleared. */
    private static final long CLEAR_DELAY = 1000L;

    protected LockPatternView mLockPatternView;
    protected TextView mHeadTextView;
    private TextView mRedrawView;

    protected String mMobile;
    protected LockPatternUtils mLockPatternUtils;
    protected int mStep;
    private List<Cell> mFirstPattern;

    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    protected OnPatternListener mPatternListener = new OnPatternListener() {

        public void onPatternStart() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCellAdded(List<Cell> pattern) {
        }

        public void onPatternDetected(List<Cell> pattern) {
            onPatternDrawn(pattern);
        }
    };

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_gesture_pwd, 3);
        getTitlebarView().setTitle(getTitleRes());
        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_create_text);
        mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        mRedrawView = (TextView) findViewById(R.id.gesturepwd_create_redraw);
        mLockPatternView.setOnPatternListener(mPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(false);
        mRedrawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toStep(STEP_DRAW);
            }
        });
        mMobile = UserLocalStorage.getInstance().getMobile();
        mLockPatternUtils = IApplication.getInstance().getLockPatternUtils();
        toStep(getFirstStep());
    }

    /**
     * Title of the screen.
     */
    protected int getTitleRes() {
        return R.string.gesture_pwd_create_title;
    }

    /**
     * The step the screen starts with.
     */
    protected int getFirstStep() {
        return STEP_DRAW;
    }

    protected void toStep(int step) {
        mStep = step;
        mLockPatternView.removeCallbacks(mClearPatternRunnable);
        mLockPatternView.clearPattern();
        switch (step) {
            case STEP_VERIFY_OLD:
                showMessage(R.string.gesture_pwd_draw_old, false);
                mRedrawView.setVisibility(View.INVISIBLE);
                break;
            case STEP_DRAW:
                mFirstPattern = null;
                showMessage(R.string.gesture_pwd_draw_new, false);
                mRedrawView.setVisibility(View.INVISIBLE);
                break;
            case STEP_CONFIRM:
                showMessage(R.string.gesture_pwd_draw_again, false);
                mRedrawView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a finished drawing for the current step.
     */
    protected void onPatternDrawn(List<Cell> pattern) {
        switch (mStep) {
            case STEP_DRAW:
                if (pattern.size() < LockPatternUtils.MIN_PATTERN_SIZE) {
                    refuse(R.string.gesture_pwd_too_short);
                    return;
                }
                mFirstPattern = new ArrayList<Cell>(pattern);
                toStep(STEP_CONFIRM);
                break;
            case STEP_CONFIRM:
                if (!LockPatternUtils.patternToString(pattern).equals(
                        LockPatternUtils.patternToString(mFirstPattern))) {
                    refuse(R.string.gesture_pwd_not_match);
                    return;
                }
                mLockPatternView.setDisplayMode(DisplayMode.Correct);
                mLockPatternUtils.saveLockPattern(mMobile, pattern);
                showShortToast(R.string.gesture_pwd_saved);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the pattern as wrong with this message, and clears it a moment later.
     */
    protected void refuse(int messageRes) {
        mLockPatternView.setDisplayMode(DisplayMode.Wrong);
        showMessage(messageRes, true);
        mLockPatternView.postDelayed(mClearPatternRunnable, CLEAR_DELAY);
    }

    private void showMessage(int messageRes, boolean error) {
        mHeadTextView.setText(messageRes);
        mHeadTextView.setTextColor(error ? Color.RED : Color.WHITE);
        if (error) {
            // A short sideways shake.
            Animation shake = new TranslateAnimation(0, 10 * density, 0, 0);
            shake.setDuration(500);
            shake.setInterpolator(new CycleInterpolator(4));
            mHeadTextView.startAnimation(shake);
        }
    }

    @Override
    protected void onDestroy() {
        mLockPatternView.removeCallbacks(mClearPatternRunnable);
        super.onDestroy();
    }
}
