/*
 * One listener class serves three screens, chosen by which constructor ran. On the portal page it
 * tracks the offset and fades the title on every scroll. In the two list fragments it only reacts
 * when a downward scroll reaches the bottom of the content.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 牛变现、存证通列表滚到底部时加载当前排序的下一页（正在加载或已加载完时页面不会再发请求）；首页滚动时加载进入可视范围的楼层。
 */
class ScrollListener implements ScrollListener2 {

    private LiCaiNiuBianXianFragment niuBianXian;
    private LiCaiCunZhengTongFragment cunZhengTong;
    private PortalFragmentTemp portal;
    private final View content;

    ScrollListener(LiCaiNiuBianXianFragment fragment, View content) {
        this.niuBianXian = fragment;
        this.content = content;
    }

    ScrollListener(LiCaiCunZhengTongFragment fragment, View content) {
        this.cunZhengTong = fragment;
        this.content = content;
    }

    /** 首页：记下滚动位置，标题栏随滚动渐显，并加载进入可视范围的楼层 */
    ScrollListener(PortalFragmentTemp fragment, View title) {
        this.portal = fragment;
        this.content = title;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (portal != null) {
            portal.scrollOffset = t;
            // The title's alpha grows linearly over the first 300 px. For example, t = 150 gives
            // 0.5, and from t = 300 onward it stays at 1.0.
            content.setAlpha(Math.min(1.0F, t / 300.0F));
            PortalFragmentTemp.access$3700(portal, t);
            return;
        }
        // Only downward movement (t > oldt) can trigger paging, so scrolling back up does not send
        // a request.
        if (content == null || t <= oldt) {
            return;
        }
        if (niuBianXian != null) {
            // Bottom test: the scroll top plus the viewport height reaches the content height. For
            // example, 1200 + 800 >= 2000 requests the next page.
            if (t + niuBianXian.scrollView.getHeight() >= content.getHeight()) {
                niuBianXian.requestProducts(niuBianXian.currentTab, false);
            }
        } else if (t + cunZhengTong.scrollView.getHeight() >= content.getHeight()) {
            cunZhengTong.requestProducts(cunZhengTong.currentType, false);
        }
    }
}
