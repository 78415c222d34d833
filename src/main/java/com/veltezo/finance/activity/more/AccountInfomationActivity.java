package com.veltezo.finance.activity.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.common.Utils;
import com.veltezo.ofa.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 账户信息
 *
 * Shows the logged-in account: head image, nickname, mobile and real-name status. Tapping the
 * head image picks a picture from the gallery; it is kept as the account's head image in the file
 * named by the mobile number under the external cache directory, where the account tab and the
 * gesture screen read it. The screen ends with RESULT_OK and the extra "hasMod" telling whether
 * the head image changed (AccountFragment / HomeFragment, request MSG_CHANGE_HEAD_IMG).
 */
public class AccountInfomationActivity extends BaseActivity {

    private static final int REQUEST_PICK_IMAGE = 1;
    /** Longest side of a kept head image, in pixels. */
    private static final int HEAD_IMAGE_SIZE = 240;

    private ImageView mHeadImage;
    private AccountInfo mAccountInfo;
    private boolean mHasMod = false;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_infomation, 3);
        getTitlebarView().setTitle(R.string.account_info_title);
        mHeadImage = (ImageView) findViewById(R.id.account_info_head);
        TextView tvNickName = (TextView) findViewById(R.id.account_info_nickname);
        TextView tvMobile = (TextView) findViewById(R.id.account_info_mobile);
        TextView tvRealName = (TextView) findViewById(R.id.account_info_real_name);

        mAccountInfo = IApplication.getInstance().getDataManager().getAccountInfo();
        tvNickName.setText(mAccountInfo.getNickName());
        tvMobile.setText(TextUtils.isEmpty(mAccountInfo.getMobileStar()) ? mAccountInfo.getMobile()
                : mAccountInfo.getMobileStar());
        tvRealName.setText(mAccountInfo.isRealName() ? R.string.account_info_real_name_yes
                : R.string.account_info_real_name_no);

        Bitmap headImage = BitmapFactory.decodeFile(getHeadImageFile().getPath());
        if (headImage != null) {
            mHeadImage.setImageBitmap(headImage);
        }
        findViewById(R.id.layout_account_info_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
    }

    /**
     * The file of the account's head image (named by its mobile number).
     */
    private File getHeadImageFile() {
        return new File(IApplication.getInstance().getExternalCacheDir(), mAccountInfo.getMobile());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = decodeImage(data.getData());
            if (bitmap != null && Utils.saveBitmapToFile(getHeadImageFile().getPath(), bitmap, 100)) {
                mHeadImage.setImageBitmap(bitmap);
                mHasMod = true;
            } else {
                showShortToast(R.string.account_info_head_failed);
            }
        }
    }

    /**
     * The picture, scaled down by a power of two until its longest side is near HEAD_IMAGE_SIZE;
     * null when it can't be read.
     */
    private Bitmap decodeImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= HEAD_IMAGE_SIZE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            Logger.e("head image not read: " + e);
            return null;
        }
    }

    @Override
    public void finish() {
        // Also reached from the title bar's back button, which calls finish() directly.
        Intent intent = new Intent();
        intent.putExtra("hasMod", mHasMod);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
