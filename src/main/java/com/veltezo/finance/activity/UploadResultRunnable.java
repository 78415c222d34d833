/*
 * Applies one upload result to AccountFragmentTemp, switching on the result's status. It either
 * reloads the avatar from ConfigStore's URL, opens the login-expired dialog, or shows a failure
 * toast.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.widget.Toast;

import com.veltezo.finance.config.ConfigStore;
import com.veltezo.finance.net.RequestManager;
import com.veltezo.finance.net.http.entity.res.ResUploadEntity;

/**
 * 头像上传结果：成功时显示服务器保存的头像；登录失效（errorCode 1830001）时弹出重新登录的对话框；否则提示失败。
 */
class UploadResultRunnable implements Runnable {

    private final AccountFragmentTemp fragment;
    private final ResUploadEntity result;

    UploadResultRunnable(AccountFragmentTemp fragment, ResUploadEntity result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        // Returns early when the fragment is detached, because homeActivity and
        // Fragment.startActivity both need an attached fragment.
        if (fragment.getActivity() == null) {
            return;
        }
        switch (result.getStatus()) {
            case ResUploadEntity.STATUS_SUCCESS:
                // The avatar is reloaded from the stored avatar URL through the shared image
                // loader, not from the local cropped file.
                fragment.avatarView.setImageUrl(ConfigStore.getAvatarUrl(fragment.homeActivity.getPackageName()),
                        RequestManager.getInstance().getImageLoader());
                break;
            case ResUploadEntity.STATUS_NEED_LOGIN:
                Intent intent = new Intent(fragment.homeActivity, AlertLoginExpireDialog.class);
                intent.putExtra("login_msg", "登录信息失效，请重新登录");
                fragment.startActivity(intent);
                break;
            default:
                Toast.makeText(fragment.homeActivity, "头像上传失败，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
