package com.veltezo.finance.activity.welcome;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Start button of the last guide page: closes the guide with RESULT_OK.
 */
class GuideStartClickListener implements View.OnClickListener {

    private final Fragment mFragment;

    GuideStartClickListener(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mFragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
