/*
 * Handles a tap in one account-page grid; outposition selects that grid's model list from
 * gridModelsByIndex. Every valid tap is tracked by item name, and items without a direct URL stop
 * there. Logged-in users open the URL at once. Otherwise the URL is saved in jumpFlag as a
 * non-local target and the login screen starts with request code 1002.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.AccountModel;
import com.veltezo.finance.util.TrackerUtils;
import com.veltezo.finance.utils.CommonUtils;

import java.util.List;

/**
 * 账户页格子的点击。已登录：打开格子的链接；未登录：记下链接后去登录（1002），登录回来再打开。
 */
class GridItemClickListener2 implements AdapterView.OnItemClickListener {

    private final AccountFragmentTemp fragment;
    private final int outposition;

    GridItemClickListener2(AccountFragmentTemp fragment, int outposition) {
        this.fragment = fragment;
        this.outposition = outposition;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<AccountModel> models = fragment.gridModelsByIndex.get(outposition);
        // A missing list or a position past its end is ignored.
        if (models == null || position >= models.size()) {
            return;
        }
        AccountModel model = models.get(position);
        TrackerUtils.getInstance().onEventWithParam(fragment.homeActivity, "c_tnjr_app_myaccount_grid", "name",
                model.getName());
        if (TextUtils.isEmpty(model.getDirectUrl())) {
            return;
        }
        if (IApplication.getInstance().isLogin()) {
            CommonUtils.openUrl(fragment.homeActivity, model.getDirectUrl());
        } else {
            // The target is saved before login starts so it is ready when the login result comes
            // back.
            fragment.jumpFlag.setIsLocal(false);
            fragment.jumpFlag.setUrl(model.getDirectUrl());
            fragment.startActivityForResult(new Intent(fragment.homeActivity, LoginActivity.class), 1002);
        }
    }
}
