/*
 * Reuses ProductPostTask unchanged for the fund section; only the class name differs.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 基金楼层（Type7）排版后：记下楼层的位置，放进待加载的楼层，并加载已进入可视范围的楼层。
 */
class Type7PostTask extends ProductPostTask {

    Type7PostTask(PortalFragmentTemp fragment, View view, int index) {
        super(fragment, view, index);
    }
}
