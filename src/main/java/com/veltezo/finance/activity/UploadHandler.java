/*
 * Handler on the main looper. UploadTask sends message 127 from its worker thread, and this
 * handler forwards service.uploadResult to service.callback. If no callback is set, the call is
 * skipped.
 */
package com.veltezo.finance.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程把上传结果（消息 127）交给服务的回调。
 */
class UploadHandler extends Handler {

    static final int MSG_UPLOAD_RESULT = 127;

    private final UploadService service;

    UploadHandler(UploadService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_UPLOAD_RESULT && service.callback != null) {
            service.callback.onUploadResult(service.uploadResult);
        }
    }
}
