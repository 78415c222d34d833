/*
 * Builds the risk-assessment start page from the server's description. On a failure status the
 * title shows the server message and both buttons stay hidden. On success it sets the title and
 * optional icon, then shows only the buttons the server lists, matched by their type code. The
 * score stored here is what the page's submit action uses.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResFengCeStartEntity;
import com.veltezo.finance.net.http.entity.res.ResFengCeStartItemEntity;
import com.veltezo.finance.utils.CommonUtils;

/**
 * 开始测评页的回调：显示标题、图标和服务器给出的按钮。buttonType 1 为开始测评，2 为直接提交，
 * 提交按钮带的 assessScore 成为页面的分数（没有提交按钮时分数保持 -1，提交不会发出）。
 */
class CePingQueryResponseListener extends StringCallback {

    /**
     * Button type codes as sent by the server in each button item.
     */
    static final int BUTTON_START = 1;
    static final int BUTTON_SUBMIT = 2;

    private final CePingStartActivity activity;

    CePingQueryResponseListener(CePingStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if (!"0".equals(status)) {
            activity.titleText.setText(response);
            activity.startTestButton.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.GONE);
            activity.showShortToast(response);
            return;
        }
        ResFengCeStartEntity entity = JSONSerializable.fromJson(response, ResFengCeStartEntity.class);
        if (entity == null) {
            return;
        }
        activity.titleText.setText(entity.getRiskPageTitle());
        // With no icon URL nothing is loaded and the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(entity.getRiskPageIcon())) {
            CommonUtils.loadImage(activity.statusIcon, entity.getRiskPageIcon(), 0, 0);
        }
        // Both buttons are hidden before the loop, so a type missing from the response stays
        // hidden even on a repeat load.
        activity.startTestButton.setVisibility(View.GONE);
        activity.submitButton.setVisibility(View.GONE);
        if (entity.getRiskPageButtons() != null) {
            // Items with any other type are ignored. If the server repeats a type, the last item's
            // text and score win.
            for (ResFengCeStartItemEntity button : entity.getRiskPageButtons()) {
                if (button.getButtonType() == BUTTON_START) {
                    activity.startTestButton.setText(button.getButtonDesc());
                    activity.startTestButton.setVisibility(View.VISIBLE);
                } else if (button.getButtonType() == BUTTON_SUBMIT) {
                    activity.submitButton.setText(button.getButtonDesc());
                    activity.submitButton.setVisibility(View.VISIBLE);
                    activity.score = button.getAssessScore();
                }
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("CePingStartActivity", "cePingStart error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        // Closes the loading dialog after success or error.
        activity.dismissLoadingDialog();
    }
}
