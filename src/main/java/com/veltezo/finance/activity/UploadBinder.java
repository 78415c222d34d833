/*
 * Local Binder that returns the UploadService instance, so a client bound in the same process can
 * call the service directly.
 */
package com.veltezo.finance.activity;

import android.os.Binder;

/**
 * 绑定头像上传服务时交给客户端的 Binder。
 */
class UploadBinder extends Binder {

    private final UploadService service;

    UploadBinder(UploadService service) {
        this.service = service;
    }

    UploadService getService() {
        return service;
    }
}
