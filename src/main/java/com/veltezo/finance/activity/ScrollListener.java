package com.veltezo.finance.activity;

import android.view.View;

/**
 * 牛变现、存证通列表滚到底部时加载当前排序的下一页（正在加载或已加载完时页面不会再发请求）。
 */
class ScrollListener implements ScrollListener2 {

    private LiCaiNiuBianXianFragment niuBianXian;
    private LiCaiCunZhengTongFragment cunZhengTong;
    private final View content;

    ScrollListener(LiCaiNiuBianXianFragment fragment, View content) {
        this.niuBianXian = fragment;
        this.content = content;
    }

    ScrollListener(LiCaiCunZhengTongFragment fragment, View content) {
        this.cunZhengTong = fragment;
        this.content = content;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (content == null || t <= oldt) {
            return;
        }
        if (niuBianXian != null) {
            if (t + niuBianXian.scrollView.getHeight() >= content.getHeight()) {
                niuBianXian.requestProducts(niuBianXian.currentTab, false);
            }
        } else if (t + cunZhengTong.scrollView.getHeight() >= content.getHeight()) {
            cunZhengTong.requestProducts(cunZhengTong.currentType, false);
        }
    }
}
