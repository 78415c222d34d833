/*
 * Stores the card-scan settings from the OCR info reply in IApplication's static fields. When a
 * device code is present, it clicks the scan button again.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResGetOCRInfo;

/**
 * 银行卡扫描设置的回调：记下是否可扫描和扫描的授权码，拿到授权码后接着开始扫描。
 */
class OcrInfoListener extends StringCallback {

	private final OpenAccountActivity activity;

	OcrInfoListener(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
		// A failure status shows the body and leaves both static values as they were.
		if (!"0".equals(status)) {
			activity.showToast(response);
			return;
		}
		ResGetOCRInfo info = JSONSerializable.fromJson(response, ResGetOCRInfo.class);
		if (info == null) {
			return;
		}
		if (info.getShowIconFlg() != null) {
			// A missing flag keeps the earlier scanFlag value.
			IApplication.scanFlag = info.getShowIconFlg();
		}
		// Assigned even when empty or null, so a token from an earlier reply is overwritten.
		IApplication.ocrToken = info.getDevCode();
		if (!TextUtils.isEmpty(info.getDevCode())) {
			// 再点一次扫描按钮：这次有授权码，直接开始扫描
			activity.scanBtn.performClick();
		}
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.e(activity.tag, "getOCRInfo error");
	}

	@Override
	public void onFinish() {
		activity.dismissLoadingDialog();
	}
}
