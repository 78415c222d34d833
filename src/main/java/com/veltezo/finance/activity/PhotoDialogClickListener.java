/*
 * Starts the camera or the gallery for the account avatar based on the dialog choice, then
 * dismisses the dialog.
 */
package com.veltezo.finance.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像对话框：0 拍摄（照片写到缓存目录的 head_image，结果为 0），1 从相册选取（结果为 1）。
 */
class PhotoDialogClickListener implements DialogInterface.OnClickListener {

    private final AccountFragmentTemp fragment;

    PhotoDialogClickListener(AccountFragmentTemp fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 0 picks from the gallery.
        if (which == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full image to this file instead of returning
            // a thumbnail in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AccountFragmentTemp.cacheDir, "head_image")));
            fragment.startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            fragment.startActivityForResult(intent, 1);
        }
        dialog.dismiss();
    }
}
