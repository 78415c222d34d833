/*
 * UploadHandler delivers the parsed upload result to this listener on the main thread.
 */
package com.veltezo.finance.activity;

import com.veltezo.finance.net.http.entity.res.ResUploadEntity;

/**
 * 头像上传结果（状态见 ResUploadEntity）。
 */
interface UploadCallback {

    void onUploadResult(ResUploadEntity result);
}
