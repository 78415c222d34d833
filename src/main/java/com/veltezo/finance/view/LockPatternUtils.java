package com.veltezo.finance.view;

import android.content.Context;

/**
 * Keeps the gesture pattern of each user.
 */
public class LockPatternUtils {

    private final Context mContext;

    public LockPatternUtils(Context context) {
        mContext = context;
    }
}
