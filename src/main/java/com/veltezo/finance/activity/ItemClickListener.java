/*
 * Handles a click on one top menu entry, holding its URL, position, name and business type. Every
 * click is tracked as position and name, for example "0_Loan". For logged-out users, bizType and
 * URL are saved in jumpFlag, the login screen starts with request code 1005, and nothing else
 * happens. For logged-in users, a visible new-item badge for bizType is hidden and clearNewItems
 * is called, then the URL opens if it is non-empty.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;

/**
 * 钱包首页顶部菜单的点击。已登录：去掉该业务的新消息标记（并告诉服务器），打开菜单的链接；
 * 未登录：记下业务类型后去登录，登录回来（1005）再清除它的标记。
 */
class ItemClickListener implements View.OnClickListener {

    private final WalletMainFragment fragment;
    private final String url;
    private final int position;
    private final String name;
    private final String bizType;

    ItemClickListener(WalletMainFragment fragment, String url, int position, String name, String bizType) {
        this.fragment = fragment;
        this.url = url;
        this.position = position;
        this.name = name;
        this.bizType = bizType;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance().onEvent(fragment.homeActivity, "c_tnjr_app_homepage_top",
                "name", position + "_" + name);
        if (!IApplication.getInstance().isLogin()) {
            fragment.jumpFlag.setBizId(bizType);
            fragment.jumpFlag.setUrl(url);
            fragment.startActivityForResult(new Intent(fragment.homeActivity, LoginActivity.class), 1005);
            return;
        }
        ImageView badge = fragment.findImageByTag(fragment.newItemBadges, bizType);
        // Only a visible badge triggers clearNewItems, so repeated taps do not send the clear
        // again.
        if (badge != null && badge.getVisibility() == View.VISIBLE) {
            badge.setVisibility(View.GONE);
            fragment.clearNewItems(bizType);
        }
        if (!TextUtils.isEmpty(url)) {
            CommonUtils.openUrl(fragment.homeActivity, url);
        }
    }
}
