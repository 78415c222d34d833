/*
 * Adds nothing to ProductPostTask, so the progress section gets the same bookkeeping after layout.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 进度广告楼层排版后：记下楼层的位置，放进待加载的楼层，并加载已进入可视范围的楼层。
 */
class ProgressPostTask extends ProductPostTask {

    ProgressPostTask(PortalFragmentTemp fragment, View view, int index) {
        super(fragment, view, index);
    }
}
