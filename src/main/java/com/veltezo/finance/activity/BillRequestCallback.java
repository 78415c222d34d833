/*
 * Handles one page of the bill list response and writes it into the activity's shared lists and
 * paging fields. A login-expired status or any other non-zero status stops before the lists are
 * touched. On success it fills the filter types once, stores the total page count and appends this
 * page's rows. It then refreshes the adapter. The empty view reports errors, and the end of each
 * request resets the load-more flag that BillScrollListener sets.
 */
package com.veltezo.finance.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResNiuBillEntity;
import com.veltezo.finance.net.http.entity.res.ResNiuBillRowsContentDataEntity;
import com.veltezo.finance.net.http.entity.res.ResNiuBillTradeSortContentDataEntity;
import com.veltezo.finance.view.BillEmptyView;

import java.util.HashMap;
import java.util.Map;

/**
 * 账单列表的回调：追加这一页的账单，记下筛选类型和总页数；没有账单时显示提示，出错时显示重试，
 * 登录失效（1830001）时去登录（登录成功后重新加载）。
 */
class BillRequestCallback extends StringCallback {

    private final VeltezoBillActivity activity;

    BillRequestCallback(VeltezoBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        BillEmptyView emptyView = (BillEmptyView) activity.billListView.getEmptyView();
        // Checked before the general failure branch, so an expired login opens the login screen
        // instead of showing the server text as an error.
        if ("1830001".equals(status)) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), HandlerMsg.MSG_LOGIN);
            return;
        }
        if (!"0".equals(status)) {
            // On a failure status the response body is the server's message and is shown as is.
            emptyView.showMessage(response);
            return;
        }
        ResNiuBillEntity bill = JSONSerializable.fromJson(response, ResNiuBillEntity.class);
        // Filled only while typeItems is still empty, so the filter types come from the first
        // successful page and later pages cannot duplicate them.
        if (bill.getTradeSort() != null && activity.typeItems.isEmpty()) {
            for (ResNiuBillTradeSortContentDataEntity sort : bill.getTradeSort()) {
                Map<String, String> item = new HashMap<String, String>();
                item.put("assertType", sort.getAssertType());
                item.put("tradeName", sort.getTradeName());
                activity.typeItems.add(item);
            }
        }
        // pageIndex receives the total page count, not the current page, and BillScrollListener
        // pages only while currentPage is below it.
        activity.pageIndex = bill.getTotalPage();
        if (bill.getRows() != null) {
            // Rows are appended, not replaced, so successive pages build one growing list in
            // billItems.
            for (ResNiuBillRowsContentDataEntity row : bill.getRows()) {
                Map<String, String> item = new HashMap<String, String>();
                item.put("tradeTypeDesc", row.getTradeTypeDesc());
                item.put("tradeMoney", row.getTradeMoney());
                item.put("tradeTime", row.getTradeTime());
                item.put("statusDesc", row.getStatusDesc());
                activity.billItems.add(item);
            }
        }
        // Tested after appending, so the message appears only when no page so far has produced a
        // row.
        if (activity.billItems.isEmpty()) {
            emptyView.showMessage("暂无账单记录");
        }
        // 最后一页时去掉底部的加载提示
        if (activity.currentPage >= activity.pageIndex) {
            activity.billListView.removeFooterView(activity.footerView);
        }
        // Called after all mutations so the list redraws once with the new rows, and after the
        // footer is removed on the last page.
        activity.billAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("VeltezoBillActivity", "getNiuBill error");
        ((BillEmptyView) activity.billListView.getEmptyView()).showRetryButton();
    }

    @Override
    public void onFinish() {
        // Reset on every outcome so a failed page does not block further scrolling loads.
        activity.isLoadingMore = false;
        activity.refreshLayout.onRefreshComplete();
    }
}
