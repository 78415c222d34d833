/*
 * Answers the camera permission request for bank card scanning. A grant opens the scanner with the
 * key passed in at construction, and a denial only shows a toast.
 */
package com.veltezo.finance.activity;

import android.content.Intent;

import com.intsig.ccrengine.ISCardScanActivity;
import com.veltezo.finance.core.permission.PermissionManager;

/**
 * 相机权限的回答：允许后用授权码打开银行卡扫描（结果回到开户页的 onActivityResult）；拒绝时提示。
 */
class CameraPermissionCallback implements PermissionManager.PermissionCallback {

	/**
	 * Request code sent with the scan intent, so the activity can pick the scan result out from
	 * its other results.
	 */
	private static final int REQUEST_CODE_SCAN = 4001;

	private final OpenAccountActivity activity;
	private final String appKey;

	CameraPermissionCallback(OpenAccountActivity activity, String appKey) {
		this.activity = activity;
		this.appKey = appKey;
	}

	@Override
	public void onGranted() {
		Intent intent = new Intent(activity, ISCardScanActivity.class);
		// The scanner receives the key given to this callback, so the caller must supply it when
		// building the callback.
		intent.putExtra("EXTRA_KEY_APP_KEY", appKey);
		intent.putExtra("EXTRA_KEY_ORIENTATION", 1);
		intent.putExtra("EXTRA_KEY_GET_NUMBER_IMG", false);
		activity.startActivityForResult(intent, REQUEST_CODE_SCAN);
	}

	@Override
	public void onDenied() {
		activity.showToast("请允许使用相机后再扫描银行卡");
	}
}
