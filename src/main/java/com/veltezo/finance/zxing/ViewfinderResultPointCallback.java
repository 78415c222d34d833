/*
 * Called by the zxing reader on the decode thread while it decodes, and passes each candidate
 * point to the ViewfinderView. The NEED_RESULT_POINT_CALLBACK hint set in DecodeThread is what
 * makes the reader call it.
 */
package com.veltezo.finance.zxing;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.veltezo.finance.zxing.view.ViewfinderView;

/**
 * 解码时找到的定位点交给扫描框显示。
 */
final class ViewfinderResultPointCallback implements ResultPointCallback {

	private final ViewfinderView viewfinderView;

	ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinderView.addPossibleResultPoint(point);
	}
}
