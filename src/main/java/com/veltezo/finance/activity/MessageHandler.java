/*
 * Forwards messages to OrderListH5Activity on the main thread through a weak reference, so a
 * pending message neither keeps the page alive nor reaches it after it has been collected.
 */
package com.veltezo.finance.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 订单页的消息（SSO token 到达等）交给页面处理；页面已回收时丢弃。
 */
class MessageHandler extends Handler {

    private final WeakReference<OrderListH5Activity> activity;

    MessageHandler(OrderListH5Activity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<OrderListH5Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        OrderListH5Activity page = activity.get();
        if (page != null) {
            page.handleMessage(msg);
        }
    }
}
