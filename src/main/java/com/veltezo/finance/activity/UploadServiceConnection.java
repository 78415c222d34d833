/*
 * Connects AccountFragmentTemp to UploadService. On connect it stores the service taken from the
 * UploadBinder and registers the fragment as the callback. When uploadOnConnect is true, it also
 * starts uploading head.jpg from the fragment's cache directory. On disconnect it clears the
 * service reference.
 */
package com.veltezo.finance.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.File;

/**
 * 账户页与头像上传服务的连接：连上时记下服务并接收上传结果；重新绑定（uploadOnConnect）时连上即上传裁剪好的头像。
 */
class UploadServiceConnection implements ServiceConnection {

    private final AccountFragmentTemp fragment;
    private final boolean uploadOnConnect;

    UploadServiceConnection(AccountFragmentTemp fragment) {
        this(fragment, false);
    }

    UploadServiceConnection(AccountFragmentTemp fragment, boolean uploadOnConnect) {
        this.fragment = fragment;
        this.uploadOnConnect = uploadOnConnect;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast requires the bound service to return an UploadBinder; otherwise it throws
        // ClassCastException.
        fragment.uploadService = ((UploadBinder) binder).getService();
        fragment.uploadService.setCallback(fragment);
        if (uploadOnConnect) {
            fragment.uploadService.uploadImage(new File(AccountFragmentTemp.cacheDir, "head.jpg").getPath(),
                    "head.jpg");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.uploadService = null;
    }
}
