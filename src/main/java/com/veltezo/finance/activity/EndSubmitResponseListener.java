/*
 * Fills the assessment end page from the submission result. A non-"0" status shows the raw
 * response both as the description and as a toast. A "0" status parses the body and sets the
 * title, risk-level text, icon and whichever of the two buttons the server lists. Buttons with no
 * matching entry keep their current visibility. Errors are only logged, and the loading dialog is
 * closed in onFinish.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResFengCeSubmitEntity;
import com.veltezo.finance.net.http.entity.res.ResFengCeSubmitItemEntity;
import com.veltezo.finance.utils.CommonUtils;

/**
 * 测评结果页的回调：显示标题、风险等级说明、图标和按钮文字（buttonId 1 为重新测评，2 为返回）；
 * 失败时显示服务器的信息。
 */
class EndSubmitResponseListener extends StringCallback {

    static final int BUTTON_RETRY = 1;
    static final int BUTTON_HOME = 2;

    private final CePingEndActivity activity;

    EndSubmitResponseListener(CePingEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if (!"0".equals(status)) {
            activity.descText.setText(response);
            activity.showShortToast(response);
            return;
        }
        ResFengCeSubmitEntity entity = JSONSerializable.fromJson(response, ResFengCeSubmitEntity.class);
        // A body that cannot be parsed leaves the page as it was.
        if (entity == null) {
            return;
        }
        activity.titleText.setText(entity.getRiskPageTitle());
        activity.descText.setText(entity.getRiskLevelDesc());
        // Without an icon URL the current image is left in place.
        if (!TextUtils.isEmpty(entity.getRiskPageIcon())) {
            CommonUtils.loadImage(activity.statusIcon, entity.getRiskPageIcon(), 0, 0);
        }
        if (entity.getRiskPageButtons() != null) {
            // Ids other than 1 and 2 are ignored; if an id appears twice, the later entry's text
            // wins.
            for (ResFengCeSubmitItemEntity button : entity.getRiskPageButtons()) {
                if (button.getButtonId() == BUTTON_RETRY) {
                    activity.retryButton.setText(button.getButtonDesc());
                    activity.retryButton.setVisibility(View.VISIBLE);
                } else if (button.getButtonId() == BUTTON_HOME) {
                    activity.homeButton.setText(button.getButtonDesc());
                    activity.homeButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("CePingEndActivity", "cePingSubmit error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }
}
