/*
 * Routes VerityCodeActivity after the money in/out order reply. A failure status or a network
 * error shows a message in messageText and clears the entered digits. On success the next page is
 * opened and this one finishes. A moneyInoutType of 1 is passed on as the income flag.
 */
package com.veltezo.finance.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResMoneyInOutOrderEntity;

/**
 * 转入/转出下单的回调：完成（status 1）进入到账时间页，处理中进入转账处理页；失败时显示原因并清空输入。
 */
class PayOrderCallback extends StringCallback {

    private final VerityCodeActivity activity;

    PayOrderCallback(VerityCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if (!"0".equals(status)) {
            activity.messageText.setText(response);
            activity.clearDigits();
            return;
        }
        ResMoneyInOutOrderEntity order = JSONSerializable.fromJson(response, ResMoneyInOutOrderEntity.class);
        // Only type 1 gives true; every other value sends false.
        boolean isIncome = activity.moneyInoutType == 1;
        Intent intent;
        // A null parse result, or any order status other than 1, goes to the in-progress page.
        if (order != null && order.getStatus() == 1) {
            intent = new Intent(activity, MoneyArravedTimeActivity.class);
            // Carries the order's profit dates, currency and end time, plus the page's fastPay and
            // outDate.
            intent.putExtra("extral_flag", isIncome);
            intent.putExtra("profitDate", order.getProfitDate());
            intent.putExtra("profitArrivalDate", order.getProfitArrivalDate());
            intent.putExtra("fast_flag", activity.fastPay);
            intent.putExtra("out_date", activity.outDate);
            intent.putExtra("payCurrency", order.getPayCurrency());
            intent.putExtra("timeEnd", order.getTimeEnd());
        } else {
            intent = new Intent(activity, MoneyArravingActivity.class);
            intent.putExtra("money_in_extral", isIncome);
        }
        activity.startActivity(intent);
        // Finished after starting the next page, so back does not return to code entry.
        activity.finish();
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e(VerityCodeActivity.tag, "payOrder error");
        activity.messageText.setText("网络异常，请稍后再试");
        activity.clearDigits();
    }

    @Override
    public void onFinish() {
        activity.dismissProgress();
    }
}
