package com.veltezo.finance.view;

import android.content.Context;
import android.text.TextUtils;

import com.veltezo.finance.common.UserLocalStorage;

import java.util.List;

/**
 * Keeps the gesture pattern of each user: stored per mobile number through UserLocalStorage (the
 * SharedPreferences named by the mobile), in the form UnlockGesturePwdActivity compares, which is
 * the index (row * 3 + column) of each cell in drawing order.
 */
public class LockPatternUtils {

    /** Fewest cells a pattern must have. */
    public static final int MIN_PATTERN_SIZE = 4;

    private final Context mContext;

    public LockPatternUtils(Context context) {
        mContext = context;
    }

    /**
     * The stored form of a pattern.
     */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }

    /**
     * Stores the pattern of this mobile's user, replacing the one before.
     */
    public void saveLockPattern(String mobile, List<LockPatternView.Cell> pattern) {
        UserLocalStorage.getInstance().saveGesturePwd(mobile, patternToString(pattern));
    }

    /**
     * Whether this mobile's user has a stored pattern.
     */
    public boolean savedPatternExists(String mobile) {
        return !TextUtils.isEmpty(UserLocalStorage.getInstance().getGesturePwd(mobile));
    }

    /**
     * Whether the drawn pattern is the stored one of this mobile's user (false when none is
     * stored).
     */
    public boolean checkPattern(String mobile, List<LockPatternView.Cell> pattern) {
        String stored = UserLocalStorage.getInstance().getGesturePwd(mobile);
        return !TextUtils.isEmpty(stored) && stored.equals(patternToString(pattern));
    }
}
