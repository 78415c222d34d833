/*
 * Handles the question-list reply for CePingDetailActivity. A status other than "0" shows the
 * server's text as a toast. A parsed list is passed to showQuestions, its size is written to
 * countText, and then updateProgress(false) is called.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResTiKuListEntity;

/**
 * 测评题目的回调：每道题一页，显示已答/总题数；失败时提示服务器的信息。
 */
class TiKuDetailResponseListener extends StringCallback {

    private final CePingDetailActivity activity;

    TiKuDetailResponseListener(CePingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if (!"0".equals(status)) {
            activity.showShortToast(response);
            return;
        }
        ResTiKuListEntity entity = JSONSerializable.fromJson(response, ResTiKuListEntity.class);
        // A reply without rows leaves the screen unchanged, and no message is shown in that case.
        if (entity != null && entity.getRows() != null) {
            activity.showQuestions(entity.getRows());
            // countText shows the total number of questions, for example "10" for ten rows.
            activity.countText.setText(String.valueOf(entity.getRows().size()));
            activity.updateProgress(false);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("CePingDetailActivity", "getTiKuDetail error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }
}
