/*
 * Adds no behaviour of its own; construction goes straight to DingQiModelRunnable with the same
 * fragment, view and index.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 基金楼层排好后运行，与定期楼层相同：在屏幕内就请求产品，否则挂起等滚动到时再请求。
 */
class JiJinModelRunnable extends DingQiModelRunnable {

    JiJinModelRunnable(LiCaiFragmentNew fragment, View firstView, int index) {
        super(fragment, firstView, index);
    }
}
