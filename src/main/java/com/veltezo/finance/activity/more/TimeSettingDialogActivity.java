/*
 * Dialog-style activity where the user picks a start and an end hour, which are returned to the
 * caller through setResult. onCreate connects both TimeSettingView pickers to this class, so every
 * change calls onTimeChanged to refresh the summary. It also preselects the pickers from the
 * denyStartTime and denyEndTime extras. Confirm returns result code 1002 with startTime and
 * endTime extras. Cancel and back both return 1003 with an empty intent, so callers tell the
 * outcomes apart by the code alone.
 */
package com.veltezo.finance.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.view.OnItemChangedListener;
import com.veltezo.finance.view.TimeSettingView;

public class TimeSettingDialogActivity extends Activity implements View.OnClickListener, OnItemChangedListener {

    private final String TAG = "TimeSettingDialog";

    private TimeSettingView startTimeView;

    private TimeSettingView endTimeView;

    private Button cancelButton;

    private Button confirmButton;

    private TextView summaryView;

    /**
     * Either picker calls this on a change; the summary is rebuilt from both pickers' current
     * values.
     */
    @Override
    public void onTimeChanged() {
        CommonUtils.setTimeRangeText(summaryView, startTimeView.getSettedTime(), endTimeView.getSettedTime());
    }

    /**
     * Back is treated as cancel, so the caller gets 1003 rather than the default cancelled result.
     */
    @Override
    public void onBackPressed() {
        LogUtils.d(TAG, "onBackPressed!");
        Intent intent = new Intent();
        setResult(1003, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.messageTimeDialogBtnCancel:
                setResult(1003, intent);
                finish();
                break;
            case R.id.messageTimeDialogBtnConfirm:
                int startTime = startTimeView.getSettedTime();
                int endTime = endTimeView.getSettedTime();
                LogUtils.d(TAG, "onClick startTime =" + startTime + " endTime =" + endTime);
                // The caller reads the hours back under these two keys.
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                setResult(1002, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window does not close it, so the dialog ends only through the
        // buttons or back, and each of these sets a result code.
        setFinishOnTouchOutside(false);
        setContentView(2130968667);
        summaryView = (TextView) findViewById(R.id.summaryView);
        startTimeView = (TimeSettingView) findViewById(R.id.startTimeView);
        endTimeView = (TimeSettingView) findViewById(R.id.endTimeView);
        startTimeView.setItemChangedListener(this);
        endTimeView.setItemChangedListener(this);
        cancelButton = (Button) findViewById(R.id.messageTimeDialogBtnCancel);
        confirmButton = (Button) findViewById(R.id.messageTimeDialogBtnConfirm);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // -1 marks a missing value; it stays -1 when an extra is absent.
        int denyStartTime = -1;
        int denyEndTime = -1;
        try {
            Intent intent = getIntent();
            // getExtras returns null when the activity is started without extras; the
            // NullPointerException on the next line is caught below, and both values stay -1.
            Bundle bundle = intent.getExtras();
            denyStartTime = bundle.getInt("denyStartTime", -1);
            denyEndTime = bundle.getInt("denyEndTime", -1);
        } catch (Exception e) {
            LogUtils.e(TAG, "getIntent() Exception");
        }
        // If either value is missing, both pickers keep their default positions and the summary is
        // not filled here.
        if (denyStartTime == -1 || denyEndTime == -1) {
            LogUtils.d(TAG, "denyStartTime denyEndTime are ERROR!");
        } else {
            // the selection position is the hour shifted by 25
            startTimeView.setSelection(denyStartTime + 25);
            // For example, denyEndTime 7 selects position 32.
            endTimeView.setSelection(denyEndTime + 25);
        }
    }

}
